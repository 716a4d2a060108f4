package com.gardenix.v140.IdentityEdit;

import com.gardenix.v140.authedit.CompanyAuthInfo;

/**
 * Loads the company auth info off the UI thread and fills CompanyIdentifyEditPage through its
 * handler; a null result shows the failure state (tap to retry).
 */
class LoadInfoTask implements Runnable
{
    final CompanyIdentifyEditPage page;

    LoadInfoTask(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        final CompanyAuthInfo info = CompanyIdentifyEditPage.getCompanyAuthInfo();
        page.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    page.setPageInfo(info);
                    page.mStatusTips.hide();
                } else {
                    page.mStatusTips.showAccessFail();
                }
            }
        });
    }
}
