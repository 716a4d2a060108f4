/*
 * A pull-to-refresh vertical container. It builds a header in code and adds it as child 0, with a
 * negative top margin that hides it. The caller's content becomes child 1. A downward drag is
 * intercepted only when the list, scroll or grid view under the finger is at its top. After that,
 * onTouchEvent moves the header's top margin and shrinks the content's bottom margin by the same
 * amount. On release, the header either animates to fully visible and calls the listener, or
 * animates back to hidden. The caller then hides it again through finishRefresh. All margin
 * animation runs through the shared Scroller, which computeScroll applies frame by frame.
 */
package com.gardenix.ctrls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class RefreshableView extends LinearLayout {
    /**
     * The minimum downward travel in pixels between two move events before the drag is taken over.
     * A move must exceed it, so it must be at least 7 pixels.
     */
    private static final int SCROLL_DELTA_THRESHOLD = 6;
    /**
     * Drives header animations. Its current Y is used directly as the header's top margin in
     * computeScroll.
     */
    private Scroller scroller;
    private LinearLayout headerLayout;
    private TextView statusText;
    private ImageView arrowImage;
    private ImageView loadingImage;
    private RefreshListener refreshListener;
    /**
     * Raw screen coordinates of the last touch event. They are shared between interception and
     * touch handling, and are used for move deltas and for hit-testing the scrollable child.
     */
    private int lastX, lastY;
    /**
     * The negated header height. A header with this top margin sits entirely above the visible
     * area. A top margin of 0 means the header is fully shown.
     */
    private final int hiddenTopMargin = -Utils.getRealPixel2(120);
    private boolean scrollLocked = false;
    /**
     * Bottom margin taken from the LayoutParams of the most recently added child. The content's
     * bottom margin is always this base minus how far the header has come down, so the content's
     * total height stays the same.
     */
    private int contentBottomMargin = 0;
    private boolean refreshEnabled = true;

    /**
     * 记录是否正在刷新
     */
    private boolean refreshing = false;

    public RefreshableView(Context context) {
        super(context);

        initViews(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * Depth-first search for the first ListView, ScrollView or GridView whose global visible
     * rectangle contains the point. The search does not descend into a match. A match that is not
     * VISIBLE yields null, and the search moves on to its siblings.
     */
    private View findScrollableView(View child, int x, int y) {
        if (child instanceof ListView
                || child instanceof ScrollView
                || child instanceof GridView) {
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                if (child.getVisibility() != View.VISIBLE) {
                    child = null;
                }

                return child;
            }
        } else if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            int count = viewGroup.getChildCount();

            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                View target = findScrollableView(view, x, y);

                if (target != null) {
                    child = target;

                    return child;
                }
            }
        }

        child = null;

        return child;
    }

    /**
     * A top margin above 0 means the header was pulled past its full height, so the release
     * triggers a refresh. Anything less animates the header away.
     */
    private void handleRelease() {
        LayoutParams layoutParams = (LayoutParams) headerLayout.getLayoutParams();

        if (layoutParams.topMargin > 0) {
            this.startRefresh();
        } else {
            this.collapseHeader();
        }
    }

    /**
     * A downward delta is scaled by 0.3 to give resistance. For example, if hiddenTopMargin were
     * -120, a 20 px pull from -120 gives -114, and the content's bottom margin drops by 6. An
     * upward delta is scaled by 0.9 and is ignored if it would push the header above its hidden
     * position.
     */
    private void moveHeader(int delta) {
        LayoutParams layoutParams = (LayoutParams) headerLayout.getLayoutParams();
        int mt;

        if (delta > 0) {
            mt = (int) (layoutParams.topMargin + delta * 0.3f);
            layoutParams.topMargin = mt;

            headerLayout.setLayoutParams(layoutParams);
            headerLayout.invalidate();

            View contentView = this.getContentView();

            if (contentView != null) {
                layoutParams = (LayoutParams) contentView.getLayoutParams();
                layoutParams.bottomMargin = contentBottomMargin - (mt - hiddenTopMargin);
                contentView.setLayoutParams(layoutParams);
                contentView.invalidate();
            }

            this.invalidate();
        } else {
            mt = (int) (layoutParams.topMargin + delta * 0.9f);

            if (mt >= hiddenTopMargin) {
                layoutParams.topMargin = mt;
                headerLayout.setLayoutParams(layoutParams);
                headerLayout.invalidate();

                View contentView = this.getContentView();

                if (contentView != null) {
                    layoutParams = (LayoutParams) contentView.getLayoutParams();
                    layoutParams.bottomMargin = contentBottomMargin - (mt - hiddenTopMargin);
                    contentView.setLayoutParams(layoutParams);
                    contentView.invalidate();
                }

                this.invalidate();
            }
        }

        // On every move the drag indicator (text and arrow) is shown and the spinner is hidden,
        // undoing what startRefresh showed.
        statusText.setVisibility(VISIBLE);
        arrowImage.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);

        // This check reads the header's own top margin.
        if (((LayoutParams) headerLayout.getLayoutParams()).topMargin > 0) {
            // This uses the same threshold as handleRelease, so the text tells the user what
            // letting go will do.
            statusText.setText(R.string.refreshable_view_release_to_refresh);
            this.arrowImage.setImageResource(R.drawable.arrow2);
        } else {
            statusText.setText(R.string.refreshable_view_pull_to_refresh);
            this.arrowImage.setImageResource(R.drawable.arrow);
        }
    }

    /**
     * Runs from each constructor, so the header is always child 0 before any inflated or
     * caller-added content.
     */
    private void initViews(Context context) {
        scroller = new Scroller(context);

        // The height equals the hidden distance, so the initial top margin moves the header
        // exactly out of view.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, -hiddenTopMargin);
        params.topMargin = this.hiddenTopMargin;
        params.gravity = Gravity.CENTER;
        headerLayout = new LinearLayout(context);
        this.addView(headerLayout, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        RelativeLayout rl = new RelativeLayout(context);
        headerLayout.addView(rl, params);

        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlparams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout rl2 = new RelativeLayout(context);
        // This id lets the status text be placed RIGHT_OF the image holder. The arrow and the
        // spinner overlap inside it.
        rl2.setId(1);
        rl.addView(rl2, rlparams);

        rlparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlparams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowImage = new ImageView(context);
        arrowImage.setImageResource(R.drawable.arrow);
        rl2.addView(arrowImage, rlparams);

        rlparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlparams.addRule(RelativeLayout.CENTER_VERTICAL);
        loadingImage = new ImageView(context);
        rl2.addView(loadingImage, rlparams);
        loadingImage.setImageResource(R.drawable.loading_animation);
        // The animation is started once, here. Afterwards only the spinner's visibility is
        // switched.
        AnimationDrawable myDrawable = (AnimationDrawable) loadingImage.getDrawable();

        if (myDrawable != null) {
            myDrawable.start();
        }

        rlparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlparams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlparams.addRule(RelativeLayout.RIGHT_OF, 1);
        rlparams.leftMargin = Utils.getRealPixel2(20);

        LinearLayout statusLayout = new LinearLayout(context);
        statusLayout.setOrientation(LinearLayout.VERTICAL);
        rl.addView(statusLayout, rlparams);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusText = new TextView(context);
        statusText.setText("松开刷新");
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        statusText.setTextColor(Color.rgb(140, 140, 140));
        statusLayout.addView(statusText, params);
    }

    /**
     * Starts at twice the current margin and moves by hiddenTopMargin. computeScroll clamps every
     * value to hiddenTopMargin. For example, with mt -40 and hidden -120, values run from -80
     * toward -200, so the margin reaches -120 and stays there. With mt already -120, it is clamped
     * to -120 throughout.
     */
    private void collapseHeader() {
        LayoutParams layoutParams = (LayoutParams) headerLayout.getLayoutParams();
        int mt = layoutParams.topMargin;

        this.scroller.startScroll(0, mt * 2, 0, this.hiddenTopMargin);
        this.invalidate();
    }

    private void startRefresh() {
        LayoutParams layoutParams = (LayoutParams) headerLayout.getLayoutParams();
        int mt = layoutParams.topMargin;

        arrowImage.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);

        // Animates the margin from its current value to 0, leaving the header exactly fully
        // visible while refreshing.
        this.scroller.startScroll(0, mt, 0, 0 - mt);

        statusText.setText(R.string.refreshable_view_refreshing);
        this.invalidate();

        // The flag is set only after onRefresh returns, and only when a listener is registered.
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh(this);
            refreshing = true;
        }
    }

    /**
     * Tests the content under the last touch point. It returns false when there is no content,
     * when no supported scrollable view is under the finger, or when a list or grid has no
     * children, so no pull starts in those cases.
     */
    private boolean isContentAtTop() {
        boolean result = false;

        if (this.getChildCount() > 1) {
            View contentView = this.getChildAt(1);
            View scrollable = this.findScrollableView(contentView, lastX, lastY);

            if (scrollable != null) {
                if (scrollable instanceof ListView) {
                    ListView listView = (ListView) scrollable;

                    result = listView.getChildAt(0) != null;

                    if (result) {
                        int top = listView.getChildAt(0).getTop();

                        top = Math.abs(top - listView.getListPaddingTop());
                        // The first row must be within 3 px of the list's top padding and must be
                        // item 0.
                        result = top < 3 && listView.getFirstVisiblePosition() == 0;
                    }
                } else if (scrollable instanceof ScrollView) {
                    ScrollView scrollView = (ScrollView) scrollable;
                    int scrollerY = scrollView.getScrollY();

                    result = (scrollerY == 0);
                } else if (scrollable instanceof GridView) {
                    GridView gridView = (GridView) scrollable;

                    result = gridView.getChildAt(0) != null;

                    if (result) {
                        int top = gridView.getChildAt(0).getTop();

                        top = Math.abs(top - gridView.getListPaddingTop());
                        result = top < 3 && gridView.getFirstVisiblePosition() == 0;
                    }
                }
            }
        }

        return result;
    }

    private View getContentView() {
        // Index 1 is the content, because the header always occupies index 0.
        return this.getChildCount() > 1 ? this.getChildAt(1) : null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only LinearLayout params carry the margin recorded in contentBottomMargin. Other params
        // leave the previous value.
        if (params instanceof LayoutParams) {
            LayoutParams lparams = (LayoutParams) params;

            contentBottomMargin = lparams.bottomMargin;
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (params instanceof LayoutParams) {
            LayoutParams lparams = (LayoutParams) params;

            contentBottomMargin = lparams.bottomMargin;
        }
        super.addView(child, params);
    }

    /**
     * Called each frame while the Scroller runs. The invalidate at the end requests the next frame
     * until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            int scrollerY = this.scroller.getCurrY();
            LayoutParams layoutParams = (LayoutParams) headerLayout.getLayoutParams();

            // The clamp keeps the header from rising above its hidden position, which
            // collapseHeader's overshooting end value relies on.
            scrollerY = Math.max(scrollerY, this.hiddenTopMargin);
            layoutParams.topMargin = scrollerY;
            headerLayout.setLayoutParams(layoutParams);
            headerLayout.invalidate();

            View contentView = this.getContentView();

            if (contentView != null) {
                layoutParams = (LayoutParams) contentView.getLayoutParams();
                layoutParams.bottomMargin = contentBottomMargin - (scrollerY - hiddenTopMargin);
                contentView.setLayoutParams(layoutParams);
                contentView.invalidate();
            }

            this.invalidate();
        }
    }

    /**
     * Callers use this after a refresh to animate the header from wherever it is back to hidden.
     */
    public void finishRefresh(boolean success) {
        LayoutParams layoutParams = (LayoutParams) headerLayout.getLayoutParams();
        int mt = layoutParams.topMargin;

        this.scroller.startScroll(0, mt, 0, this.hiddenTopMargin - mt);
        this.invalidate();
        refreshing = false;
    }

    public boolean getIsRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Raw coordinates are used so that deltas are unaffected by this view's own content
        // shifting as the header moves.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        boolean result = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;
                lastY = y;
                lastX = x;

                // Returning true hands the rest of the gesture to onTouchEvent. refreshEnabled is
                // checked only here, so disabling it does not stop a drag already taken over.
                if (deltaY > SCROLL_DELTA_THRESHOLD && this.isContentAtTop() && refreshEnabled) // 下拉后需要滚动一下再触发下拉！
                    result = true;

                break;
        }

        return result;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;

                // While scrollLocked is false, every move passes this test and moves the header.
                if ((deltaY < SCROLL_DELTA_THRESHOLD && deltaY > -1) || scrollLocked == false) {
                    this.moveHeader(deltaY);
                }

                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                this.handleRelease();
                break;
        }

        // Always consumes the event, so this view keeps receiving the gesture through to
        // ACTION_UP.
        return true;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Called from startRefresh with this view. The header stays fully shown until finishRefresh is
     * called.
     */
    public interface RefreshListener {
        public void onRefresh(RefreshableView lstView);
    }
}
