/*
 * Handles the name editor's back button by hiding the keyboard and handing the press to the
 * Activity's own back handling, returning no name.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class NameEditBackListener implements View.OnClickListener {
    final NameEditPage page;

    NameEditBackListener(NameEditPage nameEditPage) {
        this.page = nameEditPage;
    }

    @Override
    public void onClick(View v) {
        Utils.hideInput((Activity) this.page.getContext());
        ((Activity) this.page.getContext()).onBackPressed();
    }
}
