/*
 * Row view used by both columns of TierChoicePage: a left title, a check mark and an arrow that
 * share the right edge, and a one-pixel bottom divider. The adapters drive it through setTitle,
 * setHighlight for the left column, and setSelected plus setDividerIndent for the right one. The
 * check mark and the arrow start hidden until setSelected or showArrow reveals them.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class TierChoiceItemView extends RelativeLayout {

	private ImageView checkView, arrowView;
	private TextView titleView;
	private View divider;
	final TierChoicePage page;
	
	public TierChoiceItemView(TierChoicePage page, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.page = page;
		initView(context);
	}
	
	public TierChoiceItemView(TierChoicePage page, Context context) {
		super(context);
		this.page = page;
		initView(context);
	}
	
	private void initView(Context context) {
		// The selector built from these two colours lasts only until setHighlight replaces the
		// whole background with a plain colour.
		ColorDrawable normalBackground = new ColorDrawable(0xffffffff);
		ColorDrawable highlightBackground = new ColorDrawable(0xfffafafa);
		StateListDrawable background = Utils.newSelector(context, normalBackground, highlightBackground);
		
		setBackgroundDrawable(background);
		
		LayoutParams title_params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		title_params.addRule(RelativeLayout.CENTER_VERTICAL);
		title_params.leftMargin = Utils.getRealPixel2(30);
		title_params.rightMargin =  Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		addView(titleView, title_params);
		
		LayoutParams check_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		check_params.addRule(RelativeLayout.CENTER_VERTICAL);
		check_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		check_params.rightMargin =  Utils.getRealPixel2(20);
		checkView = new ImageView(context);
		addView(checkView, check_params);
		checkView.setImageResource(R.drawable.gou);
		checkView.setVisibility(View.GONE);
		
		// Uses the same rules and margin as the check mark, so the two icons overlap if both are
		// shown.
		LayoutParams arrow_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrow_params.addRule(RelativeLayout.CENTER_VERTICAL);
		arrow_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrow_params.rightMargin =  Utils.getRealPixel2(20);
		arrowView = new ImageView(context);
		addView(arrowView, arrow_params);
		arrowView.setImageResource(R.drawable.guide_arrow);
		arrowView.setVisibility(View.GONE);
		
		// The 1 is raw pixels, not scaled, so the divider stays one pixel thick on every screen.
		LayoutParams divider_params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		divider_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		divider = new View(context);
		divider.setBackgroundColor(0xffdddddd);
		addView(divider, divider_params);
		
		setClickable(true);
	}
	
	public void showArrow() {
		arrowView.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(String s) {
		this.titleView.setText(s);
	}
	
	/**
	 * Selected rows turn white and the rest light grey; each call replaces any earlier selector,
	 * so pressed feedback is lost after the first bind.
	 */
	public void setHighlight(boolean b) {
		
		if (b) {
			ColorDrawable bmpDrawable4 = new ColorDrawable(0xffffffff);
			setBackgroundDrawable(bmpDrawable4);
		}
		else {
			ColorDrawable bmpDrawable4 = new ColorDrawable(0xfff2f2f2);
			setBackgroundDrawable(bmpDrawable4);
		}
	}
	
	public String getTitle() {
		return titleView.getText().toString();
	}
	
	public void setHint(String hint) {
		titleView.setHint(hint);
	}
	
	/**
	 * Passing true only resets the colour and keeps any left margin an earlier false call set;
	 * false indents the divider by getRealPixel(30).
	 */
	public void setDividerIndent(boolean indent) {
		if (indent) {
			divider.setBackgroundColor(0xffdddddd);
		} else {
			LayoutParams params = (LayoutParams) divider.getLayoutParams();
			params.leftMargin = Utils.getRealPixel(30);
			
			divider.setBackgroundColor(0xffdddddd);
			divider.setLayoutParams(params);
		}
	}
	
	/**
	 * Reports the check mark's visibility, so it reflects the last setSelected call.
	 */
	public boolean isChecked() {
		return checkView.getVisibility() == View.VISIBLE;
	}
	
	public void hideDivider() {
		divider.setVisibility(View.GONE);
	}
	
	/**
	 * Does not call super, so the view's own selected and drawable state stay unchanged; only the
	 * check mark's visibility follows b.
	 */
	@Override
	public void setSelected(boolean b) {
		checkView.setVisibility(b ? View.VISIBLE : View.GONE);
	}
}
