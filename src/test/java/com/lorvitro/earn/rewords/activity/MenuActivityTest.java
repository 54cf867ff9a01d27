/*
 * Opens the menu for a registered user and checks that drawer clicks swap the container's screen
 * and move the single check mark. shown() runs the main looper before it looks, so a committed
 * fragment transaction has taken effect. The second test checks that a tile of the start screen
 * launches its task with the task number as an extra.
 */
package com.lorvitro.earn.rewords.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.fragment.PaytmTransactionFragment;
import com.lorvitro.earn.rewords.fragment.ReceiveHistoryFragment;
import com.lorvitro.earn.rewords.fragment.RechargeFragment;
import com.lorvitro.earn.rewords.fragment.TodayTaskFragment;
import com.lorvitro.earn.rewords.fragment.WhatsAppFragment;
import com.lorvitro.earn.rewords.menu.DrawerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuActivityTest extends Harness {
    private MenuActivity activity;

    @Before
    public void openScreen() throws Exception {
        signUpAndLogIn("9876543210", "secret1");
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * The screen in the container, and the one checked item of the drawer.
     */
    private String shown() {
        // Fragment commits run later on the main looper; idling applies them before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = (ListView) activity.findViewById(R.id.lvDrawer);
        DrawerAdapter adapter = (DrawerAdapter) drawer.getAdapter();
        StringBuilder checked = new StringBuilder();
        // Appends the index of every checked item, so "0" means only item 0 is checked and "03"
        // would mean two are.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isChecked()) {
                checked.append(i);
            }
        }
        return activity.getFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName()
                + " " + checked;
    }

    @Test
    public void eachDrawerItemShowsItsScreenAndIsTheOnlyOneChecked() {
        // The start-up choice already shows today's tasks with item 0 checked.
        assertEquals("TodayTaskFragment 0", shown());

        Class<?>[] screens = {TodayTaskFragment.class, RechargeFragment.class, ReceiveHistoryFragment.class,
                PaytmTransactionFragment.class, WhatsAppFragment.class};
        ListView drawer = (ListView) activity.findViewById(R.id.lvDrawer);
        // The order skips about, so each step proves the previously checked item lost its check;
        // ending at 0 returns to the start screen.
        for (int position : new int[]{3, 1, 4, 2, 0}) {
            // The row view is built fresh for the click; the activity's listener uses only the
            // position.
            drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
            assertEquals(screens[position].getSimpleName() + " " + position, shown());
        }
    }

    @Test
    public void aTaskTileOpensItsTask() {
        // Flushes the start-up transaction so the tile exists before it is clicked.
        shown();
        activity.findViewById(R.id.lc).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskAssignActivity.class.getName(), intent.getComponent().getClassName());
        // The task number travels as a string extra, here "3".
        assertEquals("3", intent.getStringExtra("task"));
    }
}
