/*
 * Routes clicks from an AlertContainerPage's negative and positive buttons to the page's
 * listeners, passing the page itself; any other view is ignored.
 */
package com.gardenix.ctrls;

import android.view.View;

class AlertContainerPageClickListener implements View.OnClickListener {
    final AlertContainerPage page;

    AlertContainerPageClickListener(AlertContainerPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.negativeButton) {
            if (page.negativeClickListener != null) {
                page.negativeClickListener.onClick(page);
            }
        } else if (v == page.positiveButton) {
            // A set check gates the positive listener: it runs only when onPassCheck returns true,
            // while without a check it always runs if non-null.
            if (page.checkStandardListener != null) {
                if (page.checkStandardListener.onPassCheck()) {
                    if (page.positiveClickListener != null)
                        page.positiveClickListener.onClick(page);
                }
            } else {
                if (page.positiveClickListener != null)
                    page.positiveClickListener.onClick(page);
            }
        }
    }
}
