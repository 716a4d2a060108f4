/*
 * Download callback that puts the finished bitmap into the company view's ID card item at slot 0
 * with type 4, the type IdCardImageReturnListener pairs with backInfo. Progress events are
 * ignored.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CompanyIdCardBackImageListener implements DnImg.OnDnImgListener
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyIdCardBackImageListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void onFinish(String img, String destImg, Bitmap bm)
    {
        companyIdentifyView.idCardImgItem.setIdCardImg(bm,0,4);
    }

    @Override
    public void onProgress(String img, int total, int current)
    {}
}
