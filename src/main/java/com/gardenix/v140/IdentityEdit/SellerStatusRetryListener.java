/*
 * When the status tips offer a retry, it shows the loading state first and then calls initPageInfo
 * to load the seller data again.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.ctrls.StatusTips;

class SellerStatusRetryListener implements StatusTips.OnRetryListener
{
    final SellerIdentifyView sellerIdentifyView;
    SellerStatusRetryListener(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void onRetry() {
        sellerIdentifyView.statusTips.showLoading();
        sellerIdentifyView.initPageInfo();
    }
}
