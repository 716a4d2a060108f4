/*
 * Background half of the seller submit: it posts sellerAuthInfo through postSellerAuthInfo and
 * hands the result, null included, to SellerAuthSubmitResultTask on the view's handler.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class SellerAuthSubmitTask implements Runnable
{
    final SellerIdentifyView sellerIdentifyView;
    SellerAuthSubmitTask(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void run() {
        // sellerAuthInfo is read at run time, so it must be filled in before the task starts.
        ResultMessage result = SellerIdentifyView.postSellerAuthInfo(this.sellerIdentifyView.sellerAuthInfo);
        sellerIdentifyView.handler.post(new SellerAuthSubmitResultTask(this, result));
    }
}
