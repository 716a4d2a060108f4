/*
 * When the status tips offer a retry, it shows the loading state first and then calls initPageInfo
 * to start the company load again.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.ctrls.StatusTips;

class CompanyStatusRetryListener implements StatusTips.OnRetryListener
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyStatusRetryListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void onRetry() {
        companyIdentifyView.statusTips.showLoading();
        companyIdentifyView.initPageInfo();
    }
}
