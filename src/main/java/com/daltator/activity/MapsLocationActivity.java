package com.daltator.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltator.utils.AppConstant;

/**
 * Shows the place of a post in the device's map app, labelled with the poster's mobile, then
 * closes.
 */
public class MapsLocationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String place = extras.getString(AppConstant.LATITUDE_KEY) + "," + extras.getString(AppConstant.LONGITUDE_KEY);
        Uri uri = Uri.parse("geo:" + place + "?q=" + place + "(" + Uri.encode(extras.getString(AppConstant.MOBILE_KEY)) + ")");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        finish();
    }
}
