/*
 * Adapts OrderListPage's pages list to the ViewPager: the page count is the list size, and each
 * position maps to the view at the same index.
 */
package com.gardenix.v100.deal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class OrderListPagerAdapter extends PagerAdapter {
    final OrderListPage page;

    OrderListPagerAdapter(OrderListPage orderListPage) {
        this.page = orderListPage;
    }

    /**
     * Removes the view found at this position in the list, so the list must not be reordered while
     * the pager shows its views.
     */
    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.page.pages.get(position));
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return this.page.pages.size();
    }

    /**
     * Adds the stored view at child index 0 and returns the same view as the page key, which
     * isViewFromObject matches by identity.
     */
    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.page.pages.get(position), 0);
        return this.page.pages.get(position);
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
