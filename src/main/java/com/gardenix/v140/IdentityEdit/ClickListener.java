package com.gardenix.v140.IdentityEdit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * Buttons of SellerIdentifyEditPage: back leaves (through the page's own back check), submit
 * validates the form and submits it or shows the first message, the location row opens the city
 * chooser.
 */
class ClickListener implements View.OnClickListener
{
    final SellerIdentifyEditPage page;

    ClickListener(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if (v == page.backButton)
        {
            Utils.hideInput((Activity) page.getContext());
            ((Activity) page.getContext()).onBackPressed();
        }
        else if (v == page.submitButton)
        {
            Utils.hideInput((Activity) page.getContext());
            if (page.authInfo == null)
                return;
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
        else if (v == page.locationItem)
        {
            if (page.authInfo != null)
                page.showCityChooser();
        }
    }
}
