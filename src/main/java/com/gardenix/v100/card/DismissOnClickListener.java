/*
 * Hides whichever view was clicked by setting it to GONE, which also frees its layout space.
 */
package com.gardenix.v100.card;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final MineServicePage page;

    DismissOnClickListener(MineServicePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
