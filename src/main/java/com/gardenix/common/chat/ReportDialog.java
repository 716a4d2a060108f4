package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Menu content with a report row and a cancel row; the choice goes to chooseListener.
 */
class ReportDialog extends LinearLayout {
	TextView reportText;
	TextView cancelText;
	BottomDialog.OnDialogChooseListener chooseListener;

	public ReportDialog(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(235, 235, 235));
		reportText = createRow(context, "举报");
		addView(reportText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)));
		cancelText = createRow(context, "取消");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.topMargin = Utils.getRealPixel2(12);
		addView(cancelText, lp);
	}

	private TextView createRow(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		view.setTextColor(0xFF333333);
		view.setBackgroundColor(Color.rgb(255, 255, 255));
		view.setOnClickListener(new ReportDialogClickListener(this));
		view.setOnTouchListener(new ReportDialogTouchListener(this));
		return view;
	}
}
