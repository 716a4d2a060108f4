/*
 * One choosable reason row on the report page: a label, a check mark at the right and a one-pixel
 * divider at the bottom. The checked state lives only in the check mark's visibility, so
 * setChecked and isChecked read and write the same view.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ReportOptionItemView extends RelativeLayout {
	TextView labelView;
	public String value;
	ImageButton checkButton;
	final ReportPage page;
	public ReportOptionItemView(final ReportPage page, Context context) {
		super(context);
		this.page = page;
		initView(context);
	}
	
	private void setCheckVisibility(int vis) {
		checkButton.setVisibility(vis);
		checkButton.invalidate();
	}

	private void initView(Context context) {
		setBackgroundDrawable(Utils.newSelector(context,
				R.color.notification_list_item_bg,
				R.color.notification_list_item_bg_sel));
		
		// The label spans the full width, with a left margin scaled by getRealPixel2.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		labelView = new TextView(context);
		labelView.setTextSize(16);
		labelView.setTextColor(Color.BLACK);
		addView(labelView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(30);
		checkButton = new ImageButton(context);
		checkButton.setButtonImage(R.drawable.login_select_select, R.drawable.login_select_select);
		// The check mark is hidden at first, so a new row reads as unchecked.
		checkButton.setVisibility(View.GONE);
		addView(checkButton, lp);
		
		// Height 1 is in raw pixels, not scaled, so the divider stays one pixel thick on any
		// screen.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View line = new View(context);
		line.setBackgroundColor(0xffebebeb);
		addView(line, lp);
	}
	
	public void setButtonImage(int imgId, int pressImgId) {
		checkButton.setButtonImage(imgId, pressImgId);
	}

	/**
	 * value mirrors the label. getValue returns it, and that string is what the page's click
	 * listener adds to the selected reasons.
	 */
	public void setLabel(String text) {
		labelView.setText(text);
		value = text;
	}
	
	public void setChecked(boolean checked) {
		setCheckVisibility(checked ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Only VISIBLE counts as checked; GONE and INVISIBLE both read as unchecked.
	 */
	public boolean isChecked() {
		return checkButton.getVisibility() == View.VISIBLE ? true : false;
	}
	
	public String getValue() {
		return this.value;
	}
}
