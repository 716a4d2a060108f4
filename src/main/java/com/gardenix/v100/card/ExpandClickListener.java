/*
 * Click handler for the "more" row that shows the remaining detail rows of its intro view.
 */
package com.gardenix.v100.card;

import android.view.View;

class ExpandClickListener implements android.view.View.OnClickListener {

    final ServiceDetailIntroView owner;

    ExpandClickListener(ServiceDetailIntroView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.expandItems();
    }
}
