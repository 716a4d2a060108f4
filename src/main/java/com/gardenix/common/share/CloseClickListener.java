/*
 * Dismisses the owning share page's dialog when the close button is tapped, and does nothing if no
 * dialog exists.
 */
package com.gardenix.common.share;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final QrSharePanel panel;

    CloseClickListener(QrSharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.page.shareDialog != null) {
            panel.page.shareDialog.dismiss();
        }
    }
}
