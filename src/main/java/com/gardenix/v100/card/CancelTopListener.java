/*
 * Completes a put-on-top request for one goods item: on success the item moves to the head of its
 * panel's list and its button is relabelled, and on failure isOntop is cleared again.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class CancelTopListener implements MineServicePage.OnTopListener{
    final TopToggleClickListener holder;
    private final PageDataInfo.GoodsInfo goodsInfo;

    CancelTopListener(TopToggleClickListener holder, PageDataInfo.GoodsInfo goodsInfo) {

        this.holder = holder;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onOperated(int isTop) {
        if (isTop == 1) {
            // Removing before inserting at 0 keeps the item from appearing twice; if it was not in
            // the list, it is simply added at the front.
            holder.itemView.page.goodsList.remove(goodsInfo);
            holder.itemView.page.goodsList.add(0, goodsInfo);
            holder.itemView.page.adapter.notifyDataSetChanged();
            holder.itemView.topButton.setText("取消置顶");
        } else {
            // operation failed: restore the previous top state
            goodsInfo.isOntop = false;
        }
    }
}
