package com.gardenix.v140.IdentityEdit;

import com.gardenix.ctrls.StatusTips;

/**
 * Loads the company auth info of CompanyIdentifyEditPage again after a failed load.
 */
class CompanyIdentifyRetryListener implements StatusTips.OnRetryListener
{
    final CompanyIdentifyEditPage page;

    CompanyIdentifyRetryListener(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onRetry()
    {
        page.loadInfo();
    }
}
