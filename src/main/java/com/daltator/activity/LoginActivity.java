/*
 * Handles the login screen. onCreate first checks for a stored login result and, if one exists,
 * opens HomeActivity before inflating any layout. Otherwise login() trims and checks both fields,
 * checks the network, shows a progress dialog and queues the login request with the stored push
 * token. The callbacks run on the main thread because ServiceGenerator posts them there. A
 * response with a body stores the result, the mobile and the country code, which HomeActivity
 * later reads, and then opens the home screen. A failure or an empty body only cancels the dialog
 * and shows error_message.
 */
package com.daltator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltator.R;
import com.daltator.api_interface.ApiService;
import com.daltator.api_interface.ServiceGenerator;
import com.daltator.model.LoginResponse;
import com.daltator.utils.PreferenceConstant;
import com.utility.progressbar.ProgressBarUtils;
import com.utility.utils.PreferenceManager;
import com.utility.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A user with a stored login result goes straight to HomeActivity; anyone else logs
 * in with a country code and a mobile number.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etCountryCode;
    private EditText etMobile;
    /**
     * Held as a field so the asynchronous callbacks can cancel the dialog that login() showed.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceManager.restoreObject(this, PreferenceConstant.LOGIN_RESULT, LoginResponse.class) != null) {
            openHome();
            // Returning here skips setContentView, so the field views stay null and the screen
            // never renders.
            return;
        }
        setContentView(R.layout.activity_login);
        etCountryCode = findViewById(R.id.etCountryCode);
        etMobile = findViewById(R.id.etMobile);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Because of trimming, an input of only spaces counts as empty and is refused. For
        // example, a mobile of " " shows the enter_country_code_and_mobile toast.
        final String countryCode = etCountryCode.getText().toString().trim();
        final String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, R.string.enter_country_code_and_mobile, Toast.LENGTH_LONG).show();
            return;
        }
        // When offline, no dialog is shown and no request is made.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog = ProgressBarUtils.showProgressDialog(this);
        // Sent as stored; the tests log in with an empty token.
        String token = PreferenceManager.getString(this, PreferenceConstant.PUSH_NOTIFICATION_TOKEN);
        ApiService apiService = ServiceGenerator.createService(ApiService.class);
        // The service takes mobile first, then country code, unlike the order of the fields on
        // screen.
        apiService.login(mobile, countryCode, token).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                ProgressBarUtils.cancelProgressDialog(progressDialog);
                // body is null for unsuccessful responses
                if (response.body() == null) {
                    Toast.makeText(LoginActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
                    return;
                }
                // The stored object is exactly what onCreate checks on the next launch to skip the
                // form.
                PreferenceManager.storeObject(LoginActivity.this, PreferenceConstant.LOGIN_RESULT, response.body());
                PreferenceManager.setString(LoginActivity.this, PreferenceConstant.MOBILE_NO, mobile);
                PreferenceManager.setString(LoginActivity.this, PreferenceConstant.COUNTRY_CODE, countryCode);
                openHome();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                ProgressBarUtils.cancelProgressDialog(progressDialog);
                // Reached when the request could not complete at all, for example when the
                // connection is refused.
                Toast.makeText(LoginActivity.this, R.string.error_message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the login screen, so Back from home does not return to it.
        finish();
    }
}
