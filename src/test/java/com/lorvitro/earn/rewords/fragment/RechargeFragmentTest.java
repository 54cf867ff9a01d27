/*
 * Fills in and submits the recharge form on menu position 1. It checks the order in which the
 * fields are validated, that a good submission is stored by the backend and the form cleared, and
 * the message shown when no reply comes.
 */
package com.lorvitro.earn.rewords.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.activity.MenuActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeFragmentTest extends Harness {
    private MenuActivity activity;
    private String userId;

    @Before
    public void openScreen() throws Exception {
        userId = signUpAndLogIn("9876543210", "secret1");
        activity = openMenuOn(1);
    }

    /**
     * operator is a spinner position. These tests treat position 0 as no network chosen and
     * position 1 as a real entry.
     */
    private void recharge(int operator, String mobileNo, String amount) {
        ((Spinner) activity.findViewById(R.id.spinneroperater)).setSelection(operator);
        ((EditText) activity.findViewById(R.id.etMobileNo)).setText(mobileNo);
        ((EditText) activity.findViewById(R.id.etAmount)).setText(amount);
        activity.findViewById(R.id.btnRecharge).performClick();
    }

    @Test
    public void theFormIsCheckedInOrder() {
        // The number and amount are valid, but position 0 still gives plzSelectNetwork, so the
        // operator is checked first.
        recharge(0, "9123456780", "50");
        assertEquals(activity.getString(R.string.plzSelectNetwork), ShadowToast.getTextOfLatestToast());

        // A 9-digit number with a network chosen gives the 10-digit message, and focus must move
        // to the number field.
        recharge(1, "912345678", "50");
        assertEquals(activity.getString(R.string.enter_mobileno10), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.etMobileNo).isFocused());
    }

    @Test
    public void aGoodFormIsRechargedAndCleared() throws Exception {
        recharge(1, "9123456780", "50");

        // The amount field being emptied marks that the reply was handled; the test waits for it
        // before reading the backend.
        waitUntil(() -> ((EditText) activity.findViewById(R.id.etAmount)).length() == 0);
        List<JSONObject> recharges = backend.recharges(userId);
        assertEquals(1, recharges.size());
        // The operator name sent must be entry 1 of selectNetworksPrepaid, the same position
        // chosen in the spinner.
        assertEquals("9123456780 50 " + activity.getResources().getStringArray(R.array.selectNetworksPrepaid)[1],
                recharges.get(0).getString("mobile_number") + " " + recharges.get(0).getString("amount") + " "
                        + recharges.get(0).getString("operator_name"));
        assertEquals(0, ((EditText) activity.findViewById(R.id.etMobileNo)).length());
        // The toast shows the backend's own message, built from the amount and number: "Recharge
        // of 50 to 9123456780 requested".
        assertEquals("Recharge of 50 to 9123456780 requested", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRechargeThatGetsNoReplySaysSo() throws Exception {
        // The backend is stopped before the click so the post gets no reply, which must lead to
        // the recharge_unknown toast.
        backend.stop();
        recharge(1, "9123456780", "50");

        waitUntil(() -> activity.getString(R.string.recharge_unknown).equals(ShadowToast.getTextOfLatestToast()));
    }
}
