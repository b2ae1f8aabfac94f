package com.utility.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared Preference Manager
 */
public class PreferenceManager {

    /**
     * Get a string value from the key
     *
     * @param ctx          the application context
     * @param key          the key to find
     * @param defaultValue the value returned when the key is missing
     * @return the value
     */
    public static String getString(Context ctx, String key, String defaultValue) {
        // All accessors use the default shared preferences, so keys are shared across types.
        // Reading a key with a different type throws ClassCastException.
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * Get a string value from the key, or an empty string when the key is missing
     *
     * @param ctx the application context
     * @param key the key to find
     * @return the value
     */
    public static String getString(Context ctx, String key) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        return mPreferences.getString(key, "");
    }

    /**
     * Set a value in the sharedPreference
     *
     * @param ctx the application context
     */
    public static void setString(Context ctx, String key, String value) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString(key, value);
        // commit writes synchronously on the calling thread.
        mEditor.commit();
    }

    /**
     * Get an integer value for given string
     *
     * @param ctx          the application context
     * @param key          the key to find
     * @param defaultValue the value returned when the key is missing
     * @return the value
     */
    public static int getInteger(Context ctx, String key, int defaultValue) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        return mPreferences.getInt(key, defaultValue);
    }

    /**
     * Get an integer value for given string, or 0 when the key is missing
     *
     * @param ctx the application context
     * @param key the key to find
     * @return the value
     */
    public static int getInteger(Context ctx, String key) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        return mPreferences.getInt(key, 0);
    }

    /**
     * Set an integer value for given string
     *
     * @param ctx   the application context
     * @param key   the key
     * @param value the value to store
     */
    public static void setInteger(Context ctx, String key, int value) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    /**
     * Get an boolean value form a string
     *
     * @param ctx          the application context
     * @param key          the key to find
     * @param defaultValue the value returned when the key is missing
     * @return the value
     */
    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Get an boolean value form a string, or false when the key is missing
     *
     * @param ctx the application context
     * @param key the key to find
     * @return the value
     */
    public static boolean getBoolean(Context ctx, String key) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        return mPreferences.getBoolean(key, false);
    }


    /**
     * Set an boolean value form a string
     *
     * @param ctx   the application context
     * @param key   the key
     * @param value the value to store
     */
    public static void setBoolean(Context ctx, String key, boolean value) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    /**
     * Store an complex object in the preference.
     * Use {@link com.utility.utils.PreferenceManager#restoreObject(Context, String , Class)}} method to restore the object
     *
     * @param context The context
     * @param key     The key
     * @param object  The complex object
     */
    public static void storeObject(Context context, String key, Object object) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        // Stored as Gson JSON, so the class must survive a Gson round trip.
        mEditor.putString(key, JsonSerializer.toJson(object));
        mEditor.commit();
    }

    /**
     * Restore the object from the preferences. Use {@link com.utility.utils.PreferenceManager#storeObject(Context, String, Object)} to store and then restore using the same.
     *
     * @param context the context
     * @param key     the key
     * @param type    the type of the object to return
     * @param <T>     the type
     * @return the object
     */
    public static <T> T restoreObject(Context context, String key, Class<T> type) {
        SharedPreferences mPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key gives "", which Gson reads as null. Invalid JSON also gives null.
        String response = mPreferences.getString(key, "");
        return WeexSerializer.convertToPojo(response, type);
    }

}
