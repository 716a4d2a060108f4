/*
 * Chains a short drop after another animation: when the watched animation ends, the page's centre
 * pin moves down from 0 to Utils.getRealPixel2(25) over 100 ms, slowing toward the end. The other
 * three callbacks do nothing.
 */
package com.gardenix.common.position;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.gardenix.utils.Utils;

class PositionPageAnimListener implements Animator.AnimatorListener {

    PositionPageAnimListener(PositionPage positionpage)
    {
        page = positionpage;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        // The drop always starts from translationY 0, whatever offset the pin had when the first
        // animation ended.
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(page.centerPin, "translationY", new float[] {
            0.0F, Utils.getRealPixel2(25)
        }).setDuration(100L);
        objectanimator.setInterpolator(new DecelerateInterpolator());
        objectanimator.start();
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }

    final PositionPage page;
}
