/*
 * Leaves view creation and binding to each DrawerItem and keeps the check state in the items
 * themselves. setSelected is the one entry for a choice: it refuses items that are not selectable,
 * moves the check, redraws, then notifies the listener.
 */
package com.lorvitro.earn.rewords.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of the drawer list. A choice checks its item, unchecks the others and is handed on to
 * the listener; items that are not selectable ignore choices.
 */
public class DrawerAdapter extends BaseAdapter {

    private final List<DrawerItem> items;
    private OnItemSelectedListener listener;

    public DrawerAdapter(List<DrawerItem> items) {
        this.items = items;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled row takes no clicks, so the ListView never passes one for such an item.
        return items.get(position).isSelectable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItem item = items.get(position);
        // A new holder, and so a new view, is built on every call; convertView is not reused.
        ViewHolder holder = item.createViewHolder(parent);
        item.bindViewHolder(holder);
        return holder.itemView;
    }

    public void setSelected(int position) {
        DrawerItem newChecked = items.get(position);
        // An ignored choice leaves the checks and the screen unchanged and makes no callback.
        if (!newChecked.isSelectable()) {
            return;
        }
        for (DrawerItem item : items) {
            // Compared by identity, so only the chosen instance ends up checked even when two
            // titles are equal.
            item.setChecked(item == newChecked);
        }
        // Redraws first so the new check shows before the listener swaps the screen.
        notifyDataSetChanged();
        // With no listener set, only the check mark moves.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Holds the root view of one item.
     */
    public static abstract class ViewHolder {

        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
