/*
 * Lays out the body of the custom-standard dialog: a vertical, horizontally centred column with a
 * prompt text above a single input box framed by a rounded, light-stroked drawable. The view owns
 * one CustomStandardCheckListener bound to itself. Callers fetch it with getCheckListener and hand
 * it to both the dialog page and the confirm button, so both read the same inputItem.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class CustomStandardView extends RelativeLayout {

	final StandardAndPrice price;
	/**
	 * Package-visible so CustomStandardCheckListener can read and fill the entered text.
	 */
	SingleInputItem inputItem;
	private StandardAndPrice.OnCheckStandardListener checkListener = new CustomStandardCheckListener(this);
	
	
	public CustomStandardView(StandardAndPrice p, Context context) {
		super(context);
		price = p;
		initView(context);
	}
	
	private void initView(Context context) {
		// This is the rounded frame for the input box. The input's own background colour and edit
		// background are set to transparent so this drawable shows through.
		final GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setStroke(Utils.getRealPixel2(1), 0xffDDDDDD);
		gd.setColor(0xffFAFAFA);
		
		LinearLayout layout;
		TextView mTextView;
		LayoutParams rlp;
		
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(0, Utils.getRealPixel2(52), 0, 0);
		addView(layout, rlp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextView = new TextView(context);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextView.setTextColor(0xFF333333);
		mTextView.setText("请输入自定义规格");
		layout.addView(mTextView, llp);
		
		// The input box has a fixed scaled height of 80, a top margin of 32 below the prompt and a
		// bottom margin of 60 before the column ends.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		llp.leftMargin = Utils.getRealPixel2(30);
		llp.rightMargin = Utils.getRealPixel2(30);
		llp.topMargin = Utils.getRealPixel2(32);
		llp.bottomMargin = Utils.getRealPixel2(60);
		inputItem = new SingleInputItem(context);
		inputItem.setBgColor(Color.TRANSPARENT);
		inputItem.setLineVisibility(false);
		inputItem.setEditBackgroundColor(Color.TRANSPARENT);
		inputItem.setBackgroundDrawable(gd);
		inputItem.setGrivty(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		inputItem.setContentLeftRightPadding(Utils.getRealPixel2(20), 0);
		layout.addView(inputItem, llp);
	}
	
	public StandardAndPrice.OnCheckStandardListener getCheckListener() {
		// Returns the listener created at construction; the field is private and never reassigned
		// here.
		return checkListener != null ? checkListener : null;
	}
}
