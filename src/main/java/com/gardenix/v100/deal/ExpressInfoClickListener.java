/*
 * Click handler for the delivery-info page that picks the action by which view was tapped: back
 * runs the Activity's back handling, confirm submits delivery info for the page's orderSn, and the
 * company item opens the company choice with the current selection.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

class ExpressInfoClickListener implements View.OnClickListener {
    final ExpressInfoPage page;

    ExpressInfoClickListener(ExpressInfoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.confirmButton) {
            this.page.submitDeliveryInfo(this.page.orderSn);
        } else if (v == this.page.companyItem) {
            this.page.showCompanyChoice(this.page.selectedCompany);
        }
    }
}
