package com.utility.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Helps to reach the phone's dialer
 */
public class PhoneDialUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     *
     * @param mActivity the activity
     * @param number    the phone number
     */
    public static void callPhoneDialer(Activity mActivity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        mActivity.startActivity(intent);
    }
}
