/*
 * Keeps the highlighted tab in step with swipes: when the pager starts settling, it reads the
 * current item and selects that position plus one. Scroll offsets and page-selected calls are
 * ignored.
 */
package com.gardenix.v100.card;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MineActivityList activity;

    TabPageChangeListener(MineActivityList activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // Uses the same page-to-tab rule as TabClickListener, so settling on page 2 selects
            // tab 3, the off-shelf tab.
            int position = this.activity.viewPager.getCurrentItem();
            this.activity.selectTab(position + 1);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
