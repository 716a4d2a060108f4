package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Puts a downloaded bitmap into the business licence slot of CompanyIdentifyEditPage: slot 0, type 5.
 */
class LicenseImgCallback implements DnImg.OnDnImgListener
{
    final CompanyIdentifyEditPage page;

    LicenseImgCallback(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        page.mBusinessLicenseImage.setIdCardImg(bm, 0, 5);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
