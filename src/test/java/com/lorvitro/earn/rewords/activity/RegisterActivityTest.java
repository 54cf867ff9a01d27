/*
 * Drives registration on a device that has a device id and granted permissions, waiting in setup
 * until a push id is stored so both form tests register with one. The form tests check the
 * backend's copy of the user, and the first also proves that no user appears. The last test checks
 * when the phone permission is asked for, comparing the last recorded request before and after.
 */
package com.lorvitro.earn.rewords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends Harness {
    private RegisterActivity activity;

    @Before
    public void openScreen() throws Exception {
        setUpDevice();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Setup returns before a push id is stored; waiting here gives the form tests a non-empty
        // one.
        waitUntil(() -> !Preferences.getGCMID().isEmpty());
    }

    private void fill(String mobileNo, String name, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.etMobileNo)).setText(mobileNo);
        // The code button is pressed between number and name, as a user would; the good-form test
        // then expects the referral to equal the RefrellCode string.
        activity.findViewById(R.id.ibtnCode).performClick();
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.etConfirmPassword)).setText(confirm);
        activity.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void differentPasswordsAreRefusedWithoutARequest() throws Exception {
        fill("9876543210", "Asha", "secret1", "secret2");

        assertEquals(activity.getString(R.string.pass_match), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.etConfirmPassword).isFocused());
        // With no reply to wait for, a short sleep gives any stray request time to reach the
        // backend before its absence is checked.
        Thread.sleep(300);
        // null means the backend holds no user with that number.
        assertNull(backend.userByMobile("9876543210"));
    }

    @Test
    public void aGoodFormRegistersTheUserWithDeviceAndPushIds() throws Exception {
        fill("9876543210", "Asha", "secret1", "secret1");

        // The screen finishes only after a successful registration reply.
        waitUntil(activity::isFinishing);
        JSONObject user = backend.userByMobile("9876543210");
        assertEquals("Asha", user.getString("user_name"));
        assertEquals("secret1", user.getString("user_password"));
        assertEquals(activity.getString(R.string.RefrellCode), user.getString("referral"));
        // The expected value is the slot 0 id from setUpDevice, not the one set without a slot.
        assertEquals("356938035643801", user.getString("mob_imei"));
        assertEquals(Preferences.getGCMID(), user.getString("gcm_id"));
        // Rules out both sides being empty, which the equality alone would accept.
        assertFalse(user.getString("gcm_id").isEmpty());
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePhonePermissionIsAskedForOnlyWhileItIsMissing() {
        // A phone without telephony holds the permission but has no device id.
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // Both ids are cleared, the one without a slot and the slot 0 one.
        shadowOf(telephony).setDeviceId(null);
        shadowOf(telephony).setDeviceId(0, null);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        // With the permission held, no request is made even though there is no device id.
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());

        // A user who refuses it is not asked again, nor when the screen comes back.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // The telephony shadow now refuses reads as it would without the permission.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        // Resuming while the permission is missing should raise a request, which is read next.
        controller.pause().resume();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // The user's answer is a refusal.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Returning to the screen after the refusal.
        controller.pause().resume();
        // The same request object as before means no new request was made.
        assertSame(request, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
