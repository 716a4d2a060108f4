/*
 * Toggles the pin state of one item when topButton is clicked. It flips isOntop in place before
 * any request and picks ActivityTopListener for an un-pin or CancelTopListener for a pin. It then
 * passes operateType 1 and that listener to loadGoodsDetail.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class TopToggleClickListener implements View.OnClickListener {

    final GoodsItemView itemView;
    private final PageDataInfo.GoodsInfo goodsInfo;

    TopToggleClickListener(GoodsItemView goodsItemView, PageDataInfo.GoodsInfo goodsInfo) {
        this.itemView = goodsItemView;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onClick(View v) {
        MineServicePage.OnTopListener l = null;
        // The flip happens before the server answers, so anything reading isOntop afterwards, such
        // as GoodsOperateRunnable's operate value, sees the requested state.
        if (goodsInfo.isOntop) {
            goodsInfo.isOntop = false;
            // Un-pinning clears noMore, so on success GoodsOperateResultRunnable reloads the
            // list.
            itemView.page.noMore = false;
            l = new ActivityTopListener(this, goodsInfo);
        } else {
            goodsInfo.isOntop = true;
            l = new CancelTopListener(this, goodsInfo);
        }
        itemView.page.loadGoodsDetail(goodsInfo, true, 1, l);
    }
}
