/*
 * Forwards the status tips' retry action to the goods list view's reloadIfEmpty.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class StatusRetryListener implements StatusTips.OnRetryListener {
    final GoodsListView view;

    StatusRetryListener(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void onRetry() {
        view.reloadIfEmpty();
    }
}
