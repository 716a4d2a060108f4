/*
 * Applies a loaded BuyerHomePageInfo to the ConsumerHomePage on the main thread, choosing one of
 * three outcomes: access failure when the info is null, a no-content message when it has no user
 * id, or setPageInfo otherwise.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class BuyerHomePageUpdater implements Runnable {
    final BuyerHomePageLoader loader;
    private final PageDataInfo.BuyerHomePageInfo homePageInfo;

    BuyerHomePageUpdater(BuyerHomePageLoader buyerHomePageLoader, PageDataInfo.BuyerHomePageInfo pageInfo){
        this.loader = buyerHomePageLoader;
        this.homePageInfo = pageInfo;
    }

    @Override
    public void run() {
        if (this.homePageInfo != null) {
            this.loader.page.statusTips.hide();
            this.loader.page.scrollView.setVisibility(0);
            // A null or empty userId counts as invalid data, so the scroll view that was just
            // shown is set GONE (8) again.
            if ((this.homePageInfo.userId == null) || (this.homePageInfo.userId.length() <= 0)) {
                this.loader.page.statusTips.showNoContent("\u4fe1\u606f\u5f02\u5e38");
                this.loader.page.scrollView.setVisibility(8);
            } else {
                this.loader.page.setPageInfo(this.homePageInfo);
            }
        } else {
            this.loader.page.statusTips.showAccessFail();
            this.loader.page.scrollView.setVisibility(8);
        }
        return;
    }
}
