package com.gardenix.v140.IdentityEdit;

import android.view.View;

/**
 * Closes the tips bar of SellerIdentifyEditPage together with the spacer shown under it.
 */
class TipsListener implements View.OnClickListener
{
    final SellerIdentifyEditPage page;

    TipsListener(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        page.tipsView.setVisibility(View.GONE);
        page.tipsSpacer.setVisibility(View.GONE);
    }
}
