/*
 * Keeps the company content and bottom bar hidden while the status tips are visible and shows them
 * again when the tips hide.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class CompanyStatusVisibilityListener implements StatusTips.OnVisibleChangeListener
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyStatusVisibilityListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        companyIdentifyView.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        companyIdentifyView.bottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        // Cleared on both show and hide; CompanyAuthLoadResultTask sets ready back to true after
        // it hides the tips.
        companyIdentifyView.ready = false;
    }
}
