package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * One row of the seller home page's profession list: the label on the left, the value with its
 * unit on the right, an arrow when the row has a link, and a bottom divider.
 */
class MainBusinessRow extends RelativeLayout {
	final HomePage page;
	private TextView keyView;
	private TextView valueView;
	private ImageView arrowView;
	private View divider;

	MainBusinessRow(HomePage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(28);
		keyView = new TextView(context);
		keyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		keyView.setTextColor(0xff333333);
		addView(keyView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.framework_arrow_right_gray);
		arrowView.setId(1);
		addView(arrowView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(LEFT_OF, arrowView.getId());
		lp.rightMargin = Utils.getRealPixel2(16);
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		valueView.setTextColor(0xff999999);
		addView(valueView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel2(28);
		divider = new View(context);
		divider.setBackgroundColor(getResources().getColor(R.color.divider));
		addView(divider, lp);
	}

	public void bindIntro(TextIntroCtro intro) {
		keyView.setText(intro.key);
		valueView.setText(intro.unit != null && intro.value != null ? intro.value + intro.unit : intro.value);
		arrowView.setVisibility(intro.link != null ? View.VISIBLE : View.INVISIBLE);
	}

	public void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
