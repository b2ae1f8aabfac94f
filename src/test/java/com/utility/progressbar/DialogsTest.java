package com.utility.progressbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;

import com.utility.R;
import com.utility.datePicker.MyDatePickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void progressDialogShowsUntilCancelled() {
        Dialog progress = ProgressBarUtils.showProgressDialog(activity);
        assertTrue(progress.isShowing());
        assertNotNull(progress.findViewById(R.id.progressBar));
        ProgressBarUtils.cancelProgressDialog(progress);
        assertFalse(progress.isShowing());
        ProgressBarUtils.cancelProgressDialog(progress);
        ProgressBarUtils.cancelProgressDialog(null);
    }

    @Test
    public void logoutDialogComesBackUnshownAndFullWidth() {
        Dialog logout = ProgressBarUtils.showLogoutConfirmationDialog(activity);
        assertFalse(logout.isShowing());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, logout.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, logout.getWindow().getAttributes().height);
    }

    @Test
    public void pickedDateReachesTheListener() {
        final int[] picked = new int[3];
        MyDatePickerFragment fragment = new MyDatePickerFragment();
        fragment.setOndateSet((view, year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        fragment.show(activity.getFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
        dialog.updateDate(2021, 4, 17);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{2021, 4, 17}, picked);
    }
}
