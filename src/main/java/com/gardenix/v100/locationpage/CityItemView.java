/*
 * Builds one cell of the city grid: a background that changes when pressed, holding a centered
 * single-line text that shows a city name and is cut with an ellipsis when too long.
 */
package com.gardenix.v100.locationpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class CityItemView extends RelativeLayout {

	private TextView nameText;

	final LocationPage page;

	public CityItemView(LocationPage page, Context context) {
		super(context);
		this.page = page;
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));

		int height = Utils.getRealPixel2(90);
		// The width is one third of a 720-unit row less three 15-unit gaps, each unit converted by
		// getRealPixel2. If the conversion were 1:1, that gives (720 - 45) / 3 = 225.
		int width = (Utils.getRealPixel2(720) - Utils.getRealPixel2(15) * 3) / 3;
		LayoutParams params = new LayoutParams(width, height);
		nameText = new TextView(context);
		nameText.setGravity(Gravity.CENTER);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameText.setTextColor(0xff333333);
		nameText.setSingleLine();
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		addView(nameText, params);
	}

	public void bindLocation(ServiceUtils.LocationInfo location) {
		// A null location leaves the old text in place, which on a recycled cell is the last city
		// it showed.
		if (location != null) {
			nameText.setText(location.name);
		}
	}
}
