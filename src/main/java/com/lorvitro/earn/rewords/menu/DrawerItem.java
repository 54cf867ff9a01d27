package com.lorvitro.earn.rewords.menu;

import android.view.ViewGroup;

/**
 * Item of the drawer list.
 * Each {@link DrawerItem} is attached to {@link DrawerAdapter}.
 */
public abstract class DrawerItem<T extends DrawerAdapter.ViewHolder> {

    /**
     * Protected so subclasses can read it while binding. Only setChecked changes it here.
     */
    protected boolean checked;

    /**
     * Sets the checked state of this DrawerItem.
     *
     * @return This item.
     */
    public DrawerItem setChecked(boolean isChecked) {
        // Returns this so calls can be chained right after construction.
        checked = isChecked;
        return this;
    }

    /**
     * Check if DrawerItem is checked.
     *
     * @return True if checked.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Method use to create a root view of single {@link DrawerAdapter.ViewHolder}.
     * Return proper class that extends {@link DrawerAdapter.ViewHolder} class.
     *
     * @param container Container that is used as parent for item.
     * @return an instance of {@link DrawerAdapter.ViewHolder} which is a root view element of item.
     */
    public abstract T createViewHolder(ViewGroup container);

    /**
     * Binds data that represent item.
     *
     * @param holder Instance of {@link DrawerAdapter.ViewHolder} that was created in {@link DrawerItem#createViewHolder(ViewGroup)}.
     */
    public abstract void bindViewHolder(T holder);

    /**
     * Method use to determinate if drawer element will be interactive and clickable.
     * Override it in non-interactive items to make them unable to click.
     *
     * @return True if view should be marked as enabled, in other case returns false.
     */
    public boolean isSelectable() {
        // Defaults to true. Items that must ignore clicks override this to return false.
        return true;
    }


}
