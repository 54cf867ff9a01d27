/*
 * Inflates item_drawer as one TextView per holder and shows the title, its activated state
 * following the checked field that DrawerAdapter.setSelected sets.
 */
package com.lorvitro.earn.rewords.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvitro.earn.rewords.R;

/**
 * A drawer item that shows a title; a checked item shows activated.
 */
public class SimpleItem extends DrawerItem<SimpleItem.ViewHolder> {

    private final String title;

    public SimpleItem(String title) {
        this.title = title;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup container) {
        // The cast needs item_drawer's root to be a TextView; any other root throws
        // ClassCastException here.
        return new ViewHolder((TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_drawer, container, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder) {
        holder.title.setText(title);
        // Activated mirrors checked, so after setSelected redraws, only the chosen row shows
        // activated.
        holder.title.setActivated(checked);
    }

    static class ViewHolder extends DrawerAdapter.ViewHolder {

        private final TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
