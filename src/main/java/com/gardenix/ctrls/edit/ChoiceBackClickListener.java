/*
 * Click handler for a MultistageChoicePage back control that hands the tap to the hosting
 * Activity's own back navigation.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

class ChoiceBackClickListener implements View.OnClickListener {

    final MultistageChoicePage page;

    ChoiceBackClickListener(MultistageChoicePage page) {
        this.page = page;

    }

    @Override
    public void onClick(View v) {
        ((Activity) page.getContext()).onBackPressed();
    }
}
