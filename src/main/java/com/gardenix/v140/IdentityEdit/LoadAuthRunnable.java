package com.gardenix.v140.IdentityEdit;

import com.gardenix.v140.authedit.SellerAuthInfo;

/**
 * Loads the personal auth info off the UI thread and fills SellerIdentifyEditPage through its
 * handler; a null result shows the failure state (tap to retry).
 */
class LoadAuthRunnable implements Runnable
{
    final SellerIdentifyEditPage page;

    LoadAuthRunnable(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        final SellerAuthInfo info = SellerIdentifyEditPage.getSellerAuthInfo();
        page.handler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    page.setPageInfo(info);
                    page.statusTips.hide();
                } else {
                    page.statusTips.showAccessFail();
                }
            }
        });
    }
}
