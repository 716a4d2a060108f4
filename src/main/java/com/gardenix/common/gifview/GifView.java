/*
 * Plays a GifResource's frames. setGifResource stores the resource, adopts its size for measuring
 * and starts an AnimationLoop thread. That thread cycles through resource.frames via
 * getCurrentFrame, puts each bitmap in frameBitmap and calls postInvalidate; onDraw then stretches
 * the bitmap over the view. The loop reads the flags shouldPlay, stopped and running. Attaching,
 * becoming visible or setting a resource starts the loop when allowed; detaching, hiding or stop
 * asks it to end.
 */
package com.gardenix.common.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.utils.Utils;

public class GifView extends View {

	/**
	 * Written by the animation thread and read by onDraw on the UI thread.
	 */
	Bitmap frameBitmap = null;
	
	/**
	 * Cleared by clear; while it is false, a started loop exits on its first check.
	 */
	boolean shouldPlay = true;
	boolean stopped = false;
	
	private GifResource resource = null;
	/**
	 * True from startAnimation until the loop exits or stopAnimation runs; it prevents a second
	 * thread from starting.
	 */
	boolean running = false;
	private AnimationLoop animationLoop;
	
	private Rect drawRect = new Rect();
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	/**
	 * Index of the frame last shown. It starts at 0, so with 3 frames successive calls return
	 * indexes 1, 2, 0, 1; with a single frame they always return 0.
	 */
	private int frameIndex = 0;
	
    private int gifWidth = -1;
    private int gifHeight = -1;
	
	/**
	 * Advances and reads under the frames lock, because the loader may be appending frames at the
	 * same time; returns null when there is no resource or the list is empty.
	 */
	final GifDecoderFrame getCurrentFrame() {
		GifDecoderFrame frame = null;
		if (resource != null) {
			synchronized (resource.frames) {
				if (resource.frames.size() > 0) {
					frameIndex = (frameIndex + 1) % resource.frames.size();
					frame = (GifDecoderFrame) resource.frames.get(frameIndex);
				}
			}
		}
		return frame;
	}

	private void startAnimation() {
		if (!running) {
			running = true;
			// A loop object nulled by stopAnimation is never reused, so a stop request already
			// sent to an old thread stays in force.
			if (animationLoop == null) {
				animationLoop = new AnimationLoop(this);
			}
			new Thread(animationLoop).start();
		}
	}
	
	/**
	 * The old thread sees the request at its next loop check, which can be after a frame delay
	 * that is still in progress.
	 */
	private void stopAnimation() {
		if (animationLoop != null) {
			animationLoop.requestStop();
			animationLoop = null;
		}
		running = false;
	}
	
    public GifView(Context context) {
		super(context);
	}
    
    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GifView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
    
	/**
	 * Empties the frame list of the resource itself, which the loader and any other view holding
	 * that resource also see, and turns playback off.
	 */
	public void clear() {
		if (resource != null) {
			synchronized (resource.frames) {
				resource.frames.clear();
			}
		}
		
		shouldPlay = false;
	}
	
	@Override
	protected void onAttachedToWindow() {
		if (shouldPlay && !stopped && resource != null) {
			startAnimation();
		}
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Scales the bitmap into the full view bounds with filtering and anti-aliasing; the aspect
		// ratio is kept only when onMeasure sized the view to match.
		if (frameBitmap != null) {
			int width = getWidth();
			int height = getHeight();
			
			drawRect.set(0, 0, width, height);
			canvas.setDrawFilter(drawFilter);
			canvas.drawBitmap(frameBitmap, null, drawRect, null);
		}
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        
        // With both sides WRAP_CONTENT, the GIF size is converted through Utils.getRealPixel2 and
        // then bounded by the measure specs.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT && gifWidth > 0 && gifHeight > 0) {
            int width = Utils.getRealPixel2(gifWidth);
            int height = Utils.getRealPixel2(gifHeight);
            width = Math.max(width, getSuggestedMinimumWidth());
            height = Math.max(height, getSuggestedMinimumHeight());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && gifWidth > 0 && gifHeight > 0) {
        	// Only the width wraps: the width follows the resolved height to keep the GIF's ratio;
        	// for example, a 200x100 GIF with height 300 gives width 600.
        	int height = resolveSize(params.height, heightMeasureSpec);
        	int width = gifWidth * height / gifHeight;
            width = Math.max(width, getSuggestedMinimumWidth());
            height = Math.max(height, getSuggestedMinimumHeight());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT && gifWidth > 0 && gifHeight > 0) {
        	int width = resolveSize(params.width, widthMeasureSpec);
        	// Only the height wraps: a 200x100 GIF with width 300 gives height 300*100/200 = 150.
        	int height = gifHeight * width / gifWidth;
            width = Math.max(width, getSuggestedMinimumWidth());
            height = Math.max(height, getSuggestedMinimumHeight());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else {
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Any non-visible state stops the thread; becoming visible restarts it only if playback is
		// wanted, not stopped, and a resource is set.
		if (visibility != View.VISIBLE) {
			stopAnimation();
		} else if (shouldPlay && !stopped && resource != null) {
			startAnimation();
		}
		
		super.onVisibilityChanged(changedView, visibility);
	}
	
	/**
	 * Clears a previous stop(), so later attach, visibility and setGifResource calls may start the
	 * loop again.
	 */
	public void play() {
		stopped = false;
		startAnimation();
	}
	
	public void setGifResource(GifResource resource) {
		this.resource = resource;
		
    	// A null resource or one without a positive size blanks the view and ends playback.
    	if (resource == null || resource.width <= 0 || resource.height <= 0) {
    		frameBitmap = null;
            invalidate();
    		stopAnimation();
    	} else {
    		// Asks for a new layout only when the size changes, since onMeasure derives the view
    		// size from gifWidth and gifHeight.
    		if (gifWidth != resource.width || gifHeight != resource.height) {
				gifWidth = resource.width;
				gifHeight = resource.height;
				requestLayout();
    		}
    		
    		if (!stopped) {
    			startAnimation();
    		}
    	}
	}
	private static final GifLoader gifLoader = new GifLoader();

	/**
	 * All views share one GifLoader and its pool, and an earlier load is not cancelled.
	 */
	public void setImageFile(String file) {
		// Blanks the view until the listener hands over the new resource at its first frame.
		setGifResource(null);
		gifLoader.loadGif(file, GifResource.FORMAT_PNG, new GifViewFileListener(this));
	}
	
	public void setImageResource(int resId) {
		setGifResource(null);
		gifLoader.loadGif(getResources(), resId, GifResource.FORMAT_PNG, new GifViewResourceListener(this));
	}
	
	/**
	 * Unlike detaching or hiding, this sets stopped, so the loop stays off until play is called.
	 */
	public void stop() {
		stopped = true;
		stopAnimation();
	}
}
