package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.HomePageGoodsItemInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

/**
 * One goods section of the seller home page: its title with a "more" link, then one GoodsCardView
 * per goods.
 */
class GoodsSectionView extends LinearLayout {
	final HomePage page;
	HomePageGoodsItemInfo itemInfo;
	private TextView titleView;
	private TextView moreView;
	private LinearLayout cardLayout;

	GoodsSectionView(HomePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);

		RelativeLayout titleBar = new RelativeLayout(context);
		addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90)));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.leftMargin = Utils.getRealPixel2(28);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xff333333);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.addView(titleView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		moreView = new TextView(context);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		moreView.setTextColor(0xff999999);
		moreView.setGravity(Gravity.CENTER_VERTICAL);
		moreView.setText("更多");
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemInfo != null && itemInfo.GoodsMoreLink != null) {
					Main.getMainInstance().openLink(itemInfo.GoodsMoreLink);
				}
			}
		});
		titleBar.addView(moreView, lp);

		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(R.color.divider));
		addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

		cardLayout = new LinearLayout(context);
		cardLayout.setOrientation(VERTICAL);
		addView(cardLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void bindGoods(HomePageGoodsItemInfo info) {
		itemInfo = info;
		titleView.setText(info.googsTitle);
		moreView.setVisibility(info.GoodsMoreLink != null ? View.VISIBLE : View.GONE);
		cardLayout.removeAllViews();
		if (info.mGoods != null) {
			for (int i = 0; i < info.mGoods.size(); i++) {
				GoodsCardView card = new GoodsCardView(page, getContext());
				card.setData((PageDataInfo.GoodsInfo) info.mGoods.get(i));
				cardLayout.addView(card, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
