/*
 * Feeds a ViewPager from the list of views kept in the goods order list page. The pager adds the
 * view at a position when it needs it and removes that same view when it destroys the item.
 */
package com.gardenix.v100.deal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GoodsOrderListPagerAdapter extends PagerAdapter {
    final GoodsOrderListPage page;


    GoodsOrderListPagerAdapter(GoodsOrderListPage listpage) {
        this.page = listpage;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.page.pageViews.get(position));
    }

    @Override
    public int getCount() {
        // A null view list counts as zero pages, so the adapter can be attached before the page
        // has built its views.
        return this.page.pageViews != null ? this.page.pageViews.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.page.pageViews.get(position), 0);
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        return this.page.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
