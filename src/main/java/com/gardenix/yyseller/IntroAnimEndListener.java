package com.gardenix.yyseller;

import android.view.View;
import android.view.animation.Animation;

class IntroAnimEndListener implements Animation.AnimationListener {
    final IntroPage page;

    IntroAnimEndListener(IntroPage page) {
        this.page = page;
    }

    /**
     * When the intro animation ends, animView is set to GONE and leaves the layout.
     */
    public void onAnimationEnd(Animation animation) {
        this.page.animView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
