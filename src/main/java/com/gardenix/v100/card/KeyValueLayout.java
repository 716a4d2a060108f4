package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * A titled text block of the service detail page, such as the recommendation reason or the menu.
 */
class KeyValueLayout extends LinearLayout {
	final ServiceDetailPage page;
	private TextView titleView;
	private TextView descView;

	KeyValueLayout(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(24), Utils.getRealPixel2(30), Utils.getRealPixel2(24));

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setTextColor(0xff333333);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.topMargin = Utils.getRealPixel2(20);
		lp.bottomMargin = Utils.getRealPixel2(20);
		addView(line, lp);

		descView = new TextView(context);
		descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		descView.setTextColor(0xff666666);
		descView.setLineSpacing(Utils.getRealPixel2(8), 1.0f);
		addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitleAndDesc(String title, String desc) {
		titleView.setText(title);
		descView.setText(desc);
	}
}
