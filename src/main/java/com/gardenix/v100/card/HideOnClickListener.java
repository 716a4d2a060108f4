/*
 * Click handler that hides whichever view was clicked by setting it to GONE, which also removes
 * that view from the layout.
 */
package com.gardenix.v100.card;

import android.view.View;

class HideOnClickListener implements android.view.View.OnClickListener {

    final ChooseServicePage page;


    HideOnClickListener(ChooseServicePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
