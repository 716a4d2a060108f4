/*
 * Opens the link of the goods shown in a clicked row.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.yyseller.Main;

class ServiceGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsListView view;

    ServiceGoodsItemClickListener(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View v,
                            int arg2, long arg3) {
        // Rows of any other view type, and rows whose goods is still null, are ignored; the
        // position and id arguments are not used.
        if (v instanceof ServiceGoodsItemView) {
            ServiceGoodsItemView itemView = (ServiceGoodsItemView) v;
            if (itemView.goods == null) {
                return;
            }
            Main.getInstance_2().openLink(itemView.goods.link);
        }

    }
}
