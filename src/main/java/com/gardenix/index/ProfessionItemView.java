/*
 * Builds one selectable profession row: a white card with an avatar button, a title and value
 * column beside it, and a check mark in the top-right corner. setProfessionInfo binds a
 * ProfessionInfo, takes the avatar from page.imageCache or downloads it with a
 * ProfessionImageCallback, and styles the row from isSelect; setHighlighted applies the same
 * styling from a flag.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.CornerButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ProfessionItemView extends RelativeLayout {
	final SelectProfessionPage page;
	private TextView titleView;
	private TextView valueView;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Package-visible so ProfessionImageCallback can set the downloaded avatar.
	 */
	CornerButton avatarButton;
	private RelativeLayout contentLayout;
	private RelativeLayout innerLayout;
	Bitmap iconBitmap;
	/**
	 * The last bound info; it is used to skip rebinding the same object and to skip re-downloading
	 * an unchanged image URL.
	 */
	private PageDataInfo.ProfessionInfo info;
	private ImageView checkView;
	
	public ProfessionItemView(SelectProfessionPage page ,Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	public void initViews(Context context) {
		setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), 0);
		
		// -1 is MATCH_PARENT here and -2 below is WRAP_CONTENT.
		layoutParams = new RelativeLayout.LayoutParams(-1, -1);
		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(Color.WHITE);
		addView(contentLayout, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(-1, -1);
		innerLayout = new RelativeLayout(context);
		innerLayout.setPadding(Utils.getRealPixel2(40), 0, Utils.getRealPixel2(30), Utils.getRealPixel2(43));
		contentLayout.addView(innerLayout, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.topMargin = Utils.getRealPixel2(50);
		layoutParams.rightMargin = Utils.getRealPixel2(40);
		avatarButton = new CornerButton(context);
		// Id used by the text column's RIGHT_OF and ALIGN_TOP rules.
		avatarButton.setId(1);
		innerLayout.addView(avatarButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, avatarButton.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, avatarButton.getId());
		// The negative margin places the text column 11 scaled pixels above the avatar's top edge.
		layoutParams.topMargin = -Utils.getRealPixel2(11);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		innerLayout.addView(layout, layoutParams);
		
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		titleView.setTextColor(0xFF333333);
		titleView.setSingleLine();
		layout.addView(titleView, layoutParams2);
		
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams3.topMargin = Utils.getRealPixel2(4);
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		valueView.setTextColor(0xFF666666);
		layout.addView(valueView, layoutParams3);
		
		// Added to the row rather than the card, so with the row's 20-pixel padding it sits 20
		// scaled pixels inside the card's top-right corner.
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = Utils.getRealPixel2(20);
		layoutParams.rightMargin = Utils.getRealPixel2(20);
		checkView = new ImageView(context);
		checkView.setBackgroundResource(R.drawable.main_preview_selected_icon);
		addView(checkView, layoutParams);
	}
	
	public void setProfessionInfo(PageDataInfo.ProfessionInfo info){
		// Ignores null and the object already bound; a different object with equal fields still
		// rebinds.
		if (info != null && info != this.info) {
			titleView.setText(info.title);
			valueView.setText(info.value);
			
			iconBitmap = page.imageCache.get(info.image);
			avatarButton.setButtonImage(iconBitmap, iconBitmap);
			
			// A download is needed unless both old and new image URLs are non-null and equal.
			// Example: rebinding from x.png to x.png keeps this false; switching to y.png with no
			// cache entry downloads y.png at 80 scaled pixels, the avatar's size.
			boolean needDnImage = true;
			if (this.info != null && this.info.image != null &&  info.image != null && info.image.equals(this.info.image))
				needDnImage = false;
			
			if (needDnImage) {
				if (iconBitmap != null)
					avatarButton.setButtonImage(iconBitmap, iconBitmap);
				else if (info.image != null && info.image.length() > 0)
					page.imageLoader.dnImg(info.image, Utils.getRealPixel2(80), new ProfessionImageCallback(this));
			}	
			
			// Selected rows get a light grey card and a visible check mark; other rows get a white
			// card and no check.
			contentLayout.setBackgroundColor(info.isSelect ? 0xFFF2F2F2: 0xFFFFFFFF);
			
			if (info.isSelect) {
				checkView.setVisibility(View.VISIBLE);
			}else {
				checkView.setVisibility(View.GONE);
			}
			
			// Stored last so the URL comparison above still sees the previous info.
			this.info = info;
		}
	}
	/**
	 * Applies the selected or unselected styling without touching the bound info, so the shown
	 * state can differ from info.isSelect.
	 */
	public void setHighlighted(boolean isHighlighted) {
		contentLayout.setBackgroundColor(isHighlighted ? 0xFFF2F2F2: 0xFFFFFFFF);
		if (isHighlighted) {
			checkView.setVisibility(View.VISIBLE);
		}else {
			checkView.setVisibility(View.GONE);
		}
	}
}
