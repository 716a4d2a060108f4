/*
 * Answers the status tips' retry action by asking the panel to load again through loadIfEmpty.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {
    final GoodsListPanel page;

    RetryListener(GoodsListPanel goodsListPanel) {
        this.page = goodsListPanel;
    }

    @Override
    public void onRetry() {
        page.loadIfEmpty();
    }
}
