package com.gardenix.v100.card;

import android.support.v4.view.ViewPager;

class PageChangeHandler implements ViewPager.OnPageChangeListener {
    final MineServiceList list;

    PageChangeHandler(MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 2 is settling; tabs are numbered one above the pager index, e.g. page 0 selects
        // tab 1.
        if (state == 2) {
            int index = list.pager.getCurrentItem();
            list.selectTab(index + 1);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
    }
}
