/*
 * Builds one order shortcut cell in code. A fixed-size box holds an icon with a count badge at its
 * top-right, and a title sits centered below it. The box and title are centered as one group in
 * the cell. setBadge shows the badge only for a non-empty count other than "0" and caps large
 * numbers at "99+".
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

class MineOrderItem extends RelativeLayout{
	private ImageView iconView;
	private TextView titleText;
	private RelativeLayout container;
	private TextView badgeView;
	final MinePage page;
	
	public MineOrderItem(MinePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
		// Rule 13 is CENTER_IN_PARENT, so the icon box and title are centered together as one
		// block.
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-2, -2);
		containerParams.addRule(13);
		this.container = new RelativeLayout(context);
		addView(this.container, containerParams);
		// The box has a fixed size, so the badge aligned to its top-right overlaps the icon's
		// corner. The icon's top and right margins leave room for the badge.
		RelativeLayout.LayoutParams iconBoxParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(56));
		iconBoxParams.addRule(14);
		RelativeLayout iconBox = new RelativeLayout(context);
		// Id 1 lets the title use BELOW on this box.
		iconBox.setId(1);
		this.container.addView(iconBox, iconBoxParams);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
		iconParams.topMargin = Utils.getRealPixel2(10);
		iconParams.rightMargin = Utils.getRealPixel2(16);
		this.iconView = new ImageView(context);
		this.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iconBox.addView(this.iconView, iconParams);
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(-2, -2);
		badgeParams.addRule(11);
		badgeParams.addRule(10);
		this.badgeView = new TextView(context);
		this.badgeView.setTextSize(1, 12.0F);
		this.badgeView.setTextColor(Color.rgb(255, 67, 67));
		// Gravity 17 is CENTER, which centers the count inside the badge background.
		this.badgeView.setGravity(17);
		this.badgeView.setBackgroundResource(R.drawable.my_page_camera_round_icon);
		this.badgeView.setVisibility(View.GONE);
		iconBox.addView(this.badgeView, badgeParams);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleParams.addRule(14);
		titleParams.topMargin = Utils.getRealPixel2(20);
		// Rule 3 is BELOW, so the title sits under view id 1, the icon box. Rule 14 centers it
		// horizontally.
		titleParams.addRule(3, 1);
		this.titleText = new TextView(context);
		this.titleText.setTextSize(1, 12.0F);
		this.titleText.setTextColor(Color.rgb(102, 102, 102));
		this.container.addView(this.titleText, titleParams);
	}

	public void setIconResource(int resId) {
		this.iconView.setImageResource(resId);
	}

	public void setTitle(String title) {
		this.titleText.setText(title);
	}

	/**
	 * Null, empty or "0" hide the badge. "150" parses to 150 and is shown as "99+", while "7" is
	 * shown as "7". A non-numeric string leaves i at 0 and is shown exactly as given.
	 */
	public void setBadge(String count) {
		int i = 0;
		if ((count != null) && (count.length() > 0) && (!count.equals("0"))) {
			this.badgeView.setVisibility(View.VISIBLE);
			try {
				i = Integer.valueOf(count).intValue();
			} catch (Exception ignored) {
			}
			if (i > 99) {
				count = "99+";
			}
			this.badgeView.setText(count);
			return;
		}
		this.badgeView.setVisibility(View.GONE);
	}
}
