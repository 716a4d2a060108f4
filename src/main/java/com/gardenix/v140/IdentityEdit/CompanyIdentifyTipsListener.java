package com.gardenix.v140.IdentityEdit;

import android.view.View;

/**
 * Closes the tips bar of CompanyIdentifyEditPage.
 */
class CompanyIdentifyTipsListener implements View.OnClickListener
{
    final CompanyIdentifyEditPage page;

    CompanyIdentifyTipsListener(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        page.mTipsView.setVisibility(View.GONE);
    }
}
