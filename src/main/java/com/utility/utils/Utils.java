package com.utility.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Each method returns a neutral value (false, 0 or null) rather than throw for a null or finishing
 * activity where it checks for one.
 */
public class Utils {

    /**
     * Hide the soft Keyboard.
     *
     * @param mActivity the activity holding the focused view
     */
    public static void hideKeyboard(Activity mActivity) {
        try {
            // Does nothing when no view has focus.
            View view = mActivity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }

    /**
     * Shows the soft keyboard on the given EditText
     *
     * @param editText the field to show the keyboard for
     * @param context  the activity
     */
    public static void showSoftKeyboard(EditText editText, Activity context) {
        // A null field is ignored.
        if (editText == null) {
            return;
        }
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, 0);
    }

    /**
     * Hides the soft keyboard
     *
     * @param editText the field the keyboard is shown for
     * @param context  the activity
     */
    public static void hideSoftKeyboard(EditText editText, Activity context) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Check whether network is available
     *
     * @param mContext the context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context mContext) {

        boolean isNetworkConnected = false;

        // A null context or a missing ConnectivityManager counts as offline.
        if (null != mContext) {
            ConnectivityManager connManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return isNetworkConnected;
            }

            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            // A network that is present but not connected counts as offline.
            if ((netInfo != null) && netInfo.isConnected()) {
                isNetworkConnected = true;
            }
        }

        return isNetworkConnected;
    }

    /**
     * Read the content of a file in the assets folder
     *
     * @param fileName The name of the file
     * @param context  the context
     * @return The value
     */
    public static String readFromfile(String fileName, Context context) {

        // Line breaks are dropped, so the lines are joined end to end.
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            // On any failure the text read so far, possibly empty, is returned.
            e.getMessage();
        } finally {
            try {
                // Each stream is closed in turn. An error in one close skips the remaining closes.
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Get the devices width dimesnions
     *
     * @param mActivity the activity
     * @return device window width
     */
    public static int getScreenWidth(Activity mActivity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int width = 0;
        // Returns 0 for a missing or finishing activity.
        if ((mActivity == null) || mActivity.isFinishing())
            return width;
        else {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }

        return width;
    }

    /**
     * Convert dp to pixels
     *
     * @param dp      the value to convert in dp
     * @param context the context
     * @return the pixels
     */
    public static float convertDpToPixel(float dp, Context context) {
        // 160 dpi is the baseline, e.g. 10 dp at 480 dpi is 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Get app version
     *
     * @param context the context
     * @return the version name, or null if it is not found
     */
    public static String getVersion(Context context) {
        String str;
        try {
            str = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null signals that the package could not be found.
            str = null;
            Log.e("Exception", "app version exception", e);
        }
        return str;
    }

    /**
     * Get the OS version
     *
     * @return the os version
     */
    public static String getOSReleaseVersion() {
        String returnString = null;
        try {
            returnString = Build.VERSION.RELEASE;
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
        return returnString;
    }

    /**
     * Get the OS version
     *
     * @return the SDK version
     */
    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Check for a service in the background
     *
     * @param service  The service to check
     * @param activity The activity which invoked the check
     * @return if service is running or not
     */
    public static boolean isServiceRunning(Class<?> service, Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name.
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVersionMarshmallowAndAbove() {
        // API 23 and up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isVersionNougatAndAbove() {
        // API 24 and up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
