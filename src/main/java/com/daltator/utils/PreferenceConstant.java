/*
 * Key names under which values are stored in shared preferences.
 */
package com.daltator.utils;

public interface PreferenceConstant {
    String MOBILE_NO = "mobile_number";
    String COUNTRY_CODE = "country_code";
    String PUSH_NOTIFICATION_TOKEN = "push-token";
    String LOGIN_RESULT = "login_result";
}
