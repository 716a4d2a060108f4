package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Puts a downloaded bitmap into the half-body slot of SellerIdentifyEditPage: slot 0, type 5.
 */
class HeadImageCallback implements DnImg.OnDnImgListener
{
    final SellerIdentifyEditPage page;

    HeadImageCallback(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        page.headImageItem.setIdCardImg(bm, 0, 5);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
