/*
 * Builds the swipe menu for a chat row: one item with a solid colour background, the ic_delete
 * icon and a width of Utils.getRealPixel2(120) pixels.
 */
package com.gardenix.common.chat;

import android.graphics.drawable.ColorDrawable;

import com.gardenix.ctrls.SwipeMenuListView;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class MenuCreator implements SwipeMenuListView.SwipeMenuCreator {
    final ChatListPage page;

    MenuCreator(ChatListPage page1) {
        page = page1;
    }

    public void create(SwipeMenuListView.SwipeMenu menu) {
        SwipeMenuListView.SwipeMenuItem menuItem = new SwipeMenuListView.SwipeMenuItem(page.getContext());
        menuItem.setBackground(new ColorDrawable(0xffff6a6e));
        menuItem.setWidth(Utils.getRealPixel2(120));
        menuItem.setIcon(R.drawable.ic_delete);
        // Being the only item, it is index 0, the index MenuItemClickListener treats as delete.
        menu.addMenuItem(menuItem);
    }
}
