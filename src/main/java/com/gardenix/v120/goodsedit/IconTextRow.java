/*
 * Builds a row in code with an icon at the left and a title to its right. A full-width grey
 * divider runs along the bottom, and a black underline spans from the icon's left edge to the
 * title's right edge. The relative rules tie the title and the underline to the icon and title
 * ids, so those ids are set before the rules are built.
 */
package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class IconTextRow extends RelativeLayout{
    final GoodsACTEditPage page;
	private ImageView icon;
	private TextView titleView;
	private View underline;
	private View divider;
	
	public IconTextRow(GoodsACTEditPage page, Context context) {
        super(context);
        this.page = page;
        
        initViews(context);
    }

    private void initViews(Context context) {
		// The icon is a square of 32 units scaled by Utils.getRealPixel2, centred vertically and
		// 30 units from the left.
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.leftMargin = Utils.getRealPixel2(30);
		icon = new ImageView(context);
		icon.setScaleType(ScaleType.CENTER_CROP);
		// Ids 2 and 1 only need to differ within this row, because RIGHT_OF and the ALIGN rules
		// below look them up.
		icon.setId(2);
		this.addView(icon, iconParams);
		
		// -2 is WRAP_CONTENT, so the title is as wide as its text plus padding.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		titleParams.leftMargin = Utils.getRealPixel2(5);
		titleView = new TextView(context);
		titleView.setPadding(Utils.getRealPixel2(8), 0, Utils.getRealPixel2(9), 0);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xff333333);
		titleView.setId(1);
		this.addView(titleView, titleParams);
		
		// -1 is MATCH_PARENT, so the divider is one pixel high across the whole row.
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		divider = new View(context);
		divider.setBackgroundColor(0xffdddddd);
		addView(divider, dividerParams);
		
		// With both ALIGN_LEFT and ALIGN_RIGHT set, the underline's width follows the icon's left
		// edge and the title's right edge rather than its own content.
		RelativeLayout.LayoutParams underlineParam = new RelativeLayout.LayoutParams(-2, 1);
		underlineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		underlineParam.addRule(RelativeLayout.ALIGN_RIGHT, titleView.getId());
		underlineParam.addRule(RelativeLayout.ALIGN_LEFT, icon.getId());
		underline = new View(context);
		underline.setBackgroundColor(0xff000000);
		this.addView(underline, underlineParam);
	}
	
	public void setIconRes(int resid){
		this.icon.setImageResource(resid);
	}
	
	public void setIconBitmap(Bitmap bitmap){
		icon.setImageBitmap(bitmap);
	}
	
	public void setText(String text){
		titleView.setText(text);
	}
	
	public void setTextColor(int color) {
	    titleView.setTextColor(color);
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE. The divider is not
	 * affected.
	 */
	public void setUnderlineVisible(int visibility){
		underline.setVisibility(visibility);
	}
}
