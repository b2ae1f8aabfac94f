/*
 * Date picker key, location update intervals in milliseconds (10 s and 5 s) and request codes.
 */
package com.utility.utils;

public interface Constant {

    //Date Picker
    String DATE_FORMAT = "yyyy-dd-MM";
    String DATE_KEY = "date";
    long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    int REQUSET_GPS_PERMISSIION = 2000;
    int REQUEST_CHECK_SETTINGS = 1;

}
