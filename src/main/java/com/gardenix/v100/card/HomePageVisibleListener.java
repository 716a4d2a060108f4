/*
 * Hides the home page scroll view while the status tips are visible and shows it again once they
 * are hidden.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class HomePageVisibleListener implements StatusTips.OnVisibleChangeListener {

    final HomePage page;

    HomePageVisibleListener(HomePage page1) {
        page = page1;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

}
