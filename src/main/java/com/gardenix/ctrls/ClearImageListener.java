/*
 * Animation callback for the scroller's slide view. When the animation ends, the view is set to
 * GONE and its image is cleared; the start and repeat callbacks do nothing.
 */
package com.gardenix.ctrls;

import android.view.View;
import android.view.animation.Animation;

class ClearImageListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
        this.scroller.slideView.setVisibility(View.GONE);
        this.scroller.slideView.setImageBitmap(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    final ImgScroller scroller;

    ClearImageListener(ImgScroller scroller) {
        super();
        this.scroller = scroller;
    }
}
