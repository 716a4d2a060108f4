/*
 * Provides a text field that shows a clear icon at its right end only while it has focus and holds
 * text; an up-touch within the icon's horizontal span empties the field. Focus changes and text
 * changes both call setClearIconVisible, which swaps only the right compound drawable. A static
 * helper builds a horizontal shake animation, and setShakeAnimation attaches it to the field.
 */
package com.gardenix.common.position;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.gardenix.yyseller.R;

/**
 * 带简单删除功能的编辑框拉
 *
 */
public class SearchEditText extends EditText implements TextWatcher, View.OnFocusChangeListener
{
	private Drawable clearIcon;  // 删除按钮图片
	
	public SearchEditText(Context context)
	{
		this(context, null);
	}

	public SearchEditText(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public SearchEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initClearIcon();
	}
	
	private void initClearIcon() 
	{
		// 默认使用自带的图片
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.search_close_selector);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		
		// 默认隐藏图片
		setClearIconVisible(false);
		
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		this.addTextChangedListener(this);
	}
	

	/**
	 * 创建一个震动动画
	 * @param count 设置的是操作动画的循环次数，动画图片移动了n次，这个数字设置为n
	 */
	public static Animation shakeAnimation(int count)
    {
        // The field moves between 0 and 10 pixels to the right. CycleInterpolator repeats that
        // swing count times within 1000 ms, so a count of 5 gives five 200 ms swings.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if (hasFocus) 
		{
			setClearIconVisible(getText().length() > 0);
		}
		else 
		{
			setClearIconVisible(false);
		}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) 
	{
		setClearIconVisible(s.length() > 0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (getCompoundDrawables()[2] != null) 
		{
			if (event.getAction() == MotionEvent.ACTION_UP) 
			{
				// The hit area is the icon's width just inside the right padding. For example,
				// with a width of 400, right padding of 10 and an icon 40 wide, x must be between
				// 350 and 390. The event still goes on to the EditText afterwards.
				boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) && 
						(event.getX() < ((getWidth() - getPaddingRight())));
				
				if (isInnerWidth)
					this.setText("");
			}
		}
	
		return super.onTouchEvent(event);
	}

	/**
	 * 设置删除图片
	 */
	protected void setClearIconVisible(boolean visible) 
	{
		// The other three compound drawables are passed back unchanged, so only the right slot
		// changes.
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
	
	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation(){
		this.setAnimation(shakeAnimation(5));
	}
	
}
