/*
 * Keeps the emoji pager's indicator dots and its lazy page building in step with swiping.
 */
package com.gardenix.common.chat;

import android.os.Message;
import android.support.v4.view.ViewPager;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

	final EmojiPage page;
	EmojiPageChangeListener(EmojiPage aThis) {
		page = aThis;
	}

	public void onPageScrollStateChanged(int arg0) {
		// State 2 is settling; the page then records the current item and asks its handler, with
		// message 1, to redraw the dots.
		if (arg0 == 2) {
			page.currentPage = page.viewPager.getCurrentItem();
			Message msg = page.handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = page.currentPage;
			msg.sendToTarget();
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		if (page.pages.size() == position + 1 && position + 1 > 1) {
			new Thread(new DelayedPageSelectTask(this, position)).start();
		}
	}
}
