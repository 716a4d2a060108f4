/*
 * Handles taps on rows of the goods list: when the tapped row is a GoodsItemView bound to an item,
 * it asks Main to open that item's link.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsListPanel page;

    CardItemClickListener(GoodsListPanel goodsListPanel) {
        this.page = goodsListPanel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // Rows of any other view type, and rows whose goodsInfo is still null, are ignored.
        if (view instanceof GoodsItemView) {
            GoodsItemView itemView = (GoodsItemView) view;
            PageDataInfo.GoodsInfo goodsInfo = itemView.goodsInfo;
            if (goodsInfo != null) {
                Main.getInstance().openLink(goodsInfo.link);
            }
        }
    }
}
