/*
 * Confirm button handler for a PopupInputPage. It hands the typed text to the page's
 * resultListener, hides the keyboard and closes the popup through the main instance.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class PopupConfirmClickListener implements View.OnClickListener {
    final PopupInputPage page;

    PopupConfirmClickListener(PopupInputPage p) {
        this.page = p;
    }

    @Override
    public void onClick(View v) {
        // Without a resultListener or an input view the tap does nothing, and the popup stays
        // open.
        if (page.resultListener != null && page.inputView != null) {
            page.resultListener.onResult(page.inputView.getText());
            Utils.hideInput((Activity) page.getContext());
            Main.getMainInstance().closePopupPage(page);
        }
    }
}
