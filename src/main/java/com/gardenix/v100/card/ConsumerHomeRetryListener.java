/*
 * Reloads the ConsumerHomePage for its current buyerId when retry is triggered on the status tips.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class ConsumerHomeRetryListener implements StatusTips.OnRetryListener {
    final ConsumerHomePage page;

    ConsumerHomeRetryListener(ConsumerHomePage page)
    {
        this.page = page;
        return;
    }

    @Override
    public void onRetry()
    {
        this.page.loadData(this.page.buyerId);
        return;
    }
}
