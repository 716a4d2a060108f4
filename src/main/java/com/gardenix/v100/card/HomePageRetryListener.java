/*
 * Retry action of the home page status tips; it loads the page info again through getPageInfo.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class HomePageRetryListener implements StatusTips.OnRetryListener {

    final HomePage page;

    HomePageRetryListener(HomePage page1) {
        page = page1;
    }

    @Override
    public void onRetry() {
        page.getPageInfo();
    }

}
