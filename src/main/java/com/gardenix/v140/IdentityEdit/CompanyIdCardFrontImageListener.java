/*
 * Download callback that puts the finished bitmap into the company view's ID card item at slot 0
 * with type 3, the type IdCardImageReturnListener pairs with frontInfo. Progress events are
 * ignored.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CompanyIdCardFrontImageListener implements DnImg.OnDnImgListener
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyIdCardFrontImageListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        companyIdentifyView.idCardImgItem.setIdCardImg(bm,0,3);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
