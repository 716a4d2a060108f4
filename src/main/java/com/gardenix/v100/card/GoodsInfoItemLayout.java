package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

/**
 * One goods row in the service detail's list of goods that belong to the service: name on the
 * left, price on the right; a tap opens the goods' link.
 */
class GoodsInfoItemLayout extends RelativeLayout {
	final ServiceDetailPage page;
	PageDataInfo.GoodsInfo goods;
	private TextView nameView;
	private TextView priceView;

	GoodsInfoItemLayout(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		setMinimumHeight(Utils.getRealPixel2(90));
		setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		priceView = new TextView(context);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceView.setTextColor(0xffff6a6e);
		priceView.setId(1);
		addView(priceView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(LEFT_OF, priceView.getId());
		lp.addRule(CENTER_VERTICAL);
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setTextColor(0xff333333);
		nameView.setSingleLine();
		addView(nameView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		addView(line, lp);

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (goods != null && goods.link != null) {
					Main.getMainInstance().openLink(goods.link);
				}
			}
		});
	}

	public void setGoods(PageDataInfo.GoodsInfo goods) {
		this.goods = goods;
		nameView.setText(goods.goodsName);
		priceView.setText(goods.price);
	}
}
