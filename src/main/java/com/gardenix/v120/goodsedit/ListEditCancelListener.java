/*
 * Closes the alert page it was built with, then calls saveInfo on the edit page, so the alert is
 * gone before saving starts.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class ListEditCancelListener implements View.OnClickListener {

        final ActivityListEditPage page;

        ListEditCancelListener(ActivityListEditPage actlisteditpage, AlertPage alertpage) {
            page = actlisteditpage;

            alertPage = alertpage;
        }

        public void onClick(View view) {
            Main.getInstance().closePopupPage(alertPage);
            page.saveInfo();
        }

        private final AlertPage alertPage;
    }
