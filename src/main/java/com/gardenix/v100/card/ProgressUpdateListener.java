package com.gardenix.v100.card;

import android.animation.ValueAnimator;

/**
 * On each frame of the animation, copies the animated float into the view's currentAngle and
 * requests a redraw through postInvalidate.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SesameCreditView view;

    ProgressUpdateListener(SesameCreditView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        this.view.currentAngle = (float) ((Float) animation.getAnimatedValue()).floatValue();
        this.view.postInvalidate();
    }
}
