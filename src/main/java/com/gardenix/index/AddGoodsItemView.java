/*
 * Builds one row of the publish-service entrance page: a clickable area holding an 80-unit
 * CornerButton icon, with a single-line title and a description stacked beside it. bindGoodsItem
 * fills the row from an AddGoodsItem and takes both icon bitmaps from the page's imageCache. On a
 * cache miss it starts downloads whose listeners store the bitmap in the cache and in this view's
 * icon fields, then refresh the button. AddGoodsItemClickListener reads clickLayout and goodsItem,
 * so a tap does nothing until bindGoodsItem has run.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.AddGoodsItem;
import com.gardenix.ctrls.CornerButton;
import com.gardenix.utils.Utils;

class AddGoodsItemView extends RelativeLayout {
	/**
	 * Last item bound; it is null until the first bindGoodsItem call and is also used to skip
	 * rebinding the same object.
	 */
	AddGoodsItem goodsItem;
	/**
	 * Normal and pressed icon bitmaps, set from the cache in bindGoodsItem or later by the
	 * download listeners; either may be null.
	 */
	Bitmap icon;
	Bitmap pressIcon;
	private View.OnClickListener clickListener;
	private TextView describeView;

	public AddGoodsItemView(PublishServiceEntrancePage page, Context context) {
		super(context);
		clickListener = new AddGoodsItemClickListener(this);
		this.page = page;
		initLayout(context);
	}

	public void initLayout(Context context) {
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; layoutParams is reused as scratch for each
		// child added below.
		layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(Utils.getRealPixel2(20), Utils
				.getRealPixel2(20), Utils.getRealPixel2(20), 0);
		addView(contentLayout, layoutParams);
		layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		clickLayout = new RelativeLayout(context);
		clickLayout.setBackgroundDrawable(Utils.newSelector(context,
				new ColorDrawable(-1), new ColorDrawable(-328966)));
		clickLayout.setPadding(Utils.getRealPixel2(40), 0, Utils
				.getRealPixel2(30), Utils.getRealPixel2(43));
		clickLayout.setOnClickListener(clickListener);
		contentLayout.addView(clickLayout, layoutParams);
		layoutParams = new android.widget.RelativeLayout.LayoutParams(Utils
				.getRealPixel2(80), Utils.getRealPixel2(80));
		// ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP inside clickLayout.
		layoutParams.addRule(9);
		layoutParams.addRule(10);
		layoutParams.topMargin = Utils.getRealPixel2(50);
		layoutParams.rightMargin = Utils.getRealPixel2(40);
		cornerButton = new CornerButton(context);
		// The id lets the text column be placed RIGHT_OF and ALIGN_TOP this button.
		cornerButton.setId(1);
		clickLayout.addView(cornerButton, layoutParams);
		layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(1, cornerButton.getId());
		layoutParams.addRule(6, cornerButton.getId());
		// The negative margin lifts the text column slightly above the button's top edge.
		layoutParams.topMargin = -Utils.getRealPixel2(11);
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(1);
		clickLayout.addView(linearlayout, layoutParams);
		android.widget.LinearLayout.LayoutParams layoutParams1 = new android.widget.LinearLayout.LayoutParams(
				-2, -2);
		titleView = new TextView(context);
		titleView.setTextSize(1, 19F);
		titleView.setTextColor(0xff333333);
		titleView.setSingleLine();
		linearlayout.addView(titleView, layoutParams1);
		layoutParams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
		layoutParams1.topMargin = Utils.getRealPixel2(4);
		describeView = new TextView(context);
		describeView.setTextSize(1, 15F);
		describeView.setTextColor(0xff666666);
		linearlayout.addView(describeView, layoutParams1);
	}

	public void bindGoodsItem(AddGoodsItem additem) {
		// Passing the same instance again is skipped, so changes made in place to an already bound
		// item are not picked up.
		if (additem == null || additem == goodsItem)
			return;
		titleView.setText(additem.typeName);
		describeView.setText(additem.describe);
		icon = page.imageCache.get(additem.icon);
		pressIcon = page.imageCache.get(additem.pressIcon);
		// Icons are refreshed only when no item was bound before, either icon URL is null, or the
		// URL changed; an unchanged URL keeps the current button image.
		if ((goodsItem == null
				|| goodsItem.icon == null || additem.icon == null || !additem.icon
				.equals(goodsItem.icon))) {
			if (icon != null)
				cornerButton.setButtonImage(icon, pressIcon);
			else if (additem.icon != null
					&& additem.icon.length() > 0)
				page.imageLoader.dnImg(additem.icon, Utils
						.getRealPixel2(80), new IconDownloadListener(this));
			if (pressIcon != null)
				cornerButton.setButtonImage(icon, pressIcon);
			else if (additem.pressIcon != null
					&& additem.pressIcon.length() > 0)
				page.imageLoader.dnImg(additem.pressIcon, Utils
						.getRealPixel2(80), new PressIconDownloadListener(this));
		}
		// Stored last so that the URL comparison above sees the previous item.
		goodsItem = additem;
	}

	RelativeLayout clickLayout;
	CornerButton cornerButton;
	private RelativeLayout contentLayout;
	private android.widget.RelativeLayout.LayoutParams layoutParams;
	final PublishServiceEntrancePage page;
	private TextView titleView;
}
