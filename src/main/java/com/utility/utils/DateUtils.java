package com.utility.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class that helps user for manipulating the date
 */
public class DateUtils {

    /**
     * Get the current date time
     *
     * @param dateFormat The format of the date
     * @return the current date time
     */
    public static String getCurrentDateTime(String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.

        Calendar c = Calendar.getInstance();
        Date cDate = c.getTime();
        // Uses the default locale and time zone of the device.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cDate);
    }

    /**
     * Transform a string date to date object
     *
     * @param dateTime   The date as string
     * @param dateFormat The format of the date
     * @return the date object
     */
    public static Date getDateObject(String dateTime, String dateFormat) {
        SimpleDateFormat sdf;
        // The current time is returned when parsing fails, so a bad string gives "now" rather than
        // null.
        Date d = new Date();
        try {
            sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            d = sdf.parse(dateTime);
        } catch (Exception e) {
            Log.e("DateUtils", "Exception : " + e.getStackTrace().toString());
        }
        return d;
    }

    /**
     * Transform a string date to date with time zone object
     *
     * @param dateTime   The date as string
     * @param dateFormat The format of the date
     * @return the date object with time zone
     */
    public static Date getDateWithTimeZoneObject(String dateTime, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        // The string is read as UTC, so "2020-01-01 00:00" maps to midnight UTC whatever the
        // device zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = new Date();
        try {
            d = sdf.parse(dateTime);
        } catch (Exception e) {
            Log.e("DateUtils", "Exception : " + e.getStackTrace().toString());
        }
        return d;
    }

    /**
     * Transform a string date according to the provided date format
     *
     * @param dateTime       The date as string
     * @param dateFormat     The format of the given date
     * @param requiredFormat The format of the result
     * @return the formatted date
     */
    public static String getAutoFormattedDate(String dateTime, String dateFormat, String requiredFormat) {
        // A string that cannot be parsed formats as the current time.
        Date date = getDateObject(dateTime, dateFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(requiredFormat);
        return sdf.format(date);
    }

    /**
     * Formats a time in milliseconds with the given date format
     *
     * @param timeInMillis The time in milliseconds
     * @param dateFormat   The dateformat
     * @return the formatted date
     */
    public static String convertLongToDate(long timeInMillis, String dateFormat) {
        Date expandedDate = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(expandedDate);
    }

    /**
     * Get the difference as total seconds, total minutes and remaining seconds
     *
     * @param diff The difference in milliseconds
     * @return The difference
     */
    public static String getDifferenc(long diff) {

        long diffSeconds = diff / 1000;

        // Example: 125000 ms gives "125:2:5", which is total seconds, whole minutes, then the
        // remaining seconds.
        return diffSeconds + ":" + diffSeconds / 60 + ":" + diffSeconds % 60;
    }

    /**
     * Converts the date to long values
     *
     * @param dateTime   The date object
     * @param dateFormat The date format
     * @return the date with respxect to the date format specfied
     */
    public static long getDateConversionToLong(String dateTime, String dateFormat) {
        // Gives epoch milliseconds of the UTC reading. On a parse failure it gives the current
        // time.
        Date date = getDateWithTimeZoneObject(dateTime, dateFormat);
        return date.getTime();
    }

    /**
     * Get the current date in long
     *
     * @return the date
     */
    public static long getCurrentDateInLong() {
        Calendar c = Calendar.getInstance();
        return c.getTimeInMillis();
    }

    /**
     * Get the date from the date picker
     *
     * @param dateFormat The format of the date
     * @return the formatted date
     */
    public static String getDatePickerDate(int year, int month, int day, String dateFormat) {
        Calendar c = Calendar.getInstance();
        // The month is 0-based, as DatePicker gives it. The time of day stays the current one.
        c.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(c.getTime());
    }
}
