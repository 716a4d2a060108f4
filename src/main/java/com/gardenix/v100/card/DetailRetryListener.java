/*
 * Reloads the DetailPage's data when retry is triggered on its status tips.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class DetailRetryListener implements StatusTips.OnRetryListener {
    final DetailPage page;

    DetailRetryListener(DetailPage page)
    {
        this.page = page;
        return;
    }

    @Override
    public void onRetry()
    {
        this.page.loadData();
        return;
    }
}
