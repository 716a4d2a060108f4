/*
 * Completes an un-top request for one goods item: on success it relabels the item's top button,
 * and on failure it sets isOntop back to true.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class ActivityTopListener implements MineServicePage.OnTopListener {
    final TopToggleClickListener holder;
    private final PageDataInfo.GoodsInfo goodsInfo;

    ActivityTopListener(TopToggleClickListener holder, PageDataInfo.GoodsInfo goodsInfo) {
        this.holder = holder;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onOperated(int isTop) {
        // isTop of 1 marks success; any other value is treated as failure.
        if (isTop == 1) {
            holder.itemView.topButton.setText("活动置顶");
        } else {
            // operation failed: restore the previous top state
            goodsInfo.isOntop = true;
        }
    }
}
