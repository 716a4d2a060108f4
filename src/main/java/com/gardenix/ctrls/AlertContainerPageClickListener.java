package com.gardenix.ctrls;

import android.view.View;

/**
 * When a pass-check listener is set, confirm runs only if onPassCheck returns true; cancel is
 * never gated.
 */
class AlertContainerPageClickListener implements View.OnClickListener {
    final AlertContainerPage page;

    AlertContainerPageClickListener(AlertContainerPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.cancelButton) {
            if (page.cancelListener != null) {
                page.cancelListener.onClick(page);
            }
        } else if (v == page.confirmButton) {
            // A false result from onPassCheck silently drops the confirm click.
            if (page.passCheckListener != null) {
                if (page.passCheckListener.onPassCheck()) {
                    if (page.confirmListener != null)
                        page.confirmListener.onClick(page);
                }
            } else {
                if (page.confirmListener != null)
                    page.confirmListener.onClick(page);
            }
        }
    }
}
