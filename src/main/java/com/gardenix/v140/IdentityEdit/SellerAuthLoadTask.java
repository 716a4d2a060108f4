/*
 * Background half of the seller auth load: it fetches the record with getSellerAuthInfo and posts
 * SellerAuthLoadResultTask to the view's handler, which treats null as a failed load.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.v140.authedit.SellerAuthInfo;

class SellerAuthLoadTask implements Runnable
{
    final SellerIdentifyView sellerIdentifyView;
    SellerAuthLoadTask(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void run() {
        SellerAuthInfo info = SellerIdentifyView.getSellerAuthInfo();
        sellerIdentifyView.handler.post(new SellerAuthLoadResultTask(this, info));
    }
}
