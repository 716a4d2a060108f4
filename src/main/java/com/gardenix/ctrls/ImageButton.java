/*
 * An ImageView that shows a pressed bitmap on touch down and the normal bitmap again on touch up,
 * pointer up or outside touch. A listener set with setOnTouchListener is kept here and called from
 * dispatchTouchEvent. Its return value is ignored, and the event always goes on to this view's
 * onTouchEvent.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageButton extends ImageView {

	protected Bitmap normalBitmap = null;
	protected Bitmap pressedBitmap = null;
	
	/**
	 * Held here instead of by the base View, so only dispatchTouchEvent calls it.
	 */
	OnTouchListener touchListener;
	
	public ImageButton(Context context) {
		super(context);
	}
	
	public ImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Decodes both resources at once and shows the normal one; unlike in setButtonImage, the scale
	 * type stays at its default here.
	 */
	public ImageButton(Context context, int normalId, int pressedId)
	{
		super(context);
		normalBitmap = BitmapFactory.decodeResource(getResources(), normalId);
		pressedBitmap = BitmapFactory.decodeResource(getResources(), pressedId);
		setImageBitmap(normalBitmap);
	}
	
	public ImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN && pressedBitmap != null)
			setImageBitmap(pressedBitmap);
		
		if((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_OUTSIDE) && normalBitmap != null)
			setImageBitmap(normalBitmap);
		
		if (touchListener != null) {
			touchListener.onTouch(this, event);
		}
		
		return super.onTouchEvent(event);
	}

	public void setButtonImage(int normalId, int pressedId){
		setScaleType(ScaleType.CENTER_INSIDE);
		normalBitmap = BitmapFactory.decodeResource(getResources(), normalId);
		pressedBitmap = BitmapFactory.decodeResource(getResources(), pressedId);
		setImageBitmap(normalBitmap);
	}
	
	public void setButtonImage(Bitmap normal, Bitmap pressed) {
		setScaleType(ScaleType.CENTER_INSIDE);
		this.normalBitmap = normal;
		this.pressedBitmap = pressed;
		setImageBitmap(this.normalBitmap);
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		touchListener = l;
	}

	
}
