/*
 * Finishes the switch back to the service list: when the animation ends, the service list is shown
 * and the activity list is removed from layout. The other callbacks do nothing, so both lists keep
 * their visibility while the animation runs.
 */
package com.gardenix.v100.card;

import android.animation.Animator;
import android.view.View;

class ShowListAnimListener implements Animator.AnimatorListener {
    final MineServicePage page;

    ShowListAnimListener(MineServicePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator arg0) {

        page.serviceList.setVisibility(View.VISIBLE);
        page.activityList.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }
}
