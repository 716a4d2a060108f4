/*
 * A TextView that breaks its text into pieces no wider than the measured width, stores them in
 * `lines`, and scrolls through them with an AutoScrollRunnable on a background thread, alongside a
 * message handler built on this view. Text set before the first onMeasure is only stored;
 * onMeasure sets maxWidth and then splits it. stop() ends the running task and clears the
 * handler's pending callbacks and messages.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class AutoScrollTextView extends TextView {
	private static final int defaultId = 1;
	private CharSequence text;
	private int maxWidth = 100;
	
	ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
	
	AutoScrollTextView.OnSwithListener innerSwitchListener;
	
	AutoScrollTextView.OnSwithListener switchListener;
	
	
	ScrollHandlerHelper handler = new AutoScrollMessageHandler(this, this);
	
	private AutoScrollRunnable scrollTask;
	
	boolean repeating = false;
	
	private boolean measured = false;
	
	public AutoScrollTextView(Context context) {
		super(context);
	}
	
	/**
	 * EXACTLY and AT_MOST take the spec size. UNSPECIFIED falls back to the current maxWidth,
	 * which starts at 100.
	 */
	private int measureWidth(int widthMeasureSpec) {
		int result = maxWidth;
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
			// We were told how big to be
			result = specSize;
		}
		return result;
	}
	
	/**
	 * Ensures exactly one scroll task runs. A running task is stopped and replaced; an idle one is
	 * replaced and started on a new thread.
	 */
	private void restartScroll() {
		// Each branch ends with a fresh task on a new thread; only a task that is still running is
		// stopped first.
		if (null == scrollTask) {
			scrollTask = new AutoScrollRunnable(this);
			new Thread(scrollTask).start();
		} else if (!scrollTask.isRunning()) {
			scrollTask = new AutoScrollRunnable(this);
			new Thread(scrollTask).start();
		} else {
			scrollTask.stop();
			scrollTask = new AutoScrollRunnable(this);
			new Thread(scrollTask).start();
		}
	}
	
	// Breaks the text into pieces that each fit within maxWidth
	private void splitText(CharSequence text) {
		// Text is measured from start to end, with end exclusive. Once width + 5 exceeds maxWidth
		// and the piece holds at least two characters, the piece without its last character is
		// emitted and end steps back to re-measure from the new start. For example, with maxWidth
		// 100 and 30 per character, "abcdef" gives "abc" (120 + 5 > 100 at end 4) and then "def",
		// added when end reaches length - 1. A one-character text runs no loop pass and adds no
		// piece.
		if (null != text) {
			StringBuffer sb = new StringBuffer(text);
			if (sb.length() > 0) {
				int start = 0, end;
				Rect bounds = new Rect();
				TextPaint paint = getPaint();
				for (end = 1; end < sb.length(); end++) {
					paint.getTextBounds(sb.toString(), start, end, bounds);
					if ((bounds.width() + 5) > maxWidth && end - 1 > start) {
						lines.add(sb.substring(start, end-1));
						start = end - 1;
						end--;
					} else {
						if(end == sb.length() - 1){
							lines.add(sb.substring(start, end+1));
						} 
					}
				}
			} else {
				setText(text);
			}
		}
	}
	
	/**
	 * Uses the laid-out height once there is one. Before that, it uses one line height plus
	 * vertical padding plus 10 scaled pixels.
	 */
	private int getH() {
		int result = 100;
		if (getHeight() > 0) {
			result = getHeight();
		} else {
			result = getLineHeight();
			result += getPaddingTop() + getPaddingBottom() + Utils.getRealPixel2(10);
		}
		return result;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		maxWidth = measureWidth(widthMeasureSpec);
		setMeasuredDimension(maxWidth, getH());
		// Only the first measure splits the stored text; later calls to setAutoScrollText split at
		// once.
		if (!measured) {
			measured = true;
			setAutoScrollText(text);
		}
	}
	
	public void repeat(boolean repeated) {
		repeating = repeated;
	}
	
	public void setAutoScrollText(CharSequence text) {
		this.text = text;
		if (measured) {
			lines.clear();
			splitText(text);
			// With fewer than two pieces there is nothing to cycle through, so repeating is turned
			// off.
			if (lines.size() < 2) {
				repeating = false;
			}
			restartScroll();
		}
	}
	
	public void setOnInnerSwithListener(AutoScrollTextView.OnSwithListener listener) {
		innerSwitchListener = listener;
	}
	
	public void setOnSwithListener(AutoScrollTextView.OnSwithListener listener) {
		switchListener = listener;
	}
	
	public void stop() {
		if (scrollTask != null) {
			scrollTask.stop();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessagesOnClose(null);
		}
	}

	public interface OnSwithListener {
		public void OnSwith();
	}
}
