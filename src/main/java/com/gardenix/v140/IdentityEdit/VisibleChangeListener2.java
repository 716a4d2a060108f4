package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * The form and its submit bar of CompanyIdentifyEditPage show only while the status tips are
 * hidden.
 */
class VisibleChangeListener2 implements StatusTips.OnVisibleChangeListener
{
    final CompanyIdentifyEditPage page;

    VisibleChangeListener2(CompanyIdentifyEditPage page)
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
