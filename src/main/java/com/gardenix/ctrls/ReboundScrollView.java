/*
 * A ScrollView that passes each scroll position change on to one optional listener, after the base
 * class has handled it.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    // 阻尼系数
    private static final float DAMPING_FACTOR = 0.5f;
    // 回弹时间
    private static final int SCROLL_BACK_DURATION = 200;
    /**
     * Holds the single registered callback. Null means scroll changes are not forwarded. A later
     * call to setOnScrollChangedListener replaces the earlier listener.
     */
    public OnScrollChangedListener mOnScrollChangedListener;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so the view's own scroll state is already updated when the
        // listener is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null)
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.mOnScrollChangedListener = onScrollChangedListener;
    }

    /**
     * Receives the new and previous horizontal and vertical scroll offsets, in the same order as
     * ScrollView.onScrollChanged.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface dispatchTouchEventListener {
        public boolean dispatchTouchEvent(MotionEvent event);
    }
}
