/*
 * Finishes the switch to the activity list, the reverse of ShowListAnimListener: on animation end
 * the service list goes to GONE and the activity list becomes visible. The start, repeat and
 * cancel callbacks do nothing.
 */
package com.gardenix.v100.card;

import android.animation.Animator;
import android.view.View;

class ShowPanelAnimListener implements Animator.AnimatorListener {
    final MineServicePage page;

    ShowPanelAnimListener(MineServicePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.serviceList.setVisibility(View.GONE);
        page.activityList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }
}
