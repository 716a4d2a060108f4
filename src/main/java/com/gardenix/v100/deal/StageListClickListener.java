/*
 * Handles the stage page's title-bar buttons: the right one opens the scanner and the left one
 * acts as the activity's back key.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

class StageListClickListener implements View.OnClickListener {
    final ActStageListPage page;

    StageListClickListener(ActStageListPage page2) {
        page = page2;
    }

    @Override
    public void onClick(View v) {
        // Any other view passed in is ignored.
        if (v == page.rightButton) {
            page.openScanner();
        } else if (v == page.leftButton) {
            ((Activity) page.getContext()).onBackPressed();
        }
    }
}
