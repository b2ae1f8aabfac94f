package com.daltator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.daltator.api_interface.ApiService;
import com.daltator.api_interface.ServiceGenerator;
import com.daltator.model.LoginResponse;
import com.daltator.utils.PreferenceConstant;
import com.utility.utils.PreferenceManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in for a test and waits for the answers that reach the main thread. */
public final class TestSupport {

    public static Backend startBackend() throws IOException {
        Backend backend = Backend.start(0);
        System.setProperty("api.base.url", backend.baseUrl());
        return backend;
    }

    /** Runs the main looper until the condition holds; HTTP answers arrive from other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Logs in through the backend and stores what LoginActivity stores; returns the user id. */
    public static int logIn(Context context, String countryCode, String mobile) throws IOException {
        LoginResponse result = ServiceGenerator.createService(ApiService.class).login(mobile, countryCode, "").execute().body();
        PreferenceManager.storeObject(context, PreferenceConstant.LOGIN_RESULT, result);
        PreferenceManager.setString(context, PreferenceConstant.MOBILE_NO, mobile);
        PreferenceManager.setString(context, PreferenceConstant.COUNTRY_CODE, countryCode);
        return Integer.parseInt(result.getId());
    }
}
