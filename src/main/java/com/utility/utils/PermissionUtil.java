package com.utility.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.utility.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionUtil {

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity mContext, String[] permissions) {
        for (String permission : permissions) {
            // True if any permission needs a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkPermissionAlreadyAvailable(Activity mContext, String[] permissions) {
        // Returns true for an empty array. Every permission is checked even after a failure.
        boolean isAllPermissionsAvailable = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                isAllPermissionsAvailable = false;
            }
        }
        return isAllPermissionsAvailable;
    }

    /**
     * Requests the given location permissions.
     * If an additional rationale should be displayed, the user has to launch the request from
     * a SnackBar that includes additional information.
     */
    public static void requestGpsPermission(final String[] permission, final Context mContext, View mView) {

        // The context must be an Activity, or this cast throws.
        final Activity mActivity = (Activity) mContext;

        if (shouldShowRequestPermissionRationale(mActivity, permission)) {
            // The Snackbar stays until tapped, and only that tap sends the request.
            Snackbar.make(mView, R.string.apply_for_permissions, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ActivityCompat.requestPermissions(mActivity, permission, Constant.REQUSET_GPS_PERMISSIION
                            );
                        }
                    })
                    .show();
        } else {

            // The answer arrives later in onRequestPermissionsResult with REQUSET_GPS_PERMISSIION.
            ActivityCompat.requestPermissions(mActivity, permission, Constant.REQUSET_GPS_PERMISSIION);
        }
    }

    public static boolean getGpsPermission(Context context, View mView) {
        // Check whether the location permissions are already granted or not.
        int permissionCoarse = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionFine = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // Only permissions not yet granted are requested.
        List<String> mPermissionList = new ArrayList<>();
        if (permissionCoarse != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissionFine != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        String[] permissions = mPermissionList.isEmpty() ? null : mPermissionList.toArray(new String[mPermissionList.size()]);

        if (permissions != null && permissions.length > 0) {
            // A location permission is required
            PermissionUtil.requestGpsPermission(permissions, context, mView);
            // False means a request is pending, not that it was refused. Retry after the result
            // arrives.
            return false;
        }
        return true;
    }
}
