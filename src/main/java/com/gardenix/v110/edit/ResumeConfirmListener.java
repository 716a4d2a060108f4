/*
 * Confirms the resume page by passing the content view's text to its result listener, then hiding
 * the keyboard and closing the page.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class ResumeConfirmListener implements View.OnClickListener {
    final ResumePage page;

    ResumeConfirmListener(ResumePage resumePage) {
        this.page = resumePage;
    }

    @Override
    public void onClick(View v) {
        // If either the listener or the content view is null, nothing happens and the page stays
        // open.
        if (this.page.resultListener != null && this.page.contentView != null) {
            this.page.resultListener.onResult(this.page.contentView.getText());
            Utils.hideInput((Activity) this.page.getContext());
            Main.getInstance_2().closePopupPage(this.page);
        }
    }
}
