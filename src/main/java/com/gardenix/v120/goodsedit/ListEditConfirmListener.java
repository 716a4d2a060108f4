/*
 * Discards edits: restores the options and price options on actInfo from originalInfo, closes the
 * alert, notifies editFinishListener, and then closes the edit page.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class ListEditConfirmListener implements View.OnClickListener {

        final ActivityListEditPage page;

        ListEditConfirmListener(ActivityListEditPage actlisteditpage, AlertPage alertpage1) {
            page = actlisteditpage;

            alertPage = alertpage1;
        }

        public void onClick(View view) {
            page.actInfo.options = page.originalInfo.options;
            page.actInfo.priceOptions = page.originalInfo.priceOptions;
            Main.getInstance().closePopupPage(alertPage);
            if(page.editFinishListener != null)
                page.editFinishListener.OnEditFinish(page.isNewItem ? null : page.actInfo);
            Main.getInstance().closePopupPage(page);
        }

        private final AlertPage alertPage;
    }
