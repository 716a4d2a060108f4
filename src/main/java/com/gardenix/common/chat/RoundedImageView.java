package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture, and with mutateBackground its background too, is clipped to rounded
 * corners or to an oval, with an optional border drawn around the edge.
 */
public class RoundedImageView extends ImageView {
	private float cornerRadius = 0f;
	private float borderWidth = 0f;
	private int borderColor = 0xFF000000;
	private boolean oval = false;
	private boolean mutateBackground = false;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context) {
		super(context);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	public void setBorderWidth(float width) {
		borderWidth = width;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderColor = color;
		invalidate();
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	public void setMutateBackground(boolean mutate) {
		mutateBackground = mutate;
		invalidate();
	}

	private void buildPath() {
		float inset = borderWidth / 2f;
		rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		clipPath.reset();
		if (oval) {
			clipPath.addOval(rect, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// With mutateBackground the background is clipped as well, otherwise only the picture.
		if (mutateBackground && getWidth() > 0 && getHeight() > 0) {
			buildPath();
			int save = canvas.save();
			canvas.clipPath(clipPath);
			super.draw(canvas);
			canvas.restoreToCount(save);
			drawBorder(canvas);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mutateBackground || getWidth() <= 0 || getHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		buildPath();
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		drawBorder(canvas);
	}

	private void drawBorder(Canvas canvas) {
		if (borderWidth > 0 && (borderColor >>> 24) != 0) {
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			canvas.drawPath(clipPath, borderPaint);
		}
	}
}
