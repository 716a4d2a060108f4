/*
 * Handles a tap on a goods row. A listener set on GoodsListView receives the view and the row's
 * item; without one, the item's link is opened. A row with no bound item does nothing in that
 * fallback.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.yyseller.Main;

class GoodsListViewItemClickListener implements View.OnClickListener {
    final GoodsListView view;

    GoodsListViewItemClickListener(GoodsListView view1) {
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        GoodsListView.ListItemInfo info = ((GoodsListItemView) view1).getItemInfo();

        if (view.onItemClickListener != null) {
            view.onItemClickListener.onClick(view1, info);
        } else if (info != null) {
            Main.getInstance_2().openLink(info.link);
        }
    }
}
