package com.gardenix.v140.IdentityEdit;

import com.gardenix.ctrls.StatusTips;

/**
 * Loads the personal auth info of SellerIdentifyEditPage again after a failed load.
 */
class RetryListener implements StatusTips.OnRetryListener
{
    final SellerIdentifyEditPage page;

    RetryListener(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onRetry()
    {
        page.loadAuthInfo();
    }
}
