/*
 * ViewPager that never intercepts touch events. Gestures always go to the child pages first, and
 * the pager sees them only when no child consumes them.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class NonInterceptViewPager extends ViewPager {
    final OrderListPage page;

    NonInterceptViewPager(OrderListPage orderListPage, Context context) {
        super(context);
        this.page = orderListPage;
    }

    @Override // android.support.v4.view.ViewPager, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
