/*
 * Checks the support-number screen on menu position 4. The number fetched from the backend must be
 * shown. The copy button must put it on the clipboard, and the second button must start an
 * ACTION_SENDTO intent with an smsto: URI aimed at the com.whatsapp package. Detaching and
 * reattaching the fragment must show the number again.
 */
package com.lorvitro.earn.rewords.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.activity.MenuActivity;

import org.junit.Test;

public class WhatsAppFragmentTest extends Harness {

    @Test
    public void theNumberIsShownCopiedAndOpenedInWhatsApp() throws Exception {
        signUpAndLogIn("9876543210", "secret1");
        MenuActivity activity = openMenuOn(4);
        final TextView number = (TextView) activity.findViewById(R.id.tvWhatsAppNo);
        // The number arrives asynchronously, so the test waits until the TextView is no longer
        // empty.
        waitUntil(() -> number.length() > 0);
        assertEquals(WHATSAPP_NO, number.getText().toString());

        activity.findViewById(R.id.ibtnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(WHATSAPP_NO, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.ibtnWhatsApp).performClick();
        // getNextStartedActivity hands back the intent the click started, without launching
        // anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:" + WHATSAPP_NO, intent.getDataString());
        assertEquals("com.whatsapp", intent.getPackage());
    }

    @Test
    public void aRebuiltScreenShowsTheNumberAgain() throws Exception {
        signUpAndLogIn("9876543210", "secret1");
        MenuActivity activity = openMenuOn(4);
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tvWhatsAppNo)).length() > 0);

        // getSupportFragmentManager returns the platform FragmentManager here, which is why the
        // android.app fragment types are used.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.container);
        // Detach followed by attach, each with commitNow, destroys and recreates the fragment's
        // view synchronously. Because no wait follows, the rebuilt view must show the number
        // straight away rather than after a new request.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();

        assertEquals(WHATSAPP_NO, ((TextView) activity.findViewById(R.id.tvWhatsAppNo)).getText().toString());
    }
}
