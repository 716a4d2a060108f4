/*
 * Forwards a tab chosen on the indicator to the attend page's selectPage, which moves the
 * ViewPager to that index.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.ViewPagerIndicator;

class TabIndicatorListener implements ViewPagerIndicator.OnChangePageListener {
    final ActAttendDetailPage page;

    TabIndicatorListener(ActAttendDetailPage p) {
        this.page = p;
    }

    @Override
    public void onChange(int index) {
        this.page.selectPage(index);
    }
}
