/*
 * A touchable layout that holds an icon and a label inside an inner container. It swaps the icon,
 * background and text color to pressed versions on touch down and back on touch up. Unset values
 * are marked by -1 for background colors and 0 for text colors, so those exact colors cannot be
 * chosen. A bitmap pair takes precedence over a drawable pair, and the layout setters act on the
 * inner container and its two children.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class IconButton extends LinearLayout {
	private ImageView iconView;
	private TextView textView;
	private Bitmap normalBitmap = null;
	private Bitmap pressedBitmap = null;
	private Drawable normalDrawable = null;
	private Drawable pressedDrawable = null;
	private int pressedBackgroundColor = -1;
	private int normalBackgroundColor = -1;
	private int pressedTextColor = 0;
	private int normalTextColor = 0;
	/**
	 * Holds the icon and the text; orientation, spacing and order changes apply to it, not to this
	 * layout.
	 */
	private LinearLayout container;
	
	public IconButton(Context context) {
		super(context);
		initViews(context);
	}
	
	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Icon first, then text, both centered; setSpace and setIconPosition rely on this two-child
	 * order.
	 */
	private void initViews(Context context) {
		LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(container, lp);
		
		LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		iconView = new ImageView(context);
		container.addView(iconView, lp1);
		iconView.setScaleType(ScaleType.CENTER_INSIDE);

		LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.CENTER;
		textView = new TextView(context);
		container.addView(textView, lp2);
	}
	
	/**
	 * Returns this view's own onTouchEvent result instead of dispatching, so the inner icon and
	 * text views never receive touches and this layout alone handles clicks.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN){
			if(pressedBitmap != null) {
				iconView.setImageBitmap(pressedBitmap);
			} else if(pressedDrawable != null) {
				iconView.setImageDrawable(pressedDrawable);
			}
			if(pressedBackgroundColor != -1) {
				setBackgroundColor(pressedBackgroundColor);
			}
			if(pressedTextColor != 0) {
				textView.setTextColor(pressedTextColor);
			}
		}
		if(action == MotionEvent.ACTION_UP){
			if(normalBitmap != null) {
				iconView.setImageBitmap(normalBitmap);
			} else if(normalDrawable != null) {
				iconView.setImageDrawable(normalDrawable);
			}
			if(normalBackgroundColor != -1) {
				setBackgroundColor(normalBackgroundColor);
			}
			if(normalTextColor != 0) {
				textView.setTextColor(normalTextColor);
			}
		}
		
	    return super.onTouchEvent(event);
	}
	
	public String getText() {
		return textView.getText().toString();
	}

	public void setButtonDrawable(Drawable normal, Drawable pressed) {
		normalDrawable = normal;
		pressedDrawable = pressed;
		iconView.setImageDrawable(normalDrawable);
	}
	
	/**
	 * Gives the icon a background built by Utils.newSelector from the two resource ids. The bitmap
	 * and drawable fields stay unchanged, so the swap in dispatchTouchEvent does not apply to it.
	 */
	public void setButtonImage(int normalId, int pressedId){
		iconView.setBackgroundDrawable(Utils.newSelector(getContext(), normalId, pressedId));
	}

	public void setButtonImage(Bitmap normalBitmap, Bitmap pressedBitmap) {
		this.normalBitmap = normalBitmap;
		this.pressedBitmap = pressedBitmap;
		iconView.setImageBitmap(this.normalBitmap);
	}

	public void setIconMarginLeft(int i){
		// The cast holds because the icon sits in a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iconView.getLayoutParams();
		lp.leftMargin = i;
		iconView.setLayoutParams(lp);
		iconView.invalidate();
	}
	
	/**
	 * Replaces both child views with new ones in the chosen order, so any text, image, colors or
	 * margins set earlier are lost and must be set again. The stored bitmaps, drawables and colors
	 * return only when the next touch swaps them in.
	 */
	public void setIconPosition(boolean imageFront){
		container.removeAllViews();
		if(imageFront)
		{
			LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp1.gravity = Gravity.CENTER;
			iconView = new ImageView(getContext());
			container.addView(iconView, lp1);
			iconView.setScaleType(ScaleType.CENTER_INSIDE);

			LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp2.gravity = Gravity.CENTER;
			textView = new TextView(getContext());
			container.addView(textView, lp2);
			
		}else
		{
			LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp3.gravity = Gravity.CENTER;
			textView = new TextView(getContext());
			container.addView(textView, lp3);

			LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp4.gravity = Gravity.CENTER;
			iconView = new ImageView(getContext());
			container.addView(iconView, lp4);
			iconView.setScaleType(ScaleType.CENTER_INSIDE);
		}
	}
	
	public void setOnTouchColor(int clickBackgroundColor,int normalBackgroundColor){
		this.pressedBackgroundColor = clickBackgroundColor;
		this.normalBackgroundColor = normalBackgroundColor;
	}
	
	/**
	 * Applies the normal color at once, so the label shows it before the first touch.
	 */
	public void setOnTouchTextColor(int clickTextColor,int normalTextColor){
		textView.setTextColor(normalTextColor);
		this.pressedTextColor = clickTextColor;
		this.normalTextColor = normalTextColor;
	}
	
	/**
	 * Changes only the inner container, so the icon and text line up vertically or horizontally
	 * while this layout keeps its own orientation.
	 */
	@Override
	public void setOrientation(int orientation){
		container.setOrientation(orientation);
	}
	
	/**
	 * Spaces the second child from the first, using a left margin when the container is horizontal
	 * and a top margin when it is vertical. Example: after setIconPosition(false), the second
	 * child is the icon.
	 */
	public void setSpace(int size){
		View v = container.getChildAt(1);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
		if(container.getOrientation() == LinearLayout.HORIZONTAL)
			lp.leftMargin = size;
		else if(container.getOrientation() == LinearLayout.VERTICAL)
			lp.topMargin = size;	
		v.setLayoutParams(lp);
	}
	
	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setTextColor(ColorStateList colors) {
		textView.setTextColor(colors);
	}

	public void setTextGravity(int gravity) {
		textView.setGravity(gravity);
	}
	
	public void setTextMarginLeft(int i){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)textView.getLayoutParams();
		lp.leftMargin = i;
		textView.setLayoutParams(lp);
		textView.invalidate();
	}

	public void setTextSize(int size) {
		textView.setTextSize(size);
	}

	public void setTextSize(int unit, int size) {
		textView.setTextSize(unit, size);
	}

}
