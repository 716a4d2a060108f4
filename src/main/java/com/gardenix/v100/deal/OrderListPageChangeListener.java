/*
 * Keeps the tab indicator in step with ViewPager swipes and reloads orders once a new page is
 * selected.
 */
package com.gardenix.v100.deal;

import android.support.v4.view.ViewPager;

class OrderListPageChangeListener implements ViewPager.OnPageChangeListener {
    final GoodsOrderListPage page;

    OrderListPageChangeListener(GoodsOrderListPage page) {
        this.page = page;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
        // The fractional offset lets the indicator follow the drag between two tabs.
        page.tabIndicator.updatePosition(index, offset);
    }

    @Override
    public void onPageSelected(int index) {
        // Cache, current tab and its count are all set up before getOrderList is called for the
        // new index.
        page.cache.clear();
        page.currentTab = page.tabs[index];
        page.currentTab.count = 0;
        page.tabIndicator.setCurItem(index);
        page.getOrderList();
    }
}
