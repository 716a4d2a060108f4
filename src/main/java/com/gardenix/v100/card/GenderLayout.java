/*
 * Builds a vertical gender picker for a ProfessionCard: a label, a hidden value text, a horizontal
 * radio group of two pill-styled buttons, and a MixedModelAttributeBar below them. Both buttons
 * share one GenderCheckedListener and the same two background drawables. Checking either button,
 * by a tap or through setGender, runs that listener, which writes into the card's item info and
 * the bar. showValueMode switches the layout from editing to display by hiding the radio group and
 * showing valueView in its place.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardenix.ctrls.MixedModelAttributeBar;
import com.gardenix.utils.Utils;

class GenderLayout extends LinearLayout {
	private TextView genderLabel;
	private RadioGroup genderGroup;
	private RadioButton femaleButton, maleButton;
	/**
	 * Both buttons share these drawables, and the listener swaps between them as each button is
	 * checked or unchecked. Editing either drawable therefore restyles both buttons.
	 */
	GradientDrawable checkedBackground, normalBackground;
	MixedModelAttributeBar attributeBar;
	TextView valueView;
	/**
	 * This field initializer runs before the constructor body, so the listener already exists when
	 * initViews registers it on the buttons.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new GenderCheckedListener(this);
	/**
	 * GenderCheckedListener reads this card to store the chosen value and title in its itemInfo.
	 */
	final ProfessionCard card;
	
	public GenderLayout(ProfessionCard card, Context context) {
		super(context);
		this.card = card;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp;
		
		/* 性别 */
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(40);
		lp.topMargin = Utils.getRealPixel2(19);
		genderLabel = new TextView(context);
		genderLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		genderLabel.setTextColor(0xFF666666);
		genderLabel.setText("性别");
		addView(genderLabel, lp);
		
		/* 性别选项背景 */
		normalBackground = new GradientDrawable();
		// normalBackground is white with a thin grey stroke. checkedBackground is a solid fill
		// with no stroke, so a checked button loses its border.
		normalBackground.setColor(Color.WHITE);
		normalBackground.setStroke(Utils.getRealPixel2(2), 0xFFDDDDDD);
		checkedBackground = new GradientDrawable();
		checkedBackground.setColor(0xFFFF6A6E);
		
		/* 性别选项 */
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(40);
		lp.topMargin = Utils.getRealPixel2(19);
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		valueView.setTextColor(0xFFAAAAAA);
		// valueView stays hidden in edit mode. showValueMode makes it visible in place of the
		// radio group.
		valueView.setVisibility(View.GONE);
		addView(valueView, lp);
		
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(40);
		lp.topMargin = Utils.getRealPixel2(25);
		genderGroup = new RadioGroup(context);
		genderGroup.setOrientation(LinearLayout.HORIZONTAL);
		genderGroup.setPadding(0, Utils.getRealPixel2(25), 0, 0);
		addView(genderGroup, lp);
		RadioGroup.LayoutParams lp2;
		lp2 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
		femaleButton = new RadioButton(context);
		femaleButton.setText("女");
		femaleButton.setTextColor(0xFF666666);
		femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// An empty BitmapDrawable replaces the default radio indicator, so only the text and the
		// background drawable show.
		femaleButton.setButtonDrawable(new BitmapDrawable());
		femaleButton.setBackgroundDrawable(normalBackground);
		// The listener is attached here, so any later setChecked call on this button also runs the
		// restyling and value copy.
		femaleButton.setOnCheckedChangeListener(checkedListener);
		femaleButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		genderGroup.addView(femaleButton, lp2);
		lp2 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
		// Only the second button gets a left margin, which spaces the pair apart.
		lp2.leftMargin = Utils.getRealPixel2(20);
		maleButton = new RadioButton(context);
		maleButton.setText("男");
		maleButton.setTextColor(0xFF666666);
		maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		maleButton.setButtonDrawable(new BitmapDrawable());
		maleButton.setBackgroundDrawable(normalBackground);
		maleButton.setOnCheckedChangeListener(checkedListener);
		maleButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		genderGroup.addView(maleButton, lp2);
		
		/* 属性栏 */
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(50);
		attributeBar = new MixedModelAttributeBar(context);
		addView(attributeBar, lp);
	}
	
	/**
	 * Only the two exact button texts are acted on. Any other string, including an empty one,
	 * changes nothing, and a null str throws NullPointerException at equals.
	 */
	public void setGender(String str) {
		if (str.equals("女")) {
			// The text is set first so that the listener fired by setChecked reads exactly str as
			// the value.
			femaleButton.setText(str);
			femaleButton.setChecked(true);
			// The other button is unchecked explicitly, so its listener call restores the normal
			// style and grey text.
			maleButton.setChecked(false);
		} else if (str.equals("男")) {
			maleButton.setText(str);
			maleButton.setChecked(true);
			femaleButton.setChecked(false);
		}
	}
	
	/**
	 * value is used only when showComplete is false. With true, the bar keeps its current mode but
	 * still gets the new margin.
	 */
	public void showValueMode(String value, boolean showComplete) {
		valueView.setVisibility(View.VISIBLE);
		genderGroup.setVisibility(View.GONE);
		((LinearLayout.LayoutParams) attributeBar.getLayoutParams()).topMargin = Utils.getRealPixel2(45);
		if (!showComplete) {
			attributeBar.changeToShowMode(value);
		}
		attributeBar.invalidate();
	}
}
