/*
 * Draws a bordered button by nesting two rounded fills. This FrameLayout's background is a rounded
 * fill in the line colour, and its padding sets the border width. The TextView inside has a
 * rounded fill in the inside colour, so the outer colour shows only as a ring. Every setter
 * rebuilds its selector from the stored colours and cornerRadius, so colours and radius can be set
 * in either order. setLineWitdth1 draws the border as a stroke on the outer background instead.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class LineEdgingButton extends FrameLayout {
	private int insideColor;
	private int insideColorPressed;
	private int lineColor;
	private int lineColorPressed;
	private int lineWidth;
	private TextView textView;

	/**
	 * Adds a stroke only for a positive width, so a width of 0 or less gives a plain rounded fill.
	 */
	public static GradientDrawable getGradientDrawable(int solidColor, float radius, int strokeWidth, int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(solidColor);

		if(strokeWidth > 0) {
			drawable.setStroke(strokeWidth, strokeColor);
		}

		return drawable;
	}

	private float cornerRadius;

	private GradientDrawable createRoundedDrawable(int color, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(color);
		return drawable;
	}

	public LineEdgingButton(Context context) {
		super(context);
		initViews(context);
	}

	public LineEdgingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LineEdgingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * The text view fills the frame, so the frame's padding decides how much of the outer
	 * background stays visible around it.
	 */
	private void initViews(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		this.textView = new TextView(context);
		this.textView.setPadding(1, 1, 1, 1);
		this.textView.setGravity(Gravity.CENTER);

		addView(this.textView, params);
	}

	public CharSequence getText() {
		return this.textView.getText();
	}

	/**
	 * Passes the same colour for both selector states, so the fill stays the same when pressed.
	 */
	public void setInsideColor(int color) {
		this.insideColor = color;
		this.insideColorPressed = color;
		StateListDrawable selector = Utils.newSelector(getContext(), createRoundedDrawable(color, this.cornerRadius),
			createRoundedDrawable(color, this.cornerRadius));
		this.textView.setBackgroundDrawable(selector);
	}

	public void setInsideColor(int color, int pressedColor) {
		this.insideColor = color;
		this.insideColorPressed = pressedColor;
		StateListDrawable selector = Utils.newSelector(getContext(), createRoundedDrawable(this.insideColor, this.cornerRadius),
			createRoundedDrawable(this.insideColorPressed, this.cornerRadius));
		this.textView.setBackgroundDrawable(selector);
	}

	public void setLineColor(int color, int pressedColor) {
		this.lineColor = color;
		this.lineColorPressed = pressedColor;
		StateListDrawable selector = Utils.newSelector(getContext(), createRoundedDrawable(this.lineColor, this.cornerRadius),
			createRoundedDrawable(this.lineColorPressed, this.cornerRadius));
		setBackgroundDrawable(selector);
	}

	/**
	 * Equal padding on all four sides insets the text view: a width of 3 leaves a ring 3 pixels
	 * wide of the line-colour background.
	 */
	public void setLineWitdth(int lineWidth) {
		this.lineWidth = lineWidth;
		setPadding(this.lineWidth, this.lineWidth, this.lineWidth, this.lineWidth);
	}

	/**
	 * Uses the current lineColor for both states, so setLineColor must run first for the stroke to
	 * take that colour. It replaces the background built by setLineColor and leaves the padding
	 * unchanged.
	 */
	public void setLineWitdth1(int lineWidth1) {
		this.lineWidth = lineWidth1;
		StateListDrawable selector = Utils.newSelector(getContext(), getGradientDrawable(16777215, this.cornerRadius, lineWidth1, this.lineColor),
			getGradientDrawable(16777215, this.cornerRadius, lineWidth1, this.lineColor));
		setBackgroundDrawable(selector);
	}

	/**
	 * Rebuilds both layers with the new radius. Colour fields that were never set are still 0, and
	 * the rebuilt drawables use 0 until a colour setter runs.
	 */
	public void setRadius(float cornerRadius1) {
		this.cornerRadius = cornerRadius1;
		StateListDrawable selector = Utils.newSelector(getContext(), createRoundedDrawable(this.lineColor, this.cornerRadius),
			createRoundedDrawable(this.lineColorPressed, this.cornerRadius));
		setBackgroundDrawable(selector);
		selector = Utils.newSelector(getContext(), createRoundedDrawable(this.insideColor, this.cornerRadius),
			createRoundedDrawable(this.insideColorPressed, this.cornerRadius));
		this.textView.setBackgroundDrawable(selector);
	}

	public void setSingleLine() {
		this.textView.setSingleLine();
		this.textView.setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setText(String text) {
		this.textView.setText(text);
		this.textView.invalidate();
	}

	public void setTextColor(int color, int pressedColor) {
		ColorStateList colorState = Utils.createColorStateList(color, pressedColor);
		this.textView.setTextColor(colorState);
	}

	public void setTextGravity(int gravity) {
		this.textView.setGravity(gravity);
		this.textView.invalidate();
	}

	/**
	 * Sets top and bottom padding to zero, replacing the 1-pixel padding from initViews.
	 */
	public void setTextLeftRightPadding(int padding) {
		this.textView.setPadding(padding, 0, padding, 0);
	}

	/**
	 * Unit 1 is TypedValue.COMPLEX_UNIT_SP, so the size is in scaled pixels.
	 */
	public void setTextSize(float size) {
		this.textView.setTextSize(1, size);
	}
}
