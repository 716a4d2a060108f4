/*
 * Turns the confirm button on closePageListener on or off after an image change, according to
 * whether the seller view's checkChange reports edits. It passes 1 as the second argument, where
 * the company listener passes 2.
 */
package com.gardenix.v140.IdentityEdit;

class SellerIdentifyCheckChangeListener implements IdentifyPage.CheckImageChange
{
    final SellerIdentifyView sellerIdentifyView;
    SellerIdentifyCheckChangeListener(SellerIdentifyView sellerIdentifyView)
    {
        this.sellerIdentifyView = sellerIdentifyView;
    }

    @Override
    public void change()
    {
        if(sellerIdentifyView.checkChange())
        {
            sellerIdentifyView.closePageListener.setEnableConfirmBtn(true, 1);
        }
        else
        {
            sellerIdentifyView.closePageListener.setEnableConfirmBtn(false, 1);
        }
    }
}
