/*
 * Click handler that hides the seller view's tips banner with GONE, so the banner also stops
 * taking layout space; nothing here shows it again.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

class SellerIdentifyDismissListener implements View.OnClickListener
{
    final SellerIdentifyView sellerIdentifyView;
    SellerIdentifyDismissListener(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void onClick(View v)
    {
        sellerIdentifyView.tipsView.setVisibility(View.GONE);
    }
}
