/*
 * Handles clicks for MineActivityList's back button, four status tabs and add-service button,
 * telling them apart by comparing the clicked view with each. A tab click pages the viewPager with
 * animation and highlights the tab. The add button pops up a new ChooseServicePage.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Main;

class TabClickListener implements View.OnClickListener {
    final MineActivityList activity;

    TabClickListener(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.backButton) {
            ((Activity) this.activity.getContext()).onBackPressed();
        } else if (v == this.activity.tabOffShelf) {
            // Tab numbers are always the page plus one: ongoing is page 0 and tab 1, ended 1 and
            // 2, off-shelf 2 and 3, reviewing 3 and 4.
            this.activity.viewPager.setCurrentItem(2, true);
            this.activity.selectTab(3);
        } else if (v == this.activity.tabOngoing) {
            this.activity.viewPager.setCurrentItem(0, true);
            this.activity.selectTab(1);
        } else if (v == this.activity.tabReviewing) {
            this.activity.viewPager.setCurrentItem(3, true);
            this.activity.selectTab(4);
        } else if (v == this.activity.tabEnded) {
            this.activity.viewPager.setCurrentItem(1, true);
            this.activity.selectTab(2);
        } else if (v == this.activity.addServiceButton) {
            ChooseServicePage page = new ChooseServicePage(activity.getContext());
            Main.getInstance().popupPage(page);
        }
    }
}
