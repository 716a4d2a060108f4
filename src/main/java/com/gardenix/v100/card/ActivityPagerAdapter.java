package com.gardenix.v100.card;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over a fixed list of prebuilt views; each page object is the view itself.
 */
class ActivityPagerAdapter extends PagerAdapter {
    final MineActivityList activityList;

    ActivityPagerAdapter(MineActivityList activityList) {

        this.activityList = activityList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object) {
        // Views are kept in the list after removal, so they can be added again later.
        container.removeView((View) activityList.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return activityList.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) activityList.pageViews.get(position));
        return activityList.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the same view it added.
        return view == object;
    }
}
