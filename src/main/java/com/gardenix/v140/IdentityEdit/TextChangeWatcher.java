package com.gardenix.v140.IdentityEdit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the text inputs of the company form and keeps the page's submit button in step with
 * changeText(), the same rule IdentifyPage applies when the tabs are switched (tab index 2).
 */
class TextChangeWatcher implements TextWatcher
{
    final CompanyIdentifyView companyIdentifyView;

    TextChangeWatcher(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {}

    @Override
    public void afterTextChanged(Editable s)
    {
        if(companyIdentifyView.closePage != null)
        {
            companyIdentifyView.closePage.setEnableConfirmBtn(companyIdentifyView.changeText(), 2);
        }
    }
}
