/*
 * Back button handler for a PopupInputPage. It hides the soft keyboard first, then passes the
 * press to the hosting Activity's back navigation.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class PopupBackClickListener implements View.OnClickListener {
    final PopupInputPage page;

    PopupBackClickListener(PopupInputPage p) {
        this.page = p;
    }

    @Override
    public void onClick(View v) {
        Utils.hideInput((Activity) page.getContext());
        ((Activity) page.getContext()).onBackPressed();
    }
}
