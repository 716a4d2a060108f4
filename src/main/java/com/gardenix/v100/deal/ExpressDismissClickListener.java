/*
 * Dismisses the express page's alertDialog when the attached view is clicked.
 */
package com.gardenix.v100.deal;

import android.view.View;

class ExpressDismissClickListener implements View.OnClickListener {
    final ExpressInfoPage page;

    ExpressDismissClickListener(ExpressInfoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.alertDialog.dismiss();
    }
}
