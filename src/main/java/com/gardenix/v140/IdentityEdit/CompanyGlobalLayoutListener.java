/*
 * Decides on every global layout pass whether the company view's bottom bar is shown, by comparing
 * the view's visible height with the screen height.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

class CompanyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyGlobalLayoutListener(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void onGlobalLayout()
    {
        // Hide the bottom bar while the visible area is shrunk (e.g. by the soft keyboard)
        Rect r = new Rect();
        companyIdentifyView.getLocalVisibleRect(r);
        // The threshold is 70% of the screen height: on a 1920-pixel screen the bar hides whenever
        // less than 1344 pixels are visible.
        if(r.height() < Utils.getScreenH() *0.7)
        {
            companyIdentifyView.bottomBar.setVisibility(View.GONE);
        }
        else if (companyIdentifyView.ready)
        {
            companyIdentifyView.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
