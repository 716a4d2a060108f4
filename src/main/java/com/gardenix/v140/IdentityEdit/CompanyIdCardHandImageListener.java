/*
 * Download callback that puts the finished bitmap into the company view's license item at slot 0
 * with type 5, the type IdCardImageReturnListener pairs with halfInfo. Progress events are
 * ignored.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CompanyIdCardHandImageListener implements DnImg.OnDnImgListener
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyIdCardHandImageListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        companyIdentifyView.licenseImgItem.setIdCardImg(bm,0,5);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
