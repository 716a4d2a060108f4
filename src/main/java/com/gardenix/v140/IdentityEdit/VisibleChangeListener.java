package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * The form and its submit bar of SellerIdentifyEditPage show only while the status tips are hidden.
 */
class VisibleChangeListener implements StatusTips.OnVisibleChangeListener
{
    final SellerIdentifyEditPage page;

    VisibleChangeListener(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible)
    {
        page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
        page.bottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
