/*
 * Shared click handler for an input page's two buttons. It compares the tapped view with
 * negativeButton and positiveButton and calls the matching listener with the page, skipping the
 * call when that listener is null.
 */
package com.gardenix.ctrls;

import android.view.View;

class InputPageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (v == this.page.negativeButton) {
            if (this.page.negativeListener != null)
                this.page.negativeListener.onClick(this.page);
        } else if (v == this.page.positiveButton) {
            if (this.page.positiveListener != null)
                this.page.positiveListener.onClick(this.page);
        }
    }

    final InputPage page;

    InputPageClickListener(InputPage page) {
        super();
        this.page = page;
    }
}
