/*
 * Handles the resume page's back button: the keyboard is hidden, then the press goes to the
 * Activity's back handling, returning no text.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class ResumeBackListener implements View.OnClickListener {
    final ResumePage page;

    ResumeBackListener(ResumePage resumePage) {
        this.page = resumePage;
    }

    @Override
    public void onClick(View v) {
        Utils.hideInput((Activity) this.page.getContext());
        ((Activity) this.page.getContext()).onBackPressed();
    }
}
