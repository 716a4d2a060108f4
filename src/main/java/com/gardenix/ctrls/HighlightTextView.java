/*
 * A TextView that colors every occurrence of a search string in highlightColor. The value
 * 0xffffffff means "not set" for both colors, so opaque white cannot be used for either. Each
 * setter re-runs setText(String) on the current text so the spans are rebuilt.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;

public class HighlightTextView extends TextView {

	private int textColor = 0xffffffff;
	
	private int highlightColor = 0xffffffff;
	private String highlightText;
	
	public HighlightTextView(Context context) {
		super(context);
	}
	
	public void setHighlightText(String highlightText){
		this.highlightText = highlightText;
		if(getText() != null) {
			setText(getText().toString());
		}
	}
	
	public void setHighlightTextColor(int color) {
		this.highlightColor = color;
		if(getText() != null) {
			setText(getText().toString());
		}
	}
	
	public void setText(String text) {
		if(textColor != 0xffffffff) {
			super.setTextColor(textColor);
		}
		if(text == null) {
			super.setText("");
			return;
		}
		
		SpannableString ss = new SpannableString(text);
		// Each found index is relative to the text left after the previous match, so the loop
		// below adds back the previous match's end. Example: "abab" with "ab" records 0 and 0,
		// which gives spans 0–2 and 2–4.
		if(!TextUtils.isEmpty(highlightText) && text.contains(highlightText)) {
			ArrayList<Integer> locations = new ArrayList<Integer>();

			String tText = text;
			while (tText.indexOf(highlightText) != -1) {
				int startIndex = tText.indexOf(highlightText);
				locations.add(startIndex);
				tText = tText.substring(startIndex + highlightText.length());
			}
			
			if(highlightColor != 0xffffffff && locations.size() > 0) {
				int index = 0;
				for (Integer location : locations) {
					int startIndex = location + index;
					ss.setSpan(new ForegroundColorSpan(highlightColor), startIndex, startIndex + highlightText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					index = startIndex + highlightText.length();
				}
			}
		}
		
		super.setText(ss);
	}
	
	@Override
	public void setTextColor(int color) {
		textColor = color;
		super.setTextColor(color);
		if(highlightColor != 0xffffffff && getText() != null) {
			setText(getText().toString());
		}
	}
	
	/**
	 * Routes a CharSequence through the highlighting setText; toString drops any spans it already
	 * had.
	 */
	public void setTexts(CharSequence text) {
		if(text != null) {
			this.setText(text.toString());
		} else {
			super.setText(text);
		}
	}
}
