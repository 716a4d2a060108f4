/*
 * Forwards clicks on an AlertPage's cancel or confirm button to the page's matching listener,
 * passing the page itself; other views and null listeners are ignored.
 */
package com.gardenix.ctrls;

import android.view.View;

class AlertPageClickListener implements View.OnClickListener {
    final AlertPage page;

    AlertPageClickListener(AlertPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.cancelButton) {
            if (page.cancelListener != null) {
                page.cancelListener.onClick(page);
            }
        } else if (v == page.confirmButton) {
            if (page.confirmListener != null)
                page.confirmListener.onClick(page);
        }
    }
}
