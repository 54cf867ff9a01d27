package com.lorvitro.earn.rewords;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvitro.earn.rewords.activity.MenuActivity;
import com.lorvitro.earn.rewords.activity.SplashActivity;

import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.RewardsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app under Robolectric against the backend replacement on loopback, with the static ad
 * state of Utils as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /**
     * Handed to the backend; tests that count clicks use the same value.
     */
    protected static final int MAX_CLICK = 3;
    /**
     * Handed to the backend for the WhatsApp screen to show.
     */
    protected static final String WHATSAPP_NO = "9812345670";

    protected RewardsBackend backend;

    @Before
    public void startBackend() throws Exception {
        // The URL below is built from getPort, not from the 0 given here.
        backend = new RewardsBackend(0, MAX_CLICK, WHATSAPP_NO);
        // ROOT_URL is static, so each test points it at its own backend before any request.
        Constants.ROOT_URL = "http://127.0.0.1:" + backend.getPort() + "/";
        // These statics outlive a test in the same JVM, so they are reset to a fresh process's
        // values.
        Utils.blockUser = false;
        Utils.banner = false;
        Utils.full = false;
        Utils.isLoadAds = false;
        Utils.adMobInterstitialAlternate = false;
        Utils.adMobBannerAlternate = false;
    }

    @After
    public void stopBackend() {
        // Stopped after every test so no backend from an earlier test answers later requests.
        backend.stop();
    }

    /**
     * Runs the main looper, with its clock, until the condition holds; background tasks and the
     * backend go on in their own threads meanwhile.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Robolectric runs main-looper tasks, such as onPostExecute and delayed posts, only
            // when the looper is idled, so the clock moves 100 ms per round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Leaves time for background threads to make progress.
            Thread.sleep(5);
        }
    }

    /**
     * Does the phone's part: a device id, and the permissions that a user grants.
     */
    public static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted here so checkSelfPermission reports them granted to the screens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("356938035643809");
        // The registration test expects the slot 0 id, ending 801, in mob_imei.
        shadowOf(telephony).setDeviceId(0, "356938035643801");
    }

    /**
     * Launches the splash on the device, answers its permission request from what is granted, as
     * the system does, and returns the intent of the screen that it routes to.
     */
    public static Intent routeFromSplash() throws InterruptedException {
        setUpDevice();
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Assumes the splash asked for permissions; otherwise request is null and this throws.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Answers with the granted state, so a permission that was not granted is reported
            // denied.
            results[i] = splash.checkSelfPermission(request.requestedPermissions[i]);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The first started intent is the permission request itself.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents without a component
        // are passed over while waiting.
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    /**
     * Opens the menu and chooses the drawer item at the position, as a user does.
     */
    public static MenuActivity openMenuOn(int position) {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.lvDrawer);
        // Clicks a freshly made row view, as the list would on a tap.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Runs the fragment transaction that the choice commits.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The children under a path of the in-memory database, as the app's listeners get them.
     */
    public static Map<?, ?> records(String path) throws InterruptedException {
        // An array lets the listener write from its callback; the second slot marks an answer,
        // since the value itself may be null.
        final Object[] value = {null, false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        waitUntil(() -> (Boolean) value[1]);
        // Null when nothing is stored under the path; a single value there fails the cast.
        return (Map<?, ?>) value[0];
    }

    /**
     * Registers a user on the backend, as the registration screen posts one, and stores the user
     * id as a login does.
     */
    protected String signUpAndLogIn(String mobileNo, String password) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put(Constants.mobile_no, mobileNo);
        map.put(Constants.user_name, "Asha");
        map.put(Constants.user_password, password);
        // The reply is ignored; if registration failed, userByMobile gives null and the next line
        // throws.
        Utils.ResponsePostMethod(Constants.register, map);
        String userId = backend.userByMobile(mobileNo).getString(Constants.user_unique_id);
        // Only the id is stored, not the user data that a real login also keeps.
        Preferences.setUserId(userId);
        return userId;
    }
}
