/*
 * Feeds the page's pageList views into a ViewPager through the View-container callbacks:
 * instantiateItem adds the view at its position and returns that same view as the key, which is
 * why isViewFromObject compares by identity.
 */
package com.gardenix.v100.deal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class OrderPagerAdapter extends PagerAdapter {
    final ActStageListPage page;

    OrderPagerAdapter(ActStageListPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null pageList gives zero pages.
        return this.page.pageList != null ? this.page.pageList.size() : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.page.pageList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.page.pageList.get(position), 0);
        return this.page.pageList.get(position);
    }
}
