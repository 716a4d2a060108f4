/*
 * Download callback that puts the finished bitmap into the seller view's half-card item at slot 0
 * with type 5, the type IdCardImageReturnListener pairs with halfInfo. Progress events are
 * ignored.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class SellerIdCardHandImageListener implements DnImg.OnDnImgListener
{
    final SellerIdentifyView sellerIdentifyView;
    SellerIdCardHandImageListener(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        sellerIdentifyView.halfCardImageItem.setIdCardImg(bm, 0, 5);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
