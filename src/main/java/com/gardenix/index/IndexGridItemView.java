/*
 * One cell of the index grid: a vertical stack of a CornerButton icon and a title over a
 * pressed-state background. setItem fills the cell from the index page's image cache. Any missing
 * normal or pressed icon is requested through GridItemImageListener, which updates the button when
 * the download finishes. A click opens the item's link and, when tongji info is present, records
 * its did.
 */
package com.gardenix.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.ctrls.CornerButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.TongJi;
import com.gardenix.yyseller.R;

@SuppressLint("ViewConstructor")
class IndexGridItemView extends LinearLayout implements OnClickListener {
	IndexPageItem item;
	Bitmap normalIcon;
	Bitmap pressedIcon;
	CornerButton iconButton;
	private TextView titleView;
	private LinearLayout contentLayout;
	final ItemsView gridLayout;

	public IndexGridItemView(ItemsView gridLayout, Context context) {
		super(context);
		this.gridLayout = gridLayout;
		initView(context);
	}

	public IndexGridItemView(ItemsView gridLayout, Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.gridLayout = gridLayout;
		initView(context);
	}

	private void initView(Context context) {
		// The selector switches between the normal and pressed item colors as the cell is touched.
		setBackgroundDrawable(Utils.newSelector(this.getContext(),R.color.item_bg_normal,R.color.item_bg_pressed));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, lp);
		LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
				Utils.getRealPixel2(88), Utils.getRealPixel2(88));
		iconLp.gravity = Gravity.CENTER;
		iconButton = new CornerButton(context);
		contentLayout.addView(iconButton, iconLp);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Utils.getRealPixel2(5);
		lp2.gravity = Gravity.CENTER;
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		contentLayout.addView(titleView, lp2);

		setOnClickListener(this);
	}

	// 加载图片
	private void loadIcon(String icon) {
		// Each call creates its own listener. The listener matches by URL, so one listener type
		// serves both icons.
		gridLayout.indexPage.imageLoader.dnImg(icon, Utils.getRealPixel2(88), new GridItemImageListener(this));
	}

	/**
	 * A null item clears the field but leaves the old title and icons on screen.
	 */
	public void setItem(IndexPageItem item) {
		this.item = item;
		if (item != null) {
			titleView.setText(item.text);
			titleView.setTextColor(item.textColor);
			// Each icon is looked up on its own. A cache miss starts a download that fills that
			// icon in later. A hit sets the button with whatever pair is known at that moment.
			normalIcon = gridLayout.indexPage.imageCache.get(item.mIcon);
			if (normalIcon == null) {
				loadIcon(item.mIcon);
			} else {
				iconButton.setButtonImage(normalIcon, pressedIcon);
			}
			pressedIcon = gridLayout.indexPage.imageCache.get(item.mPressIcon);
			if (pressedIcon == null) {
				loadIcon(item.mPressIcon);
			} else {
				iconButton.setButtonImage(normalIcon, pressedIcon);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			Main.getInstance().openLink(item.mLink);
			if (item.mTongjiInfo != null) {					//使用tongji参数
				TongJi.setDMID(item.mTongjiInfo.did);
			}
		}
	}
}
