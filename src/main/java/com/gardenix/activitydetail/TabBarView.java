/*
 * Builds a white bar that holds one equal-width tab per title. Each tab is a TabItemView inside a
 * centring frame and reports clicks to TabClickListener. The page's relParams and linParams fields
 * serve as scratch layout objects and are overwritten here and in TabItemView, so they hold no
 * lasting value.
 */
package com.gardenix.activitydetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

@SuppressLint("ViewConstructor")
class TabBarView extends RelativeLayout {
	final ActivityDetailPage p;
	private LinearLayout tabContainer;
	
	TabItemView[] tabs;
	private int tabCount;
	
	public TabBarView(ActivityDetailPage p, Context context) {
		super(context);
		this.p = p;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		int width = LayoutParams.MATCH_PARENT;
		// The tab row is a fixed 90 scaled pixels tall.
		p.relParams = new LayoutParams(width, Utils.getRealPixel2(90));
		tabContainer = new LinearLayout(context);
		tabContainer.setGravity(15);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setBackgroundColor(0xffff00ff);
		addView(tabContainer, p.relParams);
	}
	
	public int getTabCount() {
		// Throws NullPointerException if called before setTabs.
		return tabs.length;
	}
	
	public void setTabs(Context context, String[] titles) {
		tabContainer.removeAllViews();
		tabCount = titles.length;
		tabs = new TabItemView[tabCount];
		int width = LayoutParams.WRAP_CONTENT;
		// Zero width with weight 1 makes every tab slot take an equal share of the row width.
		p.linParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < tabCount; i++) {
			// This local frame shadows the tabContainer field, which is why the next line uses
			// this. explicitly.
			FrameLayout tabContainer = new FrameLayout(context);
			this.tabContainer.addView(tabContainer, p.linParams);
			FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
			fparams.gravity = Gravity.CENTER;
			p.relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			tabs[i] = new TabItemView(p, context);
			tabs[i].setTitle(titles[i]);
			// Only the second tab shows vertical borders on both of its edges.
			if (i == 1)
				tabs[i].showSideLines();
			tabs[i].setOnClickListener(new TabClickListener(this, i));
			tabContainer.addView(tabs[i], fparams);
		}
		
		// The first tab starts in setUnselectedStyle's look, with the dark top bar on white. An
		// empty titles array throws here.
		tabs[0].setUnselectedStyle();
	}
}
