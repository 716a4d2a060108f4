package com.gardenix.v140.IdentityEdit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the name and ID inputs of the personal form and keeps the page's submit button in step
 * with changeText(), the same rule IdentifyPage applies when the tabs are switched (tab index 1).
 */
class InputTextWatcher implements TextWatcher
{
    final SellerIdentifyView sellerIdentifyView;

    InputTextWatcher(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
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
        if(sellerIdentifyView.closePageListener != null)
        {
            sellerIdentifyView.closePageListener.setEnableConfirmBtn(sellerIdentifyView.changeText(), 1);
        }
    }
}
