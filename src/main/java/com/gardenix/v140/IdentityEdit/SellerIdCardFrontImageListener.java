/*
 * Download callback that puts the finished bitmap into the seller view's ID card item at slot 0
 * with type 3, the type IdCardImageReturnListener pairs with frontInfo. Progress events are
 * ignored.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class SellerIdCardFrontImageListener implements DnImg.OnDnImgListener
{
    final SellerIdentifyView sellerIdentifyView;
    SellerIdCardFrontImageListener(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        sellerIdentifyView.idCardImageItem.setIdCardImg(bm, 0, 3);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
