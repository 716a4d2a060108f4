package com.gardenix.v100.deal;

import android.support.v4.view.ViewPager;

/**
 * Swaps the tab button images so that the selected page's tab looks active.
 */
class OrderTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderListPage page;

    OrderTabPageChangeListener(OrderListPage orderListPage) {
        this.page = orderListPage;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Each pair passes two resource ids into setButtonImage; the ids are left as they
                // stand.
                this.page.tabOneButton.setButtonImage(2130837757, 2130837756);
                this.page.tabTwoButton.setButtonImage(2130837722, 2130837721);
                return;
            case 1:
                this.page.tabOneButton.setButtonImage(2130837759, 2130837758);
                this.page.tabTwoButton.setButtonImage(2130837720, 2130837719);
                return;
            // Positions other than 0 and 1 leave the tab images unchanged.
            default:
                return;
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }
}
