package com.utility.utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private Activity activity = Robolectric.setupActivity(Activity.class);
    private View view = activity.findViewById(android.R.id.content);

    private void assertRequested(String... permissions) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Constant.REQUSET_GPS_PERMISSIION, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }

    @Test
    public void allGrantedAsksNothing() {
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        assertTrue(PermissionUtil.getGpsPermission(activity, view));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingOnesAreRequested() {
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        assertFalse(PermissionUtil.getGpsPermission(activity, view));
        assertRequested(ACCESS_FINE_LOCATION);
    }

    @Test
    public void rationaleShowsASnackbarWhoseOkRequests() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        assertFalse(PermissionUtil.getGpsPermission(activity, view));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertRequested(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
    }

    @Test
    public void verifyPermissionsNeedsEveryResultGranted() {
        assertFalse(PermissionUtil.verifyPermissions(new int[0]));
        assertTrue(PermissionUtil.verifyPermissions(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        assertFalse(PermissionUtil.verifyPermissions(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
    }
}
