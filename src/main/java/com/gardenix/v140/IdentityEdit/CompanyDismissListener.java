/*
 * Click handler that hides the company view's tips banner with GONE, so the banner also stops
 * taking layout space; nothing here shows it again.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

class CompanyDismissListener implements View.OnClickListener
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyDismissListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void onClick(View v)
    {
        companyIdentifyView.tipsView.setVisibility(View.GONE);
    }
}
