/*
 * A ScrollView that reports its new vertical scroll offset to one optional listener each time the
 * scroll position changes. Setting a listener replaces the previous one, and passing null stops
 * reporting.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AbsScrollView extends ScrollView {
    private AbsScrollView.OnScrollListener scrollListener;

    public AbsScrollView(Context context) {
        this(context, null);
    }

    public AbsScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the new top offset t is forwarded; the horizontal and old offsets are dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(t);
        }
    }

    public void setOnScrollListener(AbsScrollView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

	public interface OnScrollListener {
	    void onScroll(int i);
	}
}
