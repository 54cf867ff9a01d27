package com.lorvitro.earn.rewords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.RewardsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the backend replacement on loopback, with the static ad
 * state of Utils as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected static final int MAX_CLICK = 3;
    protected static final String WHATSAPP_NO = "9812345670";

    protected RewardsBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new RewardsBackend(0, MAX_CLICK, WHATSAPP_NO);
        Constants.ROOT_URL = "http://127.0.0.1:" + backend.getPort() + "/";
        Utils.blockUser = false;
        Utils.banner = false;
        Utils.full = false;
        Utils.isLoadAds = false;
        Utils.techIntersm = false;
        Utils.techBenifits = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, with its clock, until the condition holds; background tasks and the
     * backend go on in their own threads meanwhile.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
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
        Utils.ResponsePostMethod(Constants.register, map);
        String userId = backend.userByMobile(mobileNo).getString(Constants.user_unique_id);
        Preferences.setUserId(userId);
        return userId;
    }
}
