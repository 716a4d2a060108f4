/*
 * Stacks two page views vertically and lets the user drag or fling between them. setPages adds the
 * two containers' root views with ids 0 and 1, and pageIndex names the shown page by that id. A
 * vertical drag is intercepted only when the upper page is scrolled to its bottom or the lower
 * page to its top. This layout then scrolls with the finger, and on release scrollToPage starts a
 * Scroller animation. computeScroll steps that animation, commits pageIndex and currentIndex when
 * it ends, and reports the direction to the listener.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class GoodsLayout extends ViewGroup {
	
    /**
     * Used as view ids for the two root views, so pageIndex values 0 and 1 match them in
     * getCurrentView and getCurrentIndex.
     */
    private static final int INDEX_UPPER = 0;
    private static final int INDEX_LOWER = 1;
    
    /**
     * Allowed differences between a requested page and pageIndex in scrollToPage; any other
     * difference leaves the target scroll y at 0.
     */
    private static final int OFFSET_PREVIOUS = -1;
    private static final int OFFSET_NONE = 0;
    private static final int OFFSET_NEXT = 1;
    
    // Velocity units and the minimum velocity treated as a fling.
    private static final int MAX_FLING_VELOCITY = 2000;
    
    // The state of user's current touch event.
    private int dragState;
    
    // The delta threshold for starting a drag. 
    private int touchSlop;
    
    // The device's maximum fling velocity.
    private int maxFlingVelocity;
    
    // The id of the page currently shown.
    private int pageIndex;
    
    // The child index of the current page.
    private int currentIndex;
    
    // The target index to arrive at the end of scroller's computeScroll.
    private int targetIndex;
    
    // The tracker used to compute the drag velocity.
    private VelocityTracker velocityTracker;
    
    // The scroller that handle scrolling animation.
    private Scroller scroller;
    
    /**
     * Y of the previous touch event. onTouchEvent advances it on each drag step, but
     * onInterceptTouchEvent leaves it at the down position, so its delta there is the total move
     * since touch down.
     */
    private float lastTouchY;
	
    /**
     * Page shown first; its root view gets id 0 and is laid out at the top.
     */
    private GoodsContainer upperContainer;
    
    /**
     * Page below the upper one; its root view gets id 1.
     */
    private GoodsContainer lowerContainer;
    
    private ChildPageChangedListener pageChangedListener;
	
    /**
     * +1 after moving to a later page, -1 to an earlier one, 0 when the animation returned to the
     * same page; passed to the listener.
     */
    private int scrollDirection;
    
    // Determine whether scroll should be performed immediately.
    private boolean instantScroll;
    
    public GoodsLayout(Context context) {
		this(context, null);
	}

	public GoodsLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * All constructors end here, so init runs once per instance.
	 */
	public GoodsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Reads the touch slop and maximum fling velocity, both scaled for the device, for use by the
	 * touch handlers.
	 */
	private void init() {
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		maxFlingVelocity = (int)(ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
	}
	
	/**
	 * Animates the scroll so that page index is shown, and does nothing while an earlier animation
	 * is still running. setPages must have run first, because getCurrentView returns null when no
	 * child has id pageIndex. computeScroll reads the field targetIndex to commit the page once
	 * the animation ends.
	 */
	private void scrollToPage(int index) {
		if(scroller.isFinished()) {
			int offset = index - pageIndex;
			targetIndex = index;
			boolean different = index != pageIndex;
			
			View v = getFocusedChild();
			if (v != null && different) {
				v.clearFocus();
			}
			
			int newY = 0;
			int y = this.getScrollY();
			// The target is one page height above or below the current page's top. Example: height
			// 1000, on the upper page (top 0) and asking for page 1 gives newY 1000, the lower
			// page's top.
			switch (offset) {
			case OFFSET_PREVIOUS:
				newY = getCurrentView().getTop() - getHeight();
				break;
			case OFFSET_NONE:
				newY = getCurrentView().getTop();
				break;
			case OFFSET_NEXT:
				newY = getCurrentView().getBottom();
				break;
			}
			int dy = newY - y;
        
			// Half a millisecond per pixel, so dy 800 animates over 400 ms. instantScroll is
			// cleared only when used, so if the scroller is busy the flag stays set for the next
			// call.
			int duration = 0;
			if (instantScroll) {
				duration = 0;
				instantScroll = false;
			} else {
				duration = Math.abs(dy) / 2;
			}
			
			scroller.startScroll(0, y, 0, dy, duration);
			invalidate();
			dragState = 0;
		}
	}
	
	/**
	 * The ids set here are what getCurrentView and getCurrentIndex match against pageIndex. The
	 * upper view is added first, so it becomes child 0 and is laid out on top.
	 */
	private void attachContainers() {
		upperContainer.getRootView().setId(INDEX_UPPER);
		lowerContainer.getRootView().setId(INDEX_LOWER);
		addView(upperContainer.getRootView());
		addView(lowerContainer.getRootView());
		postInvalidate();
	}

    /**
     * Chooses the page after a slow release: moving one sixth of the height away from the current
     * page's top switches page. Example: height 1200 gives threshold 200, so on the upper page
     * scrollY 250 targets pageIndex + 1, while scrollY 150 snaps back.
     */
    private void snapToNearestPage() {
        int threshold = getHeight() / 6;
		
		View mFrontPage = getCurrentView();
		int upper = mFrontPage.getTop();
		
		int targetIndex = pageIndex;
		// Scrolling below the current page's top can only lead forward from the upper child, and
		// scrolling above it only backward from the lower child.
		if (upper < getScrollY()) {
			if (getScrollY() - upper >= threshold) {
				if(currentIndex == 0) {
					targetIndex = pageIndex + 1;
				}
			}
		} else if (upper > getScrollY()) {
			if (upper - getScrollY() >= threshold) {
				if(currentIndex == 1) {
					targetIndex = pageIndex - 1;
				}
			}
		}
        
        scrollToPage(targetIndex);
    }
	
    private void resetTouchState() {
        dragState = 0;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
	
    /**
     * Keeps currentIndex, the child position of the page, in step with pageIndex.
     */
    private void setIndex(int index) {
        this.pageIndex = index;
        currentIndex = getCurrentIndex();
    }
    
	@Override
	public void computeScroll() {
		// computeScrollOffset returns true while the animation still has a step to apply,
		// including its last one, where the page index is committed.
		if (scroller.computeScrollOffset()) {
			if (scroller.getCurrY() == scroller.getFinalY()) {
				if (targetIndex > pageIndex) {
                    scrollDirection = 1;
                    setIndex(targetIndex);
                } else if (targetIndex < pageIndex) {
                    scrollDirection = -1;
                    setIndex(targetIndex);
                } else {
                    scrollDirection = 0;
                }
                setIndex(targetIndex);
			}
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
            // The listener is called on every animation step, not only the last; until the final
            // step sets it, scrollDirection still holds the value from the previous scroll.
            if (pageChangedListener != null) {
			    pageChangedListener.onChangedCompleted(scrollDirection);
			}
		}
	}

	/**
	 * Finds the child position of the view whose id equals pageIndex, and keeps the previous value
	 * when no child matches.
	 */
	public int getCurrentIndex() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == pageIndex) {
                return i;
            }
        }
        return currentIndex;
    }
	
	public View getCurrentView() {
    	for (int i = 0; i < getChildCount(); i++)
		{
			int id = getChildAt(i).getId();
			if(id == pageIndex) {
				return getChildAt(i);
			}
		}
		return null;
    }

	/**
	 * Jumps to the upper page without animation, then asks the upper container to return to its
	 * own top.
	 */
	public void gotoTop() {
		instantScroll = true;
		scrollToPage(0);
		upperContainer.gotoTop();
	}
	
	/**
	 * Takes the gesture from the page only once the finger passes touch slop in a direction that
	 * crosses into the other page: up from the bottom of the upper page, or down from the top of
	 * the lower page. While an animation runs, nothing is intercepted.
	 */
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		
        if (scroller.isFinished()) {
			int action = ev.getAction();
			float touchY = ev.getY();
			
            switch(action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = touchY;
				dragState = scroller.isFinished() ? 0 : 1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the down position, because lastTouchY is not updated here; a
				// negative value means the finger moved up.
				int dy = (int) (touchY - lastTouchY);
				
				if (Math.abs(dy) > touchSlop) {
					if (dy < 0 && upperContainer.isAtBottom()
							&& currentIndex == 0) {
						dragState = 1;
					} else if (dy > 0 && lowerContainer.isAtTop()
							&& currentIndex == 1) {
						dragState = 1;
					}
				}
				
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragState = 0;
				break;
			}
			
			intercept = dragState != 0;
		}
		
		return intercept;
	}

	/**
	 * Stacks visible children by position, with child i starting at i times its measured height.
	 * With height 1000 the upper page spans 0 to 1000 and the lower one 1000 to 2000.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = 0;
        for(int index = 0, count = getChildCount(); index < count; index++) {
        	View child = getChildAt(index);
        	if(child.getVisibility() != GONE) {
	        	int width = child.getMeasuredWidth();
	        	int height = child.getMeasuredHeight();
	        	offset = height * index;
	        	child.layout(0, offset, width, offset + height);
	        }
        }
	}
	
    /**
     * Each child is measured with this layout's own specs, so each page is as large as the layout;
     * a child that throws while measuring is logged and skipped.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int index = 0, count = getChildCount(); index < count; index++) {
            try {
				getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
    
	/**
	 * Consumes every event while no animation runs, and none while one does.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
        if(scroller.isFinished()) {
			if(velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			
			int action = ev.getAction();
			float touchY = ev.getY();
			
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	// In the lower page's own coordinates; r.top <= 0 below means no part of the lower
	        	// page's top is scrolled out of view.
	        	Rect r = new Rect();
	        	lowerContainer.getRootView().getLocalVisibleRect(r);
	        	
	        	// if currently not in drag state, determine whether should start drag
	            if(dragState != 1) {
	                int delta = (int)Math.abs(touchY - lastTouchY);
	            
					if(delta > touchSlop) {
						dragState = 1;
					}
	            }

				if (touchY > 0 && dragState == 1) {
					// Positive dy means the finger moved up, which scrolls toward the lower page.
					int dy = (int) (lastTouchY - touchY);
					lastTouchY = touchY;
					int y = getScrollY();
					
					if (currentIndex == 0) {
						if(upperContainer != null) {
							if (upperContainer.isAtBottom()) {
								// Keeps scrollY from going below 0: with scrollY 30 and dy -50,
								// the step is clamped to -30.
								int min = y * -1;
								int final_dy = Math.max(min, dy);
								scrollBy(0, final_dy);
							}
						}
					} else if(currentIndex == 1) {
						if (lowerContainer != null 
								&& lowerContainer.isAtTop() && r.top <= 0) {
							scrollBy(0, dy);
						}
					}
				}
				
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(dragState == 1) {
					VelocityTracker tracker = velocityTracker;
					
	                // Units of 2000 ms make getYVelocity pixels per two seconds, so the threshold
	                // of 2000 below means a release faster than 1000 pixels per second counts as a
	                // fling. A positive velocity is a downward finger motion.
	                tracker.computeCurrentVelocity(MAX_FLING_VELOCITY, maxFlingVelocity);
	                int velocityY = (int) tracker.getYVelocity();
	                
	                if (Math.abs(velocityY) > MAX_FLING_VELOCITY) {
	                	if (velocityY > 0 && currentIndex == 1 
	                			&& lowerContainer.isAtTop()) {
	                		scrollToPage(pageIndex - 1);
	                	} else if (velocityY < 0 && currentIndex == 0) {
	                		scrollToPage(pageIndex + 1);
	                	} else {
	                		scrollToPage(pageIndex);
	                	}
	                } else {
	                    // Too slow for a fling, so the page is picked by distance instead.
	                    snapToNearestPage();
	                }
	                
	                if(velocityTracker != null) {
	                	velocityTracker.recycle();
	            		velocityTracker = null;
	                }
	                
	            }
				dragState = 0;
	            break;
	        }
			
			result = true;
		}
			
        return result;
    }
	
	public void setPageChangedListener(ChildPageChangedListener listener) {
		pageChangedListener = listener;
	}

	/**
	 * Must run before any scroll or touch, since the touch handlers use both containers; stores
	 * them and adds their root views as the two pages.
	 */
	public void setPages(GoodsContainer upperContainer, GoodsContainer lowerContainer) {
        this.upperContainer = upperContainer;
        this.lowerContainer = lowerContainer;
        attachContainers();
    }
	
	/**
	 * Receives +1, -1 or 0 as set in computeScroll.
	 */
	public interface ChildPageChangedListener {
		public void onChangedCompleted(int direction);
	}
	
	/**
	 * Supplies one page; its scroll-edge queries decide when a drag may move between pages.
	 */
	public interface GoodsContainer {

		/**
		 * @return the container's root view. 
		 */
	    public View getRootView();

	    public boolean isAtBottom();
	    
	    public boolean isAtTop();
	    
	    public void gotoTop();
	}
	
}
