/*
 * Routes a tap in a dialog list by item index: item 0 opens the page's photo picker with the
 * request code fixed at construction, and item 1 opens the camera.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;

class AlbumSourceClickListener implements DialogInterface.OnClickListener {
    final JsCallDispatcher host;
    private final int requestCode;

    AlbumSourceClickListener(JsCallDispatcher host, int requestCode) {
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.host.page.openPhotoPicker(this.requestCode);
                return;
            case 1:
                this.host.page.openCamera();
                return;
            // Any other index is ignored, so extra list items do nothing here.
            default:
                return;
        }
    }
}
