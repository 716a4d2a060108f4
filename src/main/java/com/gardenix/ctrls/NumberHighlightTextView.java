package com.gardenix.ctrls;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that draws every number of its text (a price such as "¥12.50" with its currency sign)
 * in the highlight colour.
 */
public class NumberHighlightTextView extends TextView {
	private static final Pattern NUMBER = Pattern.compile("[¥￥]?\\d+(\\.\\d+)?");
	private int highlightColor = 0xfffe9920;

	public NumberHighlightTextView(Context context) {
		super(context);
	}

	public NumberHighlightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHighlightTextColor(int color) {
		this.highlightColor = color;
	}

	/**
	 * A null text shows nothing.
	 */
	public void setPriceHightlightText(String text) {
		if (text == null) {
			setText("");
			return;
		}
		SpannableString ss = new SpannableString(text);
		Matcher m = NUMBER.matcher(text);
		while (m.find()) {
			ss.setSpan(new ForegroundColorSpan(highlightColor), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(ss);
	}
}
