package com.gardenix.v140.IdentityEdit;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * "Save" in the unsaved-edits alert of SellerIdentifyEditPage: closes the alert, then submits the
 * form when it is complete or shows the first message.
 */
class SellerIdentifySaveListener implements View.OnClickListener
{
    final SellerIdentifyEditPage page;
    private final AlertPage alertPage;

    SellerIdentifySaveListener(SellerIdentifyEditPage page, AlertPage alertPage)
    {
        this.page = page;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v)
    {
        Main.getInstance().closePopupPage(alertPage);
        PageDataInfo.ResultMessage result = page.validateInput();
        if (result.code == 1)
        {
            page.submitAuthInfo();
        }
        else if (result.msg != null && result.msg.length() > 0)
        {
            Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
