/*
 * ImageView with two images, off and over, switched by SetOut and SetOver; HelpPager uses it for
 * page dots. Sources are Integer resource ids or String file paths, and files are decoded on the
 * calling thread. SetData must come first; it shows the off image.
 */
package com.gardenix.common.intropage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StatusButton extends ImageView{
	protected Object offData;
	protected Object overData;
	/**
	 * Tracks which image is shown, so SetOut and SetOver reload only when the state actually
	 * changes.
	 */
	protected boolean over;
	
	public StatusButton(Context context) {
		super(context);
		init();
	}
	
	public StatusButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public StatusButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public boolean GetState() {
		return over;
	}
	
	public void SetData(Object off, Object over, ScaleType scaleType) {
		setScaleType(scaleType);
		offData = off;
		overData = over;
		
		loadImage(offData);
		this.over = false;
	}

	public void SetOut() {
		if (over) {
			loadImage(offData);
			over = false;
		}
	}
	
	public void SetOver() {
		if (!over) {
			loadImage(overData);
			over = true;
		}
	}

	protected void init() {
		over = false;
	}
	
	/**
	 * Returns false and leaves the image unchanged for null or any type other than Integer and
	 * String.
	 */
	protected boolean loadImage(Object src) {
		if (src != null) {
			if (src instanceof Integer) {
				setImageResource((Integer)src);
				return true;
			} else if (src instanceof String) {
				// BitmapFactory.decodeFile returns null for an unreadable file, which leaves the
				// view with no image.
				setImageBitmap(BitmapFactory.decodeFile((String)src));
				return true;
			}
		}
		return false;
	}
}
