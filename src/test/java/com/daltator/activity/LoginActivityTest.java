/*
 * Runs LoginActivity against a new Backend for each test and fills its fields through the real
 * views, so each login goes through the same checks, request and storage as a user's. One test
 * checks that a blank field is refused before any dialog or request. The other checks that a
 * successful login stores its results and opens HomeActivity, and that a second launch skips the
 * form.
 */
package com.daltator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.daltator.R;
import com.daltator.TestSupport;
import com.daltator.model.LoginResponse;
import com.daltator.utils.PreferenceConstant;
import com.utility.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Context context = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Fills the form and taps Login, as a new user would. */
    public static LoginActivity logIn(String countryCode, String mobile) {
        // Expects no stored login result; with one, the activity finishes before its layout exists
        // and the fields below are absent.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etCountryCode)).setText(countryCode);
        ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
        // The click returns at once; any request completes later on the main looper, so callers
        // wait for it.
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void emptyFieldIsRefusedWithoutACall() {
        // " " is trimmed to empty, so the mobile counts as missing.
        LoginActivity activity = logIn("+1", " ");
        assertEquals(context.getString(R.string.enter_country_code_and_mobile), ShadowToast.getTextOfLatestToast());
        // No progress dialog shows that login returned before any request.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        logIn("", "5550100");
        assertNull(ShadowDialog.getLatestDialog());
        // A null token shows the Backend received no login for this pair.
        assertNull(backend.token("", "5550100"));
    }

    @Test
    public void loginStoresTheResultAndOpensHomeThenIsSkipped() throws Exception {
        LoginActivity activity = logIn("+1", "5550100");
        // The activity finishes only after the response is stored, so waiting on this covers the
        // whole callback.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginResponse result = PreferenceManager.restoreObject(context, PreferenceConstant.LOGIN_RESULT, LoginResponse.class);
        // The id must be all digits, because TestSupport.logIn parses it as an int.
        assertTrue(result.getId().matches("\\d+"));
        assertEquals("5550100", PreferenceManager.getString(context, PreferenceConstant.MOBILE_NO));
        assertEquals("+1", PreferenceManager.getString(context, PreferenceConstant.COUNTRY_CODE));

        // With the result stored, the second launch finishes at once and opens home without
        // showing the form.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
