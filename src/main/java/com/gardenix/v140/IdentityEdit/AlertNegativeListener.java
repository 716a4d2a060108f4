package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * "Don't save" in the unsaved-edits alert of CompanyIdentifyEditPage: closes the alert and leaves
 * the page without saving.
 */
class AlertNegativeListener implements View.OnClickListener
{
    final CompanyIdentifyEditPage page;
    private final AlertPage alertPage;

    AlertNegativeListener(CompanyIdentifyEditPage page, AlertPage alertPage)
    {
        this.page = page;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v)
    {
        Main.getInstance().closePopupPage(alertPage);
        Main.getInstance().closePopupPage(page);
    }
}
