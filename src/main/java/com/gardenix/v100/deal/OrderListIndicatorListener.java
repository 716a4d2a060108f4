/*
 * Forwards a tab tap on the ViewPagerIndicator to the page's setCurrentPage with the tapped index.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.ViewPagerIndicator;

class OrderListIndicatorListener implements ViewPagerIndicator.OnChangePageListener {
    final GoodsOrderListPage page;

    OrderListIndicatorListener(GoodsOrderListPage page) {
        this.page = page;
    }

    @Override
    public void onChange(int index) {
        page.setCurrentPage(index);
    }
}
