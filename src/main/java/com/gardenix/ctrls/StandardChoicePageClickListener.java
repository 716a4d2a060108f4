/*
 * Dispatches clicks on the page's confirm and cancel buttons, compared by identity, to the page's
 * button listeners. A null listener, or a click on any other view, is ignored.
 */
package com.gardenix.ctrls;

import android.view.View;

class StandardChoicePageClickListener implements View.OnClickListener {
    final StandardChoicePage page;
    StandardChoicePageClickListener(StandardChoicePage page) { this.page = page; }
    @Override public void onClick(View v) {
        if (v == page.confirmButton) {
            if (page.negativeListener != null) page.negativeListener.onClick(page);
        } else if (v == page.cancelButton) {
            if (page.positiveListener != null) page.positiveListener.onClick(page);
        }
    }
}
