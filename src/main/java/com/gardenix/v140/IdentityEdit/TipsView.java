package com.gardenix.v140.IdentityEdit;

import android.content.Context;

/**
 * Tips bar of SellerIdentifyEditPage: the banner row of SellerIdentifyView, under the names the page calls.
 */
class TipsView extends SellerIdentifyMenuItem
{
    public TipsView(SellerIdentifyEditPage page, Context context)
    {
        super(page, context);
    }

    /**
     * Only the arrow takes clicks.
     */
    public void setTipsListener(OnClickListener listener)
    {
        setArrowClickListener(listener);
    }

    public void setTips(String tips)
    {
        setTitle(tips);
    }
}
