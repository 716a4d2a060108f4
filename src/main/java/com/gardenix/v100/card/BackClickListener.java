/*
 * Click handler for the credit page that sends the hosting activity back for any clicked view
 * except the page's card view and credit view.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final SesameCreditPage page;

    BackClickListener(SesameCreditPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (!(view == page.cardView || view == page.creditView)) {
            ((Activity) page.getContext()).onBackPressed();
        }
    }
}
