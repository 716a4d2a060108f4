/*
 * Builds one menu row in code: an icon at the left, a title to its right, an arrow at the right
 * edge, an optional sub text left of the arrow, and thin top and bottom divider lines. The top
 * line and sub text start hidden. Setters then change the icon, text, line visibility and sub text
 * style.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class MineMenuItem extends RelativeLayout {
	ImageView icon;
	TextView titleView;
	TextView subText;
	View bottomLine;
	View topLine;
	final MinePage page;
	
	public MineMenuItem(MinePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		// The background is a selector built from the normal and pressed item colors, so the row
		// gives feedback when touched.
		setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
		// -2 is WRAP_CONTENT. Rules 9 and 15 align the icon to the parent's left edge and center
		// it vertically.
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
		iconParams.addRule(9);
		iconParams.addRule(15);
		iconParams.leftMargin = Utils.getRealPixel2(30);
		this.icon = new ImageView(context);
		this.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Id 1 anchors the title's RIGHT_OF rule below. The arrow uses id 11 for the same purpose.
		this.icon.setId(1);
		addView(this.icon, iconParams);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleParams.addRule(15);
		titleParams.leftMargin = Utils.getRealPixel2(20);
		// Rule 1 is RIGHT_OF, which places the title after view id 1, the icon.
		titleParams.addRule(1, 1);
		this.titleView = new TextView(context);
		this.titleView.setTextColor(-13421773);
		// Unit 1 is dip, so the text size follows screen density.
		this.titleView.setTextSize(1, 16.0F);
		addView(this.titleView, titleParams);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(-2, -2);
		arrowParams.addRule(15);
		// Rule 11 pins the arrow to the parent's right edge.
		arrowParams.addRule(11);
		arrowParams.rightMargin = Utils.getRealPixel2(30);
		ImageView arrowView = new ImageView(context);
		arrowView.setId(11);
		arrowView.setBackgroundResource(R.drawable.framework_arrows);
		addView(arrowView, arrowParams);
		RelativeLayout.LayoutParams subTextParams = new RelativeLayout.LayoutParams(-2, -2);
		subTextParams.addRule(15);
		// Rule 0 is LEFT_OF, so the sub text ends a margin of Utils.getRealPixel2(20) before the
		// arrow, whose id is 11.
		subTextParams.addRule(0, 11);
		subTextParams.rightMargin = Utils.getRealPixel2(20);
		this.subText = new TextView(context);
		this.subText.setTextSize(1, 12.0F);
		this.subText.setTextColor(Color.rgb(255, 73, 120));
		this.subText.setVisibility(View.GONE);
		addView(this.subText, subTextParams);
		// -1 is MATCH_PARENT with a height of 1 pixel. Rule 10 places this line at the top of the
		// row.
		RelativeLayout.LayoutParams topLineParams = new RelativeLayout.LayoutParams(-1, 1);
		topLineParams.addRule(10);
		this.topLine = new View(context);
		this.topLine.setBackgroundColor(-2960686);
		this.topLine.setVisibility(View.GONE);
		addView(this.topLine, topLineParams);
		RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(-1, 1);
		// Rule 12 places the bottom divider at the bottom of the row. Its left margin uses the
		// same Utils.getRealPixel2(30) as the icon, so the line starts under the icon's left edge.
		bottomLineParams.addRule(12);
		bottomLineParams.leftMargin = Utils.getRealPixel2(30);
		this.bottomLine = new View(context);
		this.bottomLine.setBackgroundColor(getResources().getColor(R.color.divider));
		addView(this.bottomLine, bottomLineParams);
	}

	public void setIcon(int resId) {
		this.icon.setImageResource(resId);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setLineVisibility(int visibility) {
		this.bottomLine.setVisibility(visibility);
	}

	/**
	 * A null or empty text hides the sub text instead of showing a blank label. For example, ""
	 * gives GONE, while "12.00" is shown and made visible.
	 */
	public void setSubText(String text) {
		if ((text != null) && (text.length() > 0)) {
			this.subText.setVisibility(View.VISIBLE);
			this.subText.setText(text);
			return;
		}
		this.subText.setVisibility(View.GONE);
	}

	/**
	 * Changes the params already attached to the line. No setLayoutParams or requestLayout call is
	 * made here, so the new margin is applied at the next layout pass.
	 */
	public void setBottomLineMargin(int leftMargin) {
		RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) this.bottomLine.getLayoutParams();
		lineParams.leftMargin = leftMargin;
	}

	/**
	 * Sets visibility directly, unlike setSubText, which decides visibility from the text.
	 */
	public void setInfoVisibility(int visibility) {
		this.subText.setVisibility(visibility);
	}

	public void setTopLineVisible(int visibility) {
		this.topLine.setVisibility(visibility);
	}

	public void setInfoColor(int color) {
		this.subText.setTextColor(color);
	}

	public void setSubTextSize(int size) {
		this.subText.setTextSize(1, size);
	}
}
