/*
 * Checks the recharge history (menu position 2) and the withdrawal history (menu position 3)
 * against the backend. Recharges are posted through Utils.ResponsePostMethod, and withdrawals are
 * written straight into the backend with recordWithdrawal. Each test then waits for the list
 * adapter to appear and reads its rows. The withdrawal test also performs a pull-down on
 * main_swipe to check that a fresh fetch picks up a record added after the screen opened.
 */
package com.lorvitro.earn.rewords.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.activity.MenuActivity;
import com.lorvitro.earn.rewords.utils.Constants;
import com.lorvitro.earn.rewords.utils.Utils;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The recharge history and the withdrawal history.
 */
public class HistoryFragmentsTest extends Harness {
    private String userId;

    @Before
    public void logIn() throws Exception {
        userId = signUpAndLogIn("9876543210", "secret1");
    }

    /**
     * Builds each row through the adapter's getView instead of reading the ListView's children, so
     * rows can be read even if the list was never laid out. Joins the text of the chosen TextView
     * with single spaces, and gives "" while no adapter is set.
     */
    private static String rows(ListView list, int textId) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(textId)).getText()).append(' ');
        }
        return rows.toString().trim();
    }

    private void recharge(String mobileNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put(Constants.user_unique_id, userId);
        map.put(Constants.mobile_number, mobileNo);
        map.put(Constants.amount, "10");
        map.put(Constants.operator_name, "Jio");
        // The recharge is sent directly, bypassing the recharge form, so only the listing is under
        // test. The amount and operator are fixed, and only the number differs between rows.
        Utils.ResponsePostMethod(Constants.Recharge, map);
    }

    @Test
    public void theRechargesAreListed() throws Exception {
        recharge("9000000001");
        recharge("9000000002");
        final ListView list = (ListView) openMenuOn(2).findViewById(R.id.lv_rechargehistory);

        waitUntil(() -> list.getAdapter() != null);
        // The rows are expected in the order the recharges were posted.
        assertEquals("9000000001 9000000002", rows(list, R.id.tvMobileNo));
    }

    @Test
    public void noRechargesShowTheServersMessage() throws Exception {
        openMenuOn(2);

        // For an empty history the backend answers with flag false and the message "No recharges
        // yet", and the screen is expected to show that message as a toast.
        waitUntil(() -> "No recharges yet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theWithdrawalsAreListedAndAPullShowsNewOnes() throws Exception {
        backend.recordWithdrawal(userId, "Paytm", "100", "Paid");
        MenuActivity activity = openMenuOn(3);
        final ListView list = (ListView) activity.findViewById(R.id.lvWalletHistory);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("100", rows(list, R.id.tvAmount));

        backend.recordWithdrawal(userId, "Paytm", "250", "Pending");
        View swipe = activity.findViewById(R.id.main_swipe);
        // A down at y=10 followed by a move and an up at y=400 makes a 390-pixel pull. The
        // SwipeRefreshLayout used here starts a refresh once a move goes more than a tenth of its
        // height below the down point while its content cannot scroll up.
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));

        // The refresh fetches again asynchronously, so the test waits until the adapter holds both
        // withdrawals.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("100 250", rows(list, R.id.tvAmount));
    }
}
