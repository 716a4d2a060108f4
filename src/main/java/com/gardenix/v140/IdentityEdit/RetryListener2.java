package com.gardenix.v140.IdentityEdit;

import com.gardenix.ctrls.StatusTips;

/**
 * Loads the company auth info of CompanyIdentifyEditPage again after a failed load.
 */
class RetryListener2 implements StatusTips.OnRetryListener
{
    final CompanyIdentifyEditPage page;

    RetryListener2(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onRetry()
    {
        page.loadInfo();
    }
}
