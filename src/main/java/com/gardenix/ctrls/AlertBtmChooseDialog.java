/*
 * Wraps a Dialog that shows a screen-wide choice list anchored to the bottom of the screen. The
 * constructor builds the dialog and its AlertBtmChooseLayout content at once, so every setter can
 * be called right after construction. setOnChooseListener gives the listener to the layout for
 * item picks and also to a cancel listener for dialog cancels. dismissListener is only stored
 * here, while the DismissForwarder built around this object becomes the dialog's dismiss listener.
 */
package com.gardenix.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class AlertBtmChooseDialog {
    private AlertBtmChooseLayout contentView;
    private Dialog dialog;
    DialogInterface.OnDismissListener dismissListener;

    public void dismiss() {
        this.dialog.dismiss();
    }

    private void initDialog(Context context) {
        this.dialog = new Dialog(context, R.style.Dialog);
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Utils.getScreenW();
        lp.alpha = 0.97f;
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
        // Gravity 80 is Gravity.BOTTOM, which pins the window to the bottom edge.
        window.setGravity(80);
        this.contentView = new AlertBtmChooseLayout(this,context);
        // The width matches the screen and -2 is WRAP_CONTENT, so the list's content sets the
        // dialog's height.
        this.dialog.setContentView(this.contentView, new ViewGroup.LayoutParams(Utils.getScreenW(), -2));
        this.dialog.setOnDismissListener(new DismissForwarder(this));
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setChoooseItems(String[] itemsTxt) {
        this.contentView.setItems(itemsTxt);
    }

    public void setOnChooseListener(AlertBtmChooseDialog.OnItemChooseListener chooseListener) {
        this.contentView.setOnItemChooseListener(chooseListener);
        this.dialog.setOnCancelListener(new DialogCancelListener(this, chooseListener));
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        this.dialog.show();
    }

    public AlertBtmChooseDialog(Context context) {
        initDialog(context);
    }

	public interface OnItemChooseListener {
	    void OnCancel();

	    void OnItemChoose(int i);
	}
}
