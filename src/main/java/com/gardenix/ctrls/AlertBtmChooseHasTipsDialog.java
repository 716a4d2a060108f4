/*
 * Builds a full-screen Dialog that holds a ChooseHasTipsLayout, which takes tip text, a tip
 * picture and a choice list. The constructor creates everything, so setters may be called right
 * after it. setOnChooseListener gives one listener both to the layout and to a cancel listener, so
 * picks and cancels reach the same object. The stored dismissListener is not set on the dialog; a
 * TipsDialogDismissForwarder built around this object is set instead.
 */
package com.gardenix.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class AlertBtmChooseHasTipsDialog {
    private ChooseHasTipsLayout contentView;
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
        // Both width and height match the screen, so the window fills it.
        lp.height = Utils.getScreenH();
        lp.alpha = 0.97f;
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
        // Gravity 17 is Gravity.CENTER.
        window.setGravity(17);
        this.contentView = new ChooseHasTipsLayout(this,context);
        this.dialog.setContentView(this.contentView, new ViewGroup.LayoutParams(Utils.getScreenW(), Utils.getScreenH()));
        this.dialog.setOnDismissListener(new TipsDialogDismissForwarder(this));
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setChoooseItems(String[] itemsTxt) {
        this.contentView.setChoices(itemsTxt);
    }

    /**
     * The listener type is the one declared in AlertBtmChooseDialog, so both dialogs accept the
     * same listener object.
     */
    public void setOnChooseListener(AlertBtmChooseDialog.OnItemChooseListener chooseListener) {
        this.contentView.setOnItemChooseListener(chooseListener);
        this.dialog.setOnCancelListener(new ChooseDialogCancelListener(this, chooseListener));
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setTips(String tipsText) {
        this.contentView.setTipsText(tipsText);
    }

    public void setTipsImageBitmap(Bitmap bitmap) {
        this.contentView.setPhoto(bitmap);
    }

    public void setTipsImageResource(int resid) {
        this.contentView.setPhotoResource(resid);
    }

    public void show() {
        this.dialog.show();
    }

    public AlertBtmChooseHasTipsDialog(Context context) {
        initDialog(context);
    }
}
