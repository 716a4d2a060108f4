/*
 * Serves a fixed set of prebuilt page views from the owning MineActivityList's pages list to a
 * ViewPager; nothing is inflated here, so each page's view is added to the container when the
 * pager asks for it and removed when the pager drops it.
 */
package com.gardenix.v100.card;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ActivityPagerAdapter extends PagerAdapter {
    final MineActivityList activityList;

    ActivityPagerAdapter(MineActivityList activityList) {

        this.activityList = activityList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object) {
        // The object argument is ignored and the view is looked up again by position, so pages
        // must not be reordered while the pager holds them.
        container.removeView((View) activityList.pages.get(position));
    }

    @Override
    public int getCount() {
        return activityList.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) activityList.pages.get(position));
        return activityList.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added as the key object.
        return view == object;
    }

    /**
     * The tab id of a pager position: pages are held in tab order, so position 0 is tab 1.
     */
    public int getItemId(int position) {
        return position + 1;
    }
}
