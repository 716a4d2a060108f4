/*
 * Makes a click act like the back key for a choice page, but only while that page's
 * canceledOnTouchOutside flag is set.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final StandardChoicePage page;
    BackPressClickListener(StandardChoicePage p) { this.page = p; }
    @Override public void onClick(View v) {
        // The cast requires the page's context to be an Activity.
        if (page.canceledOnTouchOutside) ((Activity) page.getContext()).onBackPressed();
    }
}
