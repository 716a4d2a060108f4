/*
 * Starts a follow-up drop when an animation it watches ends: the page's centre marker moves down
 * from 0 to Utils.getRealPixel2(25) over 100 ms, slowing toward the end. Start, repeat and cancel
 * callbacks are ignored. Under the Android animator contract, a cancelled animation also reaches
 * onAnimationEnd.
 */
package com.gardenix.common.position;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.gardenix.utils.Utils;

class SearchPositionAnimListener implements Animator.AnimatorListener {

    SearchPositionAnimListener(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(page.centerMarker, "translationY", new float[] {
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

    final SearchPositionPage page;
}
