/*
 * Builds transparent, non-cancelable dialogs: a progress dialog that is shown at once, and a
 * logout confirmation dialog stretched to screen width that the caller must show itself.
 * cancelProgressDialog dismisses either one, and fillDialogToWindow does the width stretch.
 */
package com.utility.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.utility.R;

public class ProgressBarUtils {

    public static Dialog showProgressDialog(Context context) {

        Dialog mDialog = new Dialog(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.progress_layout);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press cannot close it; callers dismiss it through cancelProgressDialog.
        mDialog.setCancelable(false);
        mDialog.show();
        return mDialog;
    }
    public static Dialog showLogoutConfirmationDialog(Context context) {

        Dialog mDialog = new Dialog(context);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.logout_confirmation_dialog);
        // After setContentView, which sets a floating window back to wrap content.
        fillDialogToWindow(context,mDialog);
        mDialog.setCancelable(false);


        // Returned unshown; the caller must call show() on it.
        return mDialog;
    }

    public static void cancelProgressDialog(Dialog mDialog) {
        // Accepts null and does nothing if the dialog is already hidden.
        if (mDialog != null)
            if (mDialog.isShowing())
                mDialog.dismiss();
    }
    public static void fillDialogToWindow(Context mContext, Dialog mDialog) {
        if (mDialog != null) {
            WindowManager.LayoutParams param = new WindowManager.LayoutParams();
            Window window = mDialog.getWindow();
            // Copies the current attributes first so only width and height change.
            param.copyFrom(window.getAttributes());
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(param);
        }
    }
}
