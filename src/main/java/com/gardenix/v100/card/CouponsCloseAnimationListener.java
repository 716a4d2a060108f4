/*
 * Runs the end of the coupon sheet's slide-out. At the start it sets the view GONE (8) and shuts
 * the page down, and at the end it closes the popup page through Main.
 */
package com.gardenix.v100.card;

import android.view.animation.Animation;

import com.gardenix.yyseller.Main;

class CouponsCloseAnimationListener implements Animation.AnimationListener
{
    final CouponsListView owner;

    CouponsCloseAnimationListener(CouponsListView couponsListView){
        this.owner = couponsListView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        Main.getInstance().closePopupPage(this.owner.page);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        this.owner.setVisibility(8);
        this.owner.page.shutdown();
    }
}
