package com.gardenix.v140.IdentityEdit;

import android.view.View;

/**
 * Closes the tips bar of CompanyIdentifyEditPage.
 */
class TipsListener2 implements View.OnClickListener
{
    final CompanyIdentifyEditPage page;

    TipsListener2(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        page.mTipsView.setVisibility(View.GONE);
    }
}
