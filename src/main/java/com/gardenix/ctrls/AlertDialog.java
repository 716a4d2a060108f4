package com.gardenix.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * A centred alert dialog around an AlertDialogLayout card. The negative button is the left one of
 * the card, the positive button the right one; each closes the dialog after its listener ran (a
 * null listener only closes it).
 */
public class AlertDialog {
	private Dialog dialog;
	private AlertDialogLayout contentView;
	/**
	 * Read at dismiss time by AlertDialogDismissListener, so it may be set after show.
	 */
	DialogInterface.OnDismissListener dismissListener;

	public AlertDialog(Context context) {
		initDialog(context);
	}

	private void initDialog(Context context) {
		dialog = new Dialog(context, R.style.Dialog);
		Window window = dialog.getWindow();
		// 17 is Gravity.CENTER.
		window.setGravity(17);
		contentView = new AlertDialogLayout(this, context);
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(Utils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setOnDismissListener(new AlertDialogDismissListener(this));
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setText(String title, String message) {
		contentView.setTexts(title, message);
	}

	public void setMessage(String message) {
		contentView.setTexts(null, message);
	}

	/**
	 * Like setText, with the numbers of both lines (prices) drawn in the highlight colour.
	 */
	public void setPriceText(String title, String message) {
		contentView.setHighlightTexts(title, message);
	}

	public void setContentView(View view) {
		contentView.setContentView(view);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		contentView.setConfirmButton(text, listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		contentView.setCancelButton(text, listener);
	}

	public void setPositiveButtonColor(int color) {
		contentView.setCancelTextColor(color);
	}

	/**
	 * setConfirmColors colours the layout's right button, the positive one.
	 */
	public void setPositiveButtonBackgroundColor(int normal, int pressed) {
		contentView.setConfirmColors(normal, pressed);
	}

	public void setPositiveButtonEnabled(boolean enabled) {
		contentView.setCancelEnabled(enabled);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
	}
}
