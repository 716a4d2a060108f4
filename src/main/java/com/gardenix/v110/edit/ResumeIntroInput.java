/*
 * A white box holding a multi-line intro text field capped at 140 characters, with a grey text
 * view pinned to the bottom-right corner. The field gets a text watcher, ChooseTypeAdapter, which
 * receives this layout. A tap on the whole box focuses the field and toggles the keyboard. getText
 * and setText read and replace the field's content.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class ResumeIntroInput extends RelativeLayout{
	/**
	 * The LengthFilter built from this value rejects input past 140 characters, including pasted
	 * text.
	 */
	private final int maxLength = 140;
	final ResumePage page;
	EditText editText = null;
	TextView countView = null;
	public ResumeIntroInput(ResumePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		
		// The field fills the width and leaves a 10-unit bottom margin, scaled through
		// getRealPixel2, above the bottom edge.
		RelativeLayout.LayoutParams editparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		editparams.bottomMargin = Utils.getRealPixel2(10);
		editText = new EditText(context);
		// The bottom padding is 0, while the other sides use the scaled 30 and 25 units.
		editText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), 0);
		// Resource 0 removes the EditText's default background.
		editText.setBackgroundResource(0);
		editText.setTextColor(0xff333333);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
		editText.setFilters(filters);
		editText.setFocusable(true);
		editText.setCursorVisible(true);
		addView(editText, editparams);
		// The watcher is added after the filter and the addView, so it sees only filtered text.
		editText.addTextChangedListener(new ChooseTypeAdapter(this));
		
		RelativeLayout.LayoutParams countparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		countparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The right and bottom margins match the field's 30 and 25 padding, so the count lines up
		// with the text edges.
		countparams.setMargins(0, 0, Utils.getRealPixel2(30), Utils.getRealPixel2(25));
		countView = new TextView(context);
		countView.setTextColor(0xffaaaaaa);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); 
		addView(countView, countparams);
		
		setOnClickListener(new IntroInputClickListener(this));
	}
	
	public String getText(){
		return editText.getText().toString();
	}
	
	public void setText(String string){
		editText.setText(string);
		// Setting text also gives the field focus, so the cursor is ready after prefilling.
		editText.requestFocus();
	}

}
