package com.gardenix.yyseller;

import android.view.View;
import android.view.animation.Animation;

class IntroAnimEndListener implements Animation.AnimationListener {
    final IntroPage page;

    IntroAnimEndListener(IntroPage page) {
        this.page = page;
    }

    /**
     * When the intro animation ends, animView is set to GONE and leaves the layout; its fill-after
     * animation is cleared, as a view that keeps an animation is still drawn.
     */
    public void onAnimationEnd(Animation animation) {
        this.page.animView.setVisibility(View.GONE);
        this.page.animView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
