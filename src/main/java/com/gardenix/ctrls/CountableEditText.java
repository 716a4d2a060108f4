/*
 * Pairs an EditText capped at 140 characters with a grey counter label pinned to the bottom-right
 * corner of a RelativeLayout. initViews adds the counter first so the edit box can be laid out
 * above it by id. It then attaches a text-changed listener and a click listener, and both receive
 * this layout. An optional TextWatcherLiseter is stored for callers that want change callbacks.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class CountableEditText extends RelativeLayout {
	TextView limitTipsView;
	EditText editText;
	/**
	 * Must stay in step with the "0/140" text set on the counter in initViews.
	 */
	private final int maxLength = 140;
	TextWatcherLiseter textWatcher ;
	
	public CountableEditText(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams textLimitLayoutPrs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLimitLayoutPrs.addRule(ALIGN_PARENT_RIGHT);
		textLimitLayoutPrs.addRule(ALIGN_PARENT_BOTTOM);
		textLimitLayoutPrs.setMargins(0, 0, Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		limitTipsView = new TextView(context);
		limitTipsView.setTextColor(0xff999999);
		limitTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		limitTipsView.setText("0/140");
		// The edit box's ABOVE rule refers to this label through the id, so the id must be unique
		// among this layout's children.
		limitTipsView.setId(1);
		addView(limitTipsView, textLimitLayoutPrs);
		
		LayoutParams editLayoutPrs = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editLayoutPrs.addRule(ALIGN_PARENT_LEFT);
		editLayoutPrs.addRule(ALIGN_PARENT_TOP);
		// Keeps the bottom of the edit box above the counter with a small gap, so typed text never
		// covers the label.
		editLayoutPrs.addRule(ABOVE, limitTipsView.getId());
		editLayoutPrs.bottomMargin = Utils.getRealPixel2(10);
		editText = new EditText(context);
		editText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), 0);
		// Resource 0 removes the platform's default underline background.
		editText.setBackgroundResource(0);
		editText.setTextColor(0xff000000);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		// LengthFilter rejects typed or pasted characters past 140, so the count never exceeds the
		// maximum shown on the label.
		InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
		editText.setFilters(filters);
		editText.setFocusable(true);
		editText.setCursorVisible(true);
		editText.setHintTextColor(0xffaaaaaa);
		// Focus is requested at construction, so the cursor is ready before the user taps.
		editText.requestFocus();
		editText.setGravity(Gravity.LEFT | Gravity.TOP);
		editText.setLineSpacing(Utils.getRealPixel2(6), 1.0f);

		addView(editText, editLayoutPrs);
		editText.addTextChangedListener(new CountableTextWatcher(this));
		setOnClickListener(new CountableFocusListener(this));
	} 
	
	public String getText() {
		return editText.getText().toString();
	}
	
	public void hideLimiteTips() {
		limitTipsView.setVisibility(View.GONE);
	}
	
	public void setHint(String hintText) {
		editText.setHint(hintText);
	}
	
	public void setHintColor(int color) {
		editText.setHintTextColor(color);
	}
	
	public void setText(String text) {
		editText.setText(text);
		editText.requestFocus();
		
	}
	
	public void setTextCorol(int color) {
		editText.setTextColor(color);
	}
	
	public void setTextSize(float textSize) {
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	}
	
	/**
	 * Only stores the listener, replacing any earlier one; passing null stores null.
	 */
	public void setTextWatchLisenter( TextWatcherLiseter listener) {
		textWatcher = listener;
	}

	/**
	 * Has the shape of TextWatcher.onTextChanged: in s, count characters starting at start
	 * replaced before old ones.
	 */
	public interface TextWatcherLiseter {
		void onTextChanged(CharSequence s, int start, int before, int count);
	}
}
