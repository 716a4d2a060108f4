/*
 * Confirms a shelf change from the dialog. It passes operateType 2 to loadGoodsDetail, with
 * offSell true on tabs 1 and 2, false elsewhere, and no listener. It also records a TongJi count
 * chosen by the same tab test.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.yyseller.TongJi;

class ShelfToggleClickListener implements View.OnClickListener {
    final GoodsItemClickListener parent;

    ShelfToggleClickListener(GoodsItemClickListener goodsItemClickListener) {
        this.parent = goodsItemClickListener;
    }

    @Override
    public void onClick(View v) {
        parent.itemView.page.loadGoodsDetail(parent.itemView.goodsInfo, parent.itemView.page.pageIndex == 1 || parent.itemView.page.pageIndex == 2, 2, null);
        TongJi.add_using_id_count((parent.itemView.page.pageIndex == 1 || parent.itemView.page.pageIndex == 2) ? "1250020" : "1250021");
    }
}
