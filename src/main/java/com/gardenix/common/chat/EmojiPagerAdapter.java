/*
 * Pager adapter that serves the emoji page's prebuilt views straight from its pages list. The page
 * count follows that list, and each item's key object is the view itself.
 */
package com.gardenix.common.chat;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class EmojiPagerAdapter extends PagerAdapter {
	final EmojiPage page;

	EmojiPagerAdapter(EmojiPage aThis) {
		page = aThis;
	}

	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(page.pages.get(arg1));
	}

	public void finishUpdate(View arg0) {
	}

	public int getCount() {
		return page.pages.size();
	}

	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(page.pages.get(arg1), 0);
		return page.pages.get(arg1);
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// This holds because instantiateItem returns the view as the key.
		return arg0 == arg1;
	}

	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View arg0) {
	}
}
