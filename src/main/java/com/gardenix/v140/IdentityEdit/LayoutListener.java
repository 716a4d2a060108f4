package com.gardenix.v140.IdentityEdit;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

/**
 * Hides the submit bar of SellerIdentifyEditPage while the visible height is under 70% of the
 * screen (the soft keyboard is up), and shows it again afterwards unless the status tips are
 * showing.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SellerIdentifyEditPage page;

    LayoutListener(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        page.getLocalVisibleRect(r);
        if (r.height() < Utils.getScreenH() * 0.7)
        {
            page.bottomBar.setVisibility(View.GONE);
        }
        else if (page.statusTips.getVisibility() != View.VISIBLE)
        {
            page.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
