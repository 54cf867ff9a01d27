/*
 * Runs SplashActivity under Robolectric against the test backend and checks where it sends the
 * user and what it stores on the way. The first two tests follow the intent that routeFromSplash
 * returns, once for a fresh install and once for a signed-up user. The third writes ad ids under
 * the "Value" node of the Firebase database and checks that they reach Preferences. The last
 * covers the two ways the splash can stop: a settings request that gets no reply, and refused
 * permissions. In both cases a dialog with the matching message must close the activity when OK is
 * pressed.
 */
package com.lorvitro.earn.rewords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashActivityTest extends Harness {

    @Test
    public void aNewInstallGoesToLoginWithTheServersSettings() throws Exception {
        // Setting the flag to true first means the final assertFalse proves that routing cleared
        // it, not that it was false to begin with.
        Utils.blockUser = true;

        Intent next = routeFromSplash();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The stored click limit must equal MAX_CLICK, the limit that the test setup expects the
        // server to hand out.
        assertEquals(MAX_CLICK, Preferences.getMaxAdClick());
        assertFalse(Utils.blockUser);
    }

    @Test
    public void aStoredUserGoesToTheMenu() throws Exception {
        // With a user already signed up and logged in, the splash is expected to skip the login
        // screen.
        signUpAndLogIn("9876543210", "secret1");

        assertEquals(MenuActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void theAdIdsUnderValueLandInPreferences() throws Exception {
        Map<String, Object> ids = new HashMap<>();
        ids.put("banner", "b");
        ids.put("banner_1", "b1");
        ids.put("full", "f");
        ids.put("full_1", "f1");
        ids.put("native", "n");
        ids.put("banner_fb", "bfb");
        ids.put("full_fb", "ffb");
        // The ids are written before routing so that the splash reads them while it runs.
        FirebaseDatabase.getInstance().getReference("Value").setValue(ids);

        routeFromSplash();

        // The joined order follows the keys put above: banner, banner_1, full, full_1, native,
        // banner_fb, full_fb. A getter tied to the wrong key shows up as swapped pieces, for
        // example "b1|b|...".
        assertEquals("b|b1|f|f1|n|bfb|ffb", String.join("|", Preferences.getBB(), Preferences.getBB1(),
                Preferences.getFF(), Preferences.getFF1(), Preferences.getNN(), Preferences.getFP(),
                Preferences.getFPFF()));
    }

    /**
     * Takes the most recent dialog that Robolectric recorded and compares its message with the
     * string resource. It then presses the positive button and idles the main looper, because a
     * platform AlertDialog delivers button clicks through a handler message. Without the idle, the
     * click handler would not have run when isFinishing is checked.
     */
    private static void assertClosesOnOk(SplashActivity splash, int messageId) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(messageId), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void whenTheSplashCannotGoOnItSaysSoAndClosesOnOk() throws Exception {
        // The settings request gets no reply.
        setUpDevice();
        // Stopping the backend before the activity starts makes its settings request fail, so the
        // expected outcome is the server_error dialog.
        backend.stop();
        // setup() takes the activity through create, start and resume, during which it asks for
        // permissions. The test then answers that request itself.
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(offline).getLastRequestedPermission();
        // The third permission is denied here, yet the expected dialog is server_error, not
        // permission_needed, so the splash is expected to carry on with two of three granted.
        offline.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_DENIED});
        // The failed request is reported asynchronously, hence the wait before the dialog is read.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertClosesOnOk(offline, R.string.server_error);

        // The user refuses the permissions; they are not asked for again.
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        request = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED});
        // The same request object must still be the last one, which proves the splash asked for no
        // new permissions after the refusal.
        assertSame(request, shadowOf(refused).getLastRequestedPermission());
        assertClosesOnOk(refused, R.string.permission_needed);
    }
}
