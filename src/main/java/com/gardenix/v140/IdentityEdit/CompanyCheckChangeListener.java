/*
 * Turns the close page's confirm button on or off after an image change, according to whether the
 * company view's checkChange reports edits. It passes 2 as the second argument, where the seller
 * listener passes 1.
 */
package com.gardenix.v140.IdentityEdit;

class CompanyCheckChangeListener implements IdentifyPage.CheckImageChange
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyCheckChangeListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void change()
    {
        if(companyIdentifyView.checkChange())
        {
            companyIdentifyView.closePage.setEnableConfirmBtn(true, 2);
        }
        else
        {
            companyIdentifyView.closePage.setEnableConfirmBtn(false, 2);
        }
    }
}
