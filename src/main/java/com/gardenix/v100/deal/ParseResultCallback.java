/*
 * Callback for the Main.parseQRCode call started by QRCodeDecodeListener. It passes the parsed
 * Link to the OrderDetailPage reached through that listener's click listener and returns the
 * page's handleSignLink result.
 */
package com.gardenix.v100.deal;

import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class ParseResultCallback implements Main.ParseCallback {
    final QRCodeDecodeListener decodeListener;

    ParseResultCallback(QRCodeDecodeListener qrCodeDecodeListener) {
        this.decodeListener = qrCodeDecodeListener;
    }

    @Override // com.gardenix.yyseller.Main.ParseCallback
    public boolean onParseOk(Link link) {
        return this.decodeListener.clickListener.page.handleSignLink(link);
    }
}
