/*
 * Builds a form row with one right-aligned single-line EditText over a thin bottom divider.
 * setItemInfo loads an InputItemInfo: its value becomes the text, its hint the hint, its inputType
 * code the keyboard type and its intputLength a length filter. getItemInfo writes the current text
 * back into that same object. Every filter setter appends to the EditText's existing filters
 * instead of replacing them, and a text watcher is attached once when the view is built.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class SingleInputItem extends EditInfoItem {
	
	private EditText editText;
	/**
	 * Created with a reference to this row and attached to the EditText in initView.
	 */
	private TextWatcher textWatcher = new SingleInputTextWatcher(this);
	private View lineView;
	InputItemInfo itemInfo;
	
	public SingleInputItem(Context context) {
		super(context);
		initView(context);
	}

	public SingleInputItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Maps the info's numeric type code to an Android input type. Code 2 gives plain digits. Code
	 * 3 gives digits with a decimal point and, as a side effect, also installs a two-decimal-place
	 * filter. Any other code gives plain text. Case 3 runs on into default, which only breaks.
	 */
	private int toInputTypeCode(int type){
		int tempType = InputType.TYPE_CLASS_TEXT;
		switch (type) {
		case 2:
			tempType = InputType.TYPE_CLASS_NUMBER;
			break;
		case 3:
			tempType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			this.setDigLength(2);
		default:
			break;
		}	
		return tempType;
	}
	
	
	private void initView(Context context){
		this.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		this.editText = new EditText(context);
		editText.setTextColor(0xFF666666);
		editText.setHintTextColor(0xFFCCCCCC);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		editText.setHint("填写您的服务关键字");
		editText.setBackgroundColor(Color.WHITE);
		editText.setSingleLine();
		editText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		// RIGHT combined with CENTER keeps the text right-aligned and vertically centred in the
		// row.
		editText.setGravity(Gravity.RIGHT | Gravity.CENTER);
		this.addView(editText, layoutParams);
		editText.addTextChangedListener(textWatcher);
		// bottom line
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineView = new View(context);
		lineView.setBackgroundColor(0xFFDDDDDD);
		this.addView(lineView, layoutParams);
	}
	/**
	 * 设置小数点位数
	 * @param num 小数点位数
	 */
	private void setDigLength(int num){
		// setFilters replaces the whole array, so the new filter is added to a copy of the current
		// filters to keep the earlier ones working.
		SingleDecimalInputFilter digLengthInputFilter = new SingleDecimalInputFilter(this, num);
		InputFilter[] inputFilters = editText.getFilters();
		ArrayList list = new ArrayList();
		if (inputFilters != null)
			list.addAll(Arrays.asList(inputFilters));
		list.add(digLengthInputFilter);
		InputFilter[] newFilters = new InputFilter[list.size()];
		list.toArray(newFilters);
		editText.setFilters(newFilters);
	}

	private void setMaxInputLength(int maxLength){
		InputFilter[] inputFilters = editText.getFilters();
		ArrayList list = new ArrayList();
		if (inputFilters != null)
			list.addAll(Arrays.asList(inputFilters));
		// Same append pattern; LengthFilter caps the total number of characters the field can
		// hold.
		list.add(new LengthFilter(maxLength));
		InputFilter[] newFilters = new InputFilter[list.size()];
		list.toArray(newFilters);
		editText.setFilters(newFilters);
	}
	
	/**
	 * 整数数字以及小数位限制
	 * @param digLength 小数点位数
	 */
	private void setNumAndDigLength(int digLength){
		// Appends a filter built with this row and digLength, following the same pattern as
		// setDigLength.
		SingleIntegerDecimalInputFilter digAndNumLengthInputFilter = new SingleIntegerDecimalInputFilter(this, digLength);
		InputFilter[] inputFilters = editText.getFilters();
		ArrayList list = new ArrayList();
		if (inputFilters != null)
			list.addAll(Arrays.asList(inputFilters));
		list.add(digAndNumLengthInputFilter);
		InputFilter[] newFilters = new InputFilter[list.size()];
		list.toArray(newFilters);
		editText.setFilters(newFilters);
	}
	/**
	 * 获取输入的内容
	 */
	public String getContent(){
		return this.editText.getText().toString();
	}

	public void setBgColor(int color) {
		this.setBackgroundColor(color);
	}

	public void setContent(String text) {
		this.editText.setText(text);
	}

	public void setContentLeftRightPadding(int leftMargin, int rightMargin) {
		this.editText.setPadding(leftMargin, 0, rightMargin, 0);
	}

	public void setContentTextSize(int sp) {
		this.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
	}

	public void setEditBackgroundColor(int color) {
		this.editText.setBackgroundColor(color);
	}

	public void setGrivty(int grivty) {
		this.editText.setGravity(grivty);
	}

	public void setInputType(int type) {
		this.editText.setInputType(type);
	}

	public void setItem(String preHint) {
		this.editText.setText(preHint);
	}

	public void setItemHint(String hint) {
		this.editText.setHint(hint);
	}
	
	@Override
	public void setItemInfo(InputItemInfo itemInfo) {
		// A null info is ignored, and the previous info and text stay in place.
		if (itemInfo != null) {
			this.itemInfo = itemInfo;
			// The text is set before this call installs its filters, so the starting value is not
			// cut by them.
			this.setItem(itemInfo.value);
			this.setItemHint(itemInfo.hintText);
			this.setInputType(toInputTypeCode(itemInfo.inputType));
			// 限制输入长度
			if (itemInfo.intputLength <= 0)
				itemInfo.intputLength = Integer.MAX_VALUE;
			
			setMaxInputLength(itemInfo.intputLength);
		}
	}
	@Override
	public InputItemInfo getItemInfo() {
		// Copies the live text into the stored info, so the caller gets back the same object,
		// updated; before any setItemInfo this returns null.
		if (itemInfo != null)
			itemInfo.value = this.editText.getText().toString();
		return itemInfo;
	}

	public void setLineLeftMargin(int leftMargin) {
		// The cast holds because initView gave lineView RelativeLayout.LayoutParams.
		// setLayoutParams is called again so the changed margin triggers a new layout.
		RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) this.lineView.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		this.lineView.setLayoutParams(layoutParams);
	}

	public void setLineRightMargin(int rightMargin) {
		RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) this.lineView.getLayoutParams();
		layoutParams.rightMargin = rightMargin;
		this.lineView.setLayoutParams(layoutParams);
	}

	@Override
	public void setLineVisibility(boolean show) {
		if (show)
			this.lineView.setVisibility(VISIBLE);
		else
			this.lineView.setVisibility(GONE);
	}
	
	public void showTopLine() {
		showTopLine(0);
	}
	
	/**
	 * Each call adds another divider at the top; unlike the bottom line, its height is 1 raw
	 * pixel, not scaled with getRealPixel2.
	 */
	public void showTopLine(int leftMargin) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.leftMargin = leftMargin;
		View view = new View(this.getContext());
		view.setBackgroundColor(0xFFDDDDDD);
		this.addView(view, layoutParams);
	}
}
