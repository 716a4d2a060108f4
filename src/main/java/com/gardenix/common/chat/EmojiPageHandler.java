/*
 * Main-thread handler for the emoji page. Message 1 redraws the page indicator with the dot at
 * arg1 marked. Message 2 builds the data of page arg1 and refreshes the pager.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class EmojiPageHandler extends Handler {
	final EmojiPage page;

	EmojiPageHandler(EmojiPage aThis, Looper mainLooper) {
		super(mainLooper);
		page = aThis;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			if (page.indicatorLayout != null) {
					page.indicatorLayout.removeAllViews();
					for (int i = 0; i < page.totalPages; i++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(30), RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
						ImageView view = new ImageView(page.getContext());
						// Ids start at 1 so each dot can sit to the right of the previous dot,
						// whose id is i; dot 0 has no anchor.
						view.setId(i+1);
						if (i != 0) {
							layoutParams.addRule(RelativeLayout.RIGHT_OF, i);
						}
						// the dot of the current page gets its own image
						if (i == msg.arg1)
							view.setImageResource(R.drawable.indicate_1);
						else
							view.setImageResource(R.drawable.indicate_2);
						page.indicatorLayout.addView(view, layoutParams);
				}
			}
			break;
		}
		case 2: {
			// An arg1 at or above totalPages means there is no such page, so nothing is built.
			if (msg.arg1 < page.totalPages) {
			page.buildPageData(msg.arg1);
			page.pagerAdapter.notifyDataSetChanged();
			}
			break;
		}
		}
	}

}
