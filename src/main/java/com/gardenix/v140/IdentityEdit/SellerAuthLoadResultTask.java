/*
 * Applies a loaded seller auth record on the view's handler after SellerAuthLoadTask has posted
 * it.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.v140.authedit.SellerAuthInfo;

class SellerAuthLoadResultTask implements Runnable
{
    final SellerAuthLoadTask loadTask;
    private final SellerAuthInfo authInfo;
    SellerAuthLoadResultTask(SellerAuthLoadTask loadTask, SellerAuthInfo authInfo)
    {
        this.loadTask = loadTask;
        this.authInfo = authInfo;
    }

    @Override
    public void run()
    {
        // The page is filled before the tips are hidden, and null shows the access-failure tips.
        // Unlike the company task, this one sets no ready flag.
        if (authInfo != null)
        {
            loadTask.sellerIdentifyView.setPageInfo(authInfo);
            loadTask.sellerIdentifyView.statusTips.hide();
        }
        else
        {
            loadTask.sellerIdentifyView.statusTips.showAccessFail();
        }
    }
}
