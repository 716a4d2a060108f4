package com.gardenix.common.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * A two-row menu that slides up at the bottom of the screen: one action row (its text set with
 * setMenuTitle) and a cancel row. Both close the menu and report the choice.
 */
public class BottomDialog {
	private Dialog dialog;
	TextView titleView;
	TextView cancelView;
	OnDialogChooseListener chooseListener;

	public BottomDialog(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(235, 235, 235));

		View.OnClickListener clickListener = new BottomDialogClickListener(this);
		View.OnTouchListener touchListener = new BottomDialogTouchListener(this);

		titleView = createRow(context, "保存到手机");
		titleView.setOnClickListener(clickListener);
		titleView.setOnTouchListener(touchListener);
		layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)));

		cancelView = createRow(context, "取消");
		cancelView.setOnClickListener(clickListener);
		cancelView.setOnTouchListener(touchListener);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.topMargin = Utils.getRealPixel2(12);
		layout.addView(cancelView, lp);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(wlp);
		}
	}

	private static TextView createRow(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		view.setTextColor(0xFF333333);
		view.setBackgroundColor(Color.rgb(255, 255, 255));
		return view;
	}

	/**
	 * Text of the action row; an empty title keeps the default.
	 */
	public void setMenuTitle(String title) {
		if (title != null && title.length() > 0) {
			titleView.setText(title);
		}
	}

	public void setOnDialogChooseListener(OnDialogChooseListener listener) {
		chooseListener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dissmiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public interface OnDialogChooseListener {
		public void onChooseOk();

		public void onChooseCancel();
	}
}
