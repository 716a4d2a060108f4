/*
 * One list row for an AMap PoiItem: it shows the place title and an address line, with a check
 * icon that starts hidden. choose() toggles only that icon, and setPosition() rebinds the row to
 * another PoiItem. Clicks on the inner container go to a PositionLayoutClickListener built with
 * this row.
 */
package com.gardenix.common.position;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class PositionLayout extends RelativeLayout {
	public PoiItem mPoiItem;
	private TextView titleView;
	private TextView addressView;
	private ImageView checkIcon;
	PositionPage.OnChoosePositionListener listener;
	private RelativeLayout container;

	/**
	 * poiItem must be non-null because initViews reads its title and address at once. The listener
	 * is kept in a package-visible field and is not read by this class.
	 */
	public PositionLayout(Context context, PoiItem poiItem, PositionPage.OnChoosePositionListener l) {
		super(context);
		this.mPoiItem = poiItem;
		this.listener = l;
		initViews(context);
	}

	private void initViews(Context context) {
		// -1 is MATCH_PARENT, so the row spans the parent's width at a fixed height.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(120));
		container = new RelativeLayout(context);
		container.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.page_bg));
		addView(container, layoutParams);

		RelativeLayout.LayoutParams checkIconlayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		checkIconlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkIconlayoutParams.rightMargin = Utils.getRealPixel2(30);
		this.checkIcon = new ImageView(context);
		// Ids 11 and 3 are the anchors the address rules refer to, so they must stay in step with
		// its BELOW and LEFT_OF rules.
		this.checkIcon.setId(11);
		this.checkIcon.setBackgroundResource(R.drawable.chatpage_report_sel);
		this.checkIcon.setVisibility(View.GONE);
		container.addView(checkIcon, checkIconlayoutParams);
		
		RelativeLayout.LayoutParams titlelayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		titlelayoutParams.leftMargin = Utils.getRealPixel2(30);
		titlelayoutParams.topMargin = Utils.getRealPixel2(10);
		this.titleView = new TextView(context);
		this.titleView.setTextColor(Color.rgb(51, 51, 51));
		this.titleView.setTextSize(1, 16);
		this.titleView.setText(this.mPoiItem.getTitle());
		this.titleView.setId(3);
		this.titleView.setSingleLine();
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		container.addView(this.titleView, titlelayoutParams);
		
		RelativeLayout.LayoutParams addressLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		addressLayoutParams.addRule(RelativeLayout.BELOW, 3);
		// The address sits under the title and to the left of the check icon, and its right margin
		// keeps long text clear of the icon's area.
		addressLayoutParams.addRule(RelativeLayout.LEFT_OF, 11);
		addressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addressLayoutParams.leftMargin = Utils.getRealPixel2(30);
		addressLayoutParams.topMargin = Utils.getRealPixel2(10);
		addressLayoutParams.rightMargin = Utils.getRealPixel2(80);
		this.addressView = new TextView(context);
		this.addressView.setTextColor(-7829368);
		this.addressView.setTextSize(1, 12);
		// The first address line joins province, city, district (getAdName) and snippet with
		// spaces.
		this.addressView.setText(this.mPoiItem.getProvinceName() + " " + this.mPoiItem.getCityName() + " " + this.mPoiItem.getAdName() + " " + this.mPoiItem.getSnippet());
		this.addressView.setSingleLine();
		this.addressView.setEllipsize(TextUtils.TruncateAt.END);
		container.addView(this.addressView, addressLayoutParams);
		
		RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(-1, 1);
		lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(-1118482);
		// The top divider is added hidden; only the bottom divider, inset from the left, is drawn.
		line.setVisibility(View.GONE);
		container.addView(line, lineLayoutParams);
		
		RelativeLayout.LayoutParams bottomLineLayoutParams = new RelativeLayout.LayoutParams(-1, 1);
		bottomLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLineLayoutParams.leftMargin = Utils.getRealPixel2(30);
		View bottomLine = new View(context);
		bottomLine.setBackgroundColor(-1118482);
		container.addView(bottomLine, bottomLineLayoutParams);
		container.setOnClickListener(new PositionLayoutClickListener(this));
	}

	/**
	 * The icon is the only selection state here; callers must clear the other rows themselves.
	 */
	public void choose(boolean use) {
		this.checkIcon.setVisibility(use ? View.VISIBLE : View.GONE);
	}

	public void setPosition(PoiItem poiItem, boolean chooseAgain) {
		this.mPoiItem = poiItem;
		this.titleView.setText(poiItem.getTitle());
		// Unlike the text set in initViews, this address line leaves out the province name.
		this.addressView.setText(poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
		choose(chooseAgain);
	}
}
