package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * The form and its submit bar of CompanyIdentifyEditPage show only while the status tips are
 * hidden.
 */
class CompanyIdentifyVisibleChangeListener implements StatusTips.OnVisibleChangeListener
{
    final CompanyIdentifyEditPage page;

    CompanyIdentifyVisibleChangeListener(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible)
    {
        page.mScrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
        page.mBottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
