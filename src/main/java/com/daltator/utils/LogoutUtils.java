/*
 * Logs the user out by blanking the stored mobile number and country code, overwriting the saved
 * login result with null, then ending the AccountKit session.
 */
package com.daltator.utils;

import android.content.Context;

import com.facebook.accountkit.AccountKit;
import com.utility.utils.PreferenceManager;

public class LogoutUtils {
    public static void logout(Context context) {
        PreferenceManager.setString(context, PreferenceConstant.MOBILE_NO, "");
        PreferenceManager.setString(context, PreferenceConstant.COUNTRY_CODE, "");
        PreferenceManager.storeObject(context, PreferenceConstant.LOGIN_RESULT, null);
        AccountKit.logOut();
    }
}
