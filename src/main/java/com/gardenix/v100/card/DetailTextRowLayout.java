package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One key and value row of the service detail texts: the key in a fixed-width column on the left,
 * the value beside it, and optionally a divider line over the row.
 */
class DetailTextRowLayout extends RelativeLayout {
	final ServiceDetailPage page;

	DetailTextRowLayout(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(24), Utils.getRealPixel2(30), Utils.getRealPixel2(24));
	}

	/**
	 * Places the two views; withDivider draws a line along the top of the row, as between
	 * consecutive rows.
	 */
	public void setViews(TextView keyView, TextView valueView, boolean withDivider) {
		removeAllViews();
		keyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		keyView.setTextColor(0xff999999);
		keyView.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160), LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		addView(keyView, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RIGHT_OF, keyView.getId());
		lp.addRule(CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(20);
		addView(valueView, lp);

		if (withDivider) {
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			lp.addRule(ALIGN_PARENT_TOP);
			View line = new View(getContext());
			line.setBackgroundColor(0xffe6e6e6);
			addView(line, lp);
		}
	}
}
