package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Puts a downloaded bitmap into the back ID card slot of CompanyIdentifyEditPage: slot 0, type 4.
 */
class BackImgCallback implements DnImg.OnDnImgListener
{
    final CompanyIdentifyEditPage page;

    BackImgCallback(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        page.mIdCardImageItem.setIdCardImg(bm, 0, 4);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
