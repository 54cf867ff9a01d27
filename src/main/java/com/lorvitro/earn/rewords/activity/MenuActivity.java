/*
 * Builds the drawer from the menu_titles string array, one SimpleItem per title, and routes every
 * choice through DrawerAdapter.setSelected. That method checks the chosen item, redraws the list
 * and calls back onItemSelected here, which swaps the matching fragment into the container. List
 * clicks and the start-up choice take the same path, so the check mark and the screen shown stay
 * in step.
 */
package com.lorvitro.earn.rewords.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvitro.earn.rewords.R;
import com.lorvitro.earn.rewords.fragment.PaytmTransactionFragment;
import com.lorvitro.earn.rewords.fragment.ReceiveHistoryFragment;
import com.lorvitro.earn.rewords.fragment.RechargeFragment;
import com.lorvitro.earn.rewords.fragment.TodayTaskFragment;
import com.lorvitro.earn.rewords.fragment.WhatsAppFragment;
import com.lorvitro.earn.rewords.menu.DrawerAdapter;
import com.lorvitro.earn.rewords.menu.DrawerItem;
import com.lorvitro.earn.rewords.menu.SimpleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the drawer list, whose items show their screens in the container. Today's tasks
 * are chosen at start.
 */
public class MenuActivity extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
    /**
     * These positions follow the order of titles in menu_titles; reordering that array without
     * changing them shows a different screen for each title.
     */
    private static final int POS_TODAY_TASK = 0;
    private static final int POS_RECHARGE = 1;
    private static final int POS_RECHARGE_HISTORY = 2;
    private static final int POS_WITHDRAWAL_HISTORY = 3;
    private static final int POS_WHATSAPP = 4;

    private DrawerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        List<DrawerItem> items = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.menu_titles)) {
            items.add(new SimpleItem(title));
        }
        adapter = new DrawerAdapter(items);
        // The listener must be in place before the first setSelected, or the start-up choice would
        // check item 0 without showing any fragment.
        adapter.setListener(this);

        ListView lvDrawer = (ListView) findViewById(R.id.lvDrawer);
        lvDrawer.setAdapter(adapter);
        lvDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through the adapter lets it ignore items that are not selectable and move
                // the check mark before the screen changes.
                adapter.setSelected(position);
            }
        });
        adapter.setSelected(POS_TODAY_TASK);
    }

    @Override
    public void onItemSelected(int position) {
        Fragment fragment;
        switch (position) {
            case POS_RECHARGE:
                fragment = new RechargeFragment();
                break;
            case POS_RECHARGE_HISTORY:
                fragment = new ReceiveHistoryFragment();
                break;
            case POS_WITHDRAWAL_HISTORY:
                fragment = new PaytmTransactionFragment();
                break;
            case POS_WHATSAPP:
                fragment = new WhatsAppFragment();
                break;
            // Covers POS_TODAY_TASK and any position above 4, e.g. a sixth title would also show
            // today's tasks.
            default:
                fragment = new TodayTaskFragment();
                break;
        }
        // replace drops whatever was in the container, so one screen shows at a time; choosing the
        // same item again builds a new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
