package com.gardenix.v140.IdentityEdit;

import android.content.Context;

/**
 * Tips bar of CompanyIdentifyEditPage: the banner row of CompanyIdentifyView, under the names the page calls.
 */
class AuthTipsView extends CompanyIdentifyMenuItem
{
    public AuthTipsView(CompanyIdentifyEditPage page, Context context)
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
