/*
 * Handles a back tap on the evaluation page by hiding the soft keyboard first and then running the
 * Activity's back handling; the page's context must be an Activity.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class BackClickListener implements View.OnClickListener {
    final EvaluatePage page;

    BackClickListener(EvaluatePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Utils.hideInput((Activity) this.page.getContext());
        ((Activity) this.page.getContext()).onBackPressed();
    }
}
