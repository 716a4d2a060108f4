/*
 * A tappable row of an icon and a label that switches between a normal and a pressed look as it is
 * touched. The icon and text live in an inner horizontal LinearLayout, so setGravity and
 * setOrientation act on that inner layout, not on the button itself. dispatchTouchEvent shows the
 * pressed bitmap, plus any pressed background and text colour, on ACTION_DOWN, and restores the
 * normal ones on ACTION_UP.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconButton extends LinearLayout{
	private Bitmap normalBitmap = null;
	private Bitmap pressedBitmap = null;
	private LinearLayout contentLayout;
	private ImageView iconView;
	private TextView textView;
	/**
	 * -1 means no touch background is set, so opaque white, which is also -1 as an int, cannot be
	 * chosen.
	 */
	private int pressedBackground = -1;
	private int normalBackground = -1;
	/**
	 * 0 means no touch text colour is set, so fully transparent black is never applied.
	 */
	private int pressedTextColor = 0;
	private int normalTextColor = 0;

	public IconButton(Context context) {
		super(context);
		initViews(context);
	}
	
	public IconButton(Context context, AttributeSet attrSet){
		super(context, attrSet);
		initViews(context);
	}
	
	private void initViews(Context context){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(contentLayout, params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		iconView = new ImageView(context);
		contentLayout.addView(iconView, params);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		textView = new TextView(context);
		contentLayout.addView(textView, params);
	}
	
	public void setButtonImage(int normal, int pressed){
		// Both resources are decoded here, so a touch only swaps bitmaps that are already in
		// memory.
		normalBitmap = BitmapFactory.decodeResource(getResources(), normal);
		pressedBitmap = BitmapFactory.decodeResource(getResources(), pressed);
		iconView.setImageBitmap(normalBitmap);
	}
	
	public void setButtonImage(Bitmap view1, Bitmap view2){
		normalBitmap = view1;
		pressedBitmap = view2;
		iconView.setImageBitmap(normalBitmap);
	}
	
	public void setIconBackgroundDrawable(Drawable resId){
		iconView.setBackgroundDrawable(resId);
	}
	
	public void setOnTouchColor(int pressed, int normal){
		pressedBackground = pressed;
		normalBackground = normal;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN){
			iconView.setImageBitmap(pressedBitmap);
			if(pressedBackground != -1){
				setBackgroundColor(pressedBackground);
			}
			if(pressedTextColor != 0){
				textView.setTextColor(pressedTextColor);
			}
		}
		if(action == MotionEvent.ACTION_UP){
			iconView.setImageBitmap(normalBitmap);
			if(normalBackground != -1){
				setBackgroundColor(normalBackground);
			}
			if(normalTextColor != 0){
				textView.setTextColor(normalTextColor);
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void setOnTouchTextColor(int pressed, int normal){
		pressedTextColor = pressed;
		normalTextColor = normal;
	}
	
	public void setText(String str){
		textView.setText(str);
	}
	
	public void setTextSingleLine(boolean b){
		textView.setSingleLine(b);
		textView.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	public void setIconMarginLeft(int margin){
		// The icon sits in a LinearLayout, so its params cast to LinearLayout.LayoutParams;
		// setting them back asks for a new layout.
		LinearLayout.LayoutParams params = (LayoutParams) iconView.getLayoutParams();
		params.leftMargin = margin;
		iconView.setLayoutParams(params);
		iconView.invalidate();
	}
	
	public void setTextMarginLeft(int margin){
		LinearLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
		params.leftMargin = margin;
		textView.setLayoutParams(params);
		textView.invalidate();
	}
	
	public void setTextMarginTop(int margin){
		if(this.textView != null){
			// The top margin is written straight into the text view's existing params object.
			LinearLayout.LayoutParams params = (LayoutParams) this.textView.getLayoutParams();
			params.topMargin = margin;
			this.textView.invalidate();
		}
		
	}
	
	public void setIconSize(int width, int height){
		LinearLayout.LayoutParams params = (LayoutParams) iconView.getLayoutParams();
		params.width = width;
		params.height = height;
		iconView.setLayoutParams(params);
		iconView.invalidate();
	}
	
	public void setTextSize(int size){
		textView.setTextSize(size);
	}
	
	public void setTextColor(int color){
		textView.setTextColor(color);
	}
	
	public void setTextColor(ColorStateList color){
		textView.setTextColor(color);
	}
	
	
	@Override
	public void setGravity(int gravity){
		contentLayout.setGravity(gravity);
	}
	
	@Override
	public void setOrientation(int orientation){
		contentLayout.setOrientation(orientation);
	}
	
	public void setTextGravity(int gravity){
		textView.setGravity(gravity);
	}
	
	public void setTextSize(int unit, int textSize){
		textView.setTextSize(unit, textSize);
	}
	
	public void setSpace(int space){
		// Replaces the icon's layout params with new wrap-content ones that carry only the right
		// margin. Any size or left margin set earlier on the icon is lost, so call this before
		// setIconSize or setIconMarginLeft.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.rightMargin = space;
		iconView.setLayoutParams(p);
	}
}
