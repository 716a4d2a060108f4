/*
 * Swipe menu adapter tied to one swipe list view. It delegates menu building to that list's menu
 * creator and menu item clicks to the list's item click listener.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuAdapter {

    final SwipeMenuListView view;

    SwipeMenuListAdapter(SwipeMenuListView smlview, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.view = smlview;
    }

    @Override
    public void createMenu(SwipeMenuListView.SwipeMenu menu) {
        // Without a creator, the menu passed in is left unchanged.
        if(view.menuCreator != null) {
            view.menuCreator.create(menu);
        }
    }

    @Override
    public void onItemClick(SwipeMenuAdapter.SwipeMenuView view, SwipeMenuListView.SwipeMenu menu, int index) {
        // The listener's boolean result decides the closing step below. With no listener it stays
        // false.
        boolean close = false;
        if(this.view.menuItemClickListener != null) {
            close = this.view.menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
        // The open menu layout is smooth-closed only when that result is false and a layout
        // exists.
        if(this.view.menuLayout != null && !close) {
            this.view.menuLayout.smoothCloseMenu();
        }
    }

}
