/*
 * Hides the seller content while the status tips are visible and shows it again when they hide.
 * Only contentLayout is changed; the bottom bar and any ready flag are left alone.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class SellerStatusVisibilityListener implements StatusTips.OnVisibleChangeListener
{
    final SellerIdentifyView sellerIdentifyView;
    SellerStatusVisibilityListener(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        sellerIdentifyView.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
