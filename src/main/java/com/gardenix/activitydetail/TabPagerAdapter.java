/*
 * Pager adapter for the attend page: it creates one AttendDetailView per part id on first use and
 * caches it in the page's pageViews map.
 */
package com.gardenix.activitydetail;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.yyseller.PLog;

class TabPagerAdapter extends PagerAdapter {
    final ActAttendDetailPage page;

    TabPagerAdapter(ActAttendDetailPage p) {
        this.page = p;
    }

    /**
     * Removes the view only from the pager; it stays in pageViews, so instantiateItem reuses it
     * later.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.page.pageViews.get(Integer.valueOf(position)));
    }

    @Override
    public int getCount() {
        // The page count is the number of part ids set in setTabInfo, so it is 0 before loading.
        return this.page.partIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AttendDetailView temp;
        PLog.out("aa", new StringBuilder(String.valueOf(position)).toString());
        // For a cached view, the grid is scrolled back to that view's saved selectedIndex before
        // the view is re-added.
        if (this.page.pageViews.get(Integer.valueOf(position)) != null) {
            PLog.out("aa", new StringBuilder(String.valueOf(position)).append("mPages.get(position)!=null").toString());
            temp = (AttendDetailView) this.page.pageViews.get(Integer.valueOf(position));
            ((AttendDetailView) this.page.pageViews.get(Integer.valueOf(position))).userList.gridView.setSelection(((AttendDetailView) this.page.pageViews.get(Integer.valueOf(position))).selectedIndex);
        } else {
            PLog.out("aa", new StringBuilder(String.valueOf(position)).append("mPages.get(position)==null").toString());
            // A new view gets the part id stored for this position.
            temp = new AttendDetailView(this.page, this.page.getContext(), (String) this.page.partIds.get(Integer.valueOf(position)));
            this.page.pageViews.put(Integer.valueOf(position), temp);
        }
        container.addView(temp);
        return temp;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page view is its own key, so identity comparison is enough.
        return arg0 == arg1;
    }
}
