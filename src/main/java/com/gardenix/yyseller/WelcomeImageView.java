/*
 * Custom view that draws its bitmap at full screen width with the height scaled to keep the aspect
 * ratio, anchored at the top-left.
 */
package com.gardenix.yyseller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gardenix.utils.Utils;

class WelcomeImageView extends View {
	final WelcomePage welcomePage;
	private Bitmap bitmap;
	/**
	 * Antialiasing and bitmap filtering are enabled on the canvas so the scaled image is smoothed.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Rect destRect = new Rect();
	private Rect srcRect = new Rect();
	public WelcomeImageView(WelcomePage welcomePage, Context context) {
		super(context);
		this.welcomePage=welcomePage;
	}

	public WelcomeImageView(WelcomePage welcomePage, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.welcomePage=welcomePage;
	}

	public WelcomeImageView(WelcomePage welcomePage, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.welcomePage=welcomePage;
	}
	
	/**
	 * Does not invalidate, so the new bitmap appears only on the next redraw.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.setDrawFilter(drawFilter);
			int bw = bitmap.getWidth();
			int bh = bitmap.getHeight();
			int dw = Utils.getScreenW();
			// Example: a 720x1280 bitmap on a 1080 px wide screen draws as 1080x1920; any height
			// beyond the view's bounds is clipped.
			int dh = dw * bh / bw;
			destRect.set(0, 0, dw, dh);
			srcRect.set(0, 0, bw, bh);
			canvas.drawBitmap(bitmap, srcRect, destRect, null);
		}
	}
}
