/*
 * Reports whether device location is on by reading the secure location mode setting.
 */
package com.utility.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * LocationUtils that helps in manipulating the location
 */
public class LocationUtils {
    public static boolean isLocationEnabled(Context context) {
        return getLocationMode(context) != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static int getLocationMode(Context context) {
        // A missing setting reads as LOCATION_MODE_OFF, so isLocationEnabled returns false.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }


}
