/*
 * A URLSpan whose click goes to the RichTextView's urlClickListener instead of URLSpan's default
 * handling; with no listener set, the click does nothing.
 */
package com.gardenix.common.richtextview;

import android.text.style.URLSpan;
import android.view.View;

class URLClickSpan extends URLSpan {
	
	final RichTextView richTextView;

	public URLClickSpan(RichTextView richTextView, String url) {
		super(url);
		this.richTextView = richTextView;
	}
	
	@Override
	public void onClick(View view) {
		if (richTextView.urlClickListener != null) richTextView.urlClickListener.onClickUrl(getURL());
	}

}
