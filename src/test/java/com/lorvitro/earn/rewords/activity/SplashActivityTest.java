package com.lorvitro.earn.rewords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.utils.Preferences;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SplashActivityTest extends Harness {

    @Test
    public void aNewInstallGoesToLoginWithTheServersSettings() throws Exception {
        Utils.blockUser = true;

        Intent next = routeFromSplash();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAX_CLICK, Preferences.getMaxAdClick());
        assertFalse(Utils.blockUser);
    }

    @Test
    public void aStoredUserGoesToTheMenu() throws Exception {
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
        FirebaseDatabase.getInstance().getReference("Value").setValue(ids);

        routeFromSplash();

        assertEquals("b|b1|f|f1|n|bfb|ffb", String.join("|", Preferences.getBB(), Preferences.getBB1(),
                Preferences.getFF(), Preferences.getFF1(), Preferences.getNN(), Preferences.getFP(),
                Preferences.getFPFF()));
    }
}
