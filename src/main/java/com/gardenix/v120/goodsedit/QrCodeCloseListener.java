/*
 * Tap handler for the QR panel's close button; it dismisses the publish page's shareDialog, and
 * does nothing when the dialog is null.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

class QrCodeCloseListener implements View.OnClickListener {

        final ShareQrCodePanel panel;

        QrCodeCloseListener(ShareQrCodePanel shareqrcodepanel) {
            panel = shareqrcodepanel;
        }

        public void onClick(View view) {
            if(panel.page.shareDialog != null) panel.page.shareDialog.dismiss();
        }
    }
