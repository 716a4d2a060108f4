/*
 * Updates OrderListPage's two tab buttons whenever the pager selects a page, so the selected tab
 * shows its checked images and the other tab its unchecked ones. Scroll progress and scroll state
 * changes are ignored.
 */
package com.gardenix.v100.deal;

import android.support.v4.view.ViewPager;
import com.gardenix.yyseller.R;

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
        // Position 0 is tab one and position 1 is tab two, matching the setCurrentItem calls in
        // OrderListClickListener; any other position leaves both buttons unchanged.
        switch (position) {
            case 0:
                // Each setButtonImage call gets a normal and a hover drawable. Both buttons are
                // set on every switch, so neither keeps an old checked look.
                this.page.tabOneButton.setButtonImage(R.drawable.framework_goodstab_check_normal, R.drawable.framework_goodstab_check_hover);
                this.page.tabTwoButton.setButtonImage(R.drawable.framework_acttab_uncheck_normal, R.drawable.framework_acttab_uncheck_hover);
                return;
            case 1:
                this.page.tabOneButton.setButtonImage(R.drawable.framework_goodstab_uncheck_normal, R.drawable.framework_goodstab_uncheck_hover);
                this.page.tabTwoButton.setButtonImage(R.drawable.framework_acttab_check_normal, R.drawable.framework_acttab_check_hover);
                return;
            default:
                return;
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }
}
