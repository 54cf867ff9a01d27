/*
 * Each test registers a user on the loopback backend, then clears the stored id so the screen
 * starts as for a user who is logged out. The tests type into the fields and press the button as a
 * user does. Replies come back on background threads, so their effects are awaited with waitUntil;
 * validation failures happen within the click itself and are checked at once.
 */
package com.lorvitro.earn.rewords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends Harness {
    private LoginActivity activity;
    private String userId;

    @Before
    public void openScreen() throws Exception {
        userId = signUpAndLogIn("9876543210", "secret1");
        // Clearing the id set by signUpAndLogIn means the checks below see only what the login
        // stores.
        Preferences.setUserId("");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String mobileNo, String password) {
        ((EditText) activity.findViewById(R.id.etMobileNo)).setText(mobileNo);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void theRightPairStoresTheUserAndOpensTheMenu() throws Exception {
        logIn("9876543210", "secret1");

        // The screen finishes only after a successful reply, so this marks the end of the whole
        // request.
        waitUntil(activity::isFinishing);
        assertEquals(userId, Preferences.getUserId());
        // The stored data is the user object the backend sent, registered as "Asha".
        assertEquals("Asha", new JSONObject(Preferences.getDataStore()).getString("user_name"));
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        logIn("9876543210", "secret2");

        // This text comes from the backend replacement, not from the app's resources.
        waitUntil(() -> "Wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused login leaves the id cleared in setup.
        assertEquals("", Preferences.getUserId());
    }

    @Test
    public void anEmptyNumberIsAskedForAndTheLinkOpensRegistration() {
        logIn("", "secret1");

        assertEquals(activity.getString(R.string.enter_mobileno), ShadowToast.getTextOfLatestToast());
        // Proves requestFocus gave the empty field the focus.
        assertTrue(activity.findViewById(R.id.etMobileNo).isFocused());

        activity.findViewById(R.id.tvRegister).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
