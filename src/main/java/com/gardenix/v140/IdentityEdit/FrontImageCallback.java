package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Puts a downloaded bitmap into the front ID card slot of SellerIdentifyEditPage: slot 0, type 3.
 */
class FrontImageCallback implements DnImg.OnDnImgListener
{
    final SellerIdentifyEditPage page;

    FrontImageCallback(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        page.idCardItem.setIdCardImg(bm, 0, 3);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
