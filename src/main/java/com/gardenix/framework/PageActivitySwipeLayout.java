/*
 * Frame layout that turns a quick rightward swipe into a back press for its PageActivity. On a
 * down event it records the touch point and time, and on each move it checks distance, direction
 * and elapsed time. It acts only when the popup page is also the top page and that page's view tag
 * is Boolean true. It then posts a delayed PageActivityBackRunnable and keeps intercepting until
 * the gesture ends.
 */
package com.gardenix.framework;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gardenix.utils.Utils;

class PageActivitySwipeLayout extends FrameLayout {
				final PageActivity activity;
				
				public PageActivitySwipeLayout(PageActivity activity, Context context) {
					super(context);
					this.activity = activity;
				}

				public PageActivitySwipeLayout(PageActivity activity, Context context, AttributeSet attrs) {
					super(context, attrs);
					this.activity = activity;
				}

				public PageActivitySwipeLayout(PageActivity activity, Context context, AttributeSet attrs, int defStyle) {
					super(context, attrs, defStyle);
					this.activity = activity;
				}

				/**
				 * Set once a swipe is claimed, so the rest of the gesture up to UP or CANCEL stays
				 * intercepted; each DOWN clears it.
				 */
				private boolean intercepting = false;
				private long downTime = 0;
				private PointF downPoint = new PointF();
				@Override
				public boolean onInterceptTouchEvent(MotionEvent ev) {
					boolean result = false;
					int action = ev.getAction();
					float x = ev.getX();
					float y = ev.getY();
					if (action == MotionEvent.ACTION_DOWN) {
						intercepting = false;
						downPoint.x = ev.getX();
						downPoint.y = ev.getY();
						downTime = System.currentTimeMillis();
					} else if (action == MotionEvent.ACTION_MOVE) {
						float x_offset = x - downPoint.x;
						float y_offset = y - downPoint.y;
						// A swipe needs more than Utils.getRealPixel2(100) of rightward travel,
						// less than that vertically, and under 100 ms since the down event; a
						// leftward move gives a negative x_offset and never qualifies.
						if (x_offset > Utils.getRealPixel2(100) && Math.abs(y_offset) < Utils.getRealPixel2(100) && System.currentTimeMillis()-downTime < 100) {
							if (activity.pageContainer.popupPage != activity.pageContainer.topPage)
								return super.onInterceptTouchEvent(ev);
							Object canslip = ((View)activity.pageContainer.popupPage).getTag();
							// Pages opt in by tagging their view with Boolean.TRUE; a missing tag
							// or any other value leaves the touch to the default handling.
							if (canslip != null && canslip instanceof Boolean && ((Boolean)canslip).booleanValue() ) {
								// The back press runs 100 ms later through the current thread's
								// looper, outside this touch dispatch.
								new Handler().postDelayed(new PageActivityBackRunnable(this), 100);
								intercepting = true;
								result = true;
							}
						}
					} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
						if (intercepting)
							result = true;
					}
					if (!result)
						result = super.onInterceptTouchEvent(ev);
					return result;
				}

}
