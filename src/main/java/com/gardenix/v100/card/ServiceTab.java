package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * One tab of MineServiceList: a centred title with a short underline that marks the selected tab,
 * over a full-width bottom line.
 */
class ServiceTab extends RelativeLayout {
	private TextView textView;
	private View line;
	final MineServiceList list;

	public ServiceTab(MineServiceList list, Context context) {
		super(context);
		this.list = list;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams lp;

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		textView = new TextView(context);
		textView.setPadding(Utils.getRealPixel2(8), 0, Utils.getRealPixel2(9), 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// The underline aligns its edges to the title by this id.
		textView.setId(1);
		addView(textView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 2);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(ALIGN_RIGHT, textView.getId());
		lp.addRule(ALIGN_LEFT, textView.getId());
		line = new View(context);
		line.setBackgroundColor(0xff333333);
		line.setVisibility(View.GONE);
		addView(line, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		View bottomLine = new View(context);
		bottomLine.setBackgroundColor(0xffdddddd);
		addView(bottomLine, lp);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	/**
	 * Shows or hides the title's underline; the full-width line always stays.
	 */
	public void setLineVisibility(int visibility) {
		line.setVisibility(visibility);
	}
}
