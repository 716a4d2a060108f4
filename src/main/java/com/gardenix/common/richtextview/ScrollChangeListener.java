/*
 * On each scroll change of the view tree, passes the RichTextView's current vertical scroll offset
 * to its updateImageVisibility.
 */
package com.gardenix.common.richtextview;

import android.view.ViewTreeObserver;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
	final RichTextView view;
	
	ScrollChangeListener(RichTextView richTextView) {
		super();
		this.view = richTextView;
	}

	@Override
	public void onScrollChanged() {
		int y = view.getScrollY();
		view.updateImageVisibility(y);
	}
}
