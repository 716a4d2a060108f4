/*
 * Draws one tab: a 1-pixel grey frame whose left and right edges start hidden, a 3-pixel dark bar
 * over the top edge, and a centred title. setSelectedStyle and setUnselectedStyle switch between
 * two looks. They swap the top and bottom lines against the dark bar and change the text and
 * background colours. The look built by initViews matches setSelectedStyle.
 */
package com.gardenix.activitydetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

@SuppressLint("ViewConstructor")
class TabItemView extends RelativeLayout {
	final ActivityDetailPage p;
	private View topLine;
	private View bottomLine;
	private View rightLine;
	private View leftLine;
	private View selectedIndicator;
	private TextView titleView;
	
	public TabItemView(ActivityDetailPage p, Context context) {
		super(context);
		this.p = p;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xfffbfbfb);
		
		// A new params object is created before each addView because the page's shared relParams
		// field is reused for every child.
		p.relParams = new LayoutParams(Utils.getRealPixel2(1), LayoutParams.MATCH_PARENT);
		p.relParams.addRule(ALIGN_PARENT_LEFT);
		leftLine = new View(context);
		leftLine.setBackgroundColor(0xffdddddd);
		leftLine.setVisibility(View.GONE);
		addView(leftLine, p.relParams);
		
		p.relParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		p.relParams.addRule(ALIGN_PARENT_TOP);
		topLine = new View(context);
		topLine.setBackgroundColor(0xffdddddd);
		addView(topLine, p.relParams);
		
		p.relParams = new LayoutParams(Utils.getRealPixel2(1), LayoutParams.MATCH_PARENT);
		p.relParams.addRule(ALIGN_PARENT_RIGHT);
		rightLine = new View(context);
		rightLine.setBackgroundColor(0xffdddddd);
		rightLine.setVisibility(View.GONE);
		addView(rightLine, p.relParams);
		
		p.relParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		p.relParams.addRule(ALIGN_PARENT_BOTTOM);
		bottomLine = new View(context);
		bottomLine.setBackgroundColor(0xffdddddd);
		addView(bottomLine, p.relParams);
		
		// The bar shares the top edge with topLine. Each style shows exactly one of the two.
		p.relParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(3));
		p.relParams.addRule(ALIGN_PARENT_TOP);
		selectedIndicator = new View(context);
		selectedIndicator.setBackgroundColor(0xff333333);
		selectedIndicator.setVisibility(View.GONE);
		addView(selectedIndicator, p.relParams);
		
		p.relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		// Sizing the title in dip keeps it the same physical size across screen densities.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(0xff666666);
		addView(titleView, p.relParams);
	}
	
	/**
	 * TabBarView calls this only for the second tab.
	 */
	public void showSideLines() {
		leftLine.setVisibility(View.VISIBLE);
		rightLine.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	/**
	 * Shows the dark top bar in place of the top and bottom border lines, with darker text on
	 * white.
	 */
	public void setUnselectedStyle() {
		topLine.setVisibility(View.GONE);
		selectedIndicator.setVisibility(View.VISIBLE);
		bottomLine.setVisibility(View.GONE);
		titleView.setTextColor(0xff333333);
		setBackgroundColor(0xffffffff);
	}
	
	/**
	 * Restores the initial look: grey border lines, no bar, and lighter text on an off-white
	 * background.
	 */
	public void setSelectedStyle() {
		topLine.setVisibility(View.VISIBLE);
		selectedIndicator.setVisibility(View.GONE);
		bottomLine.setVisibility(View.VISIBLE);
		titleView.setTextColor(0xff666666);
		setBackgroundColor(0xfffbfbfb);
	}

}
