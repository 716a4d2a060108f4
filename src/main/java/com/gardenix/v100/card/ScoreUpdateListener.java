package com.gardenix.v100.card;

import android.animation.ValueAnimator;

/**
 * On each frame of the animation, copies the animated Integer into the view's currentScore and
 * requests a redraw. The animator must produce Integer values.
 */
class ScoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SesameCreditView view;

    ScoreUpdateListener(SesameCreditView owner) {
        this.view = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.currentScore = ((Integer) animation.getAnimatedValue()).intValue();
        this.view.postInvalidate();
    }
}
