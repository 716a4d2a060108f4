/*
 * Receives QR scan results started by ScanQRCodeClickListener on OrderDetailPage. Both kinds of
 * result end in handleSignLink: a decoded string goes through Main.parseQRCode with a
 * ParseResultCallback, and a number result goes straight to the page.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class QRCodeDecodeListener implements OnHandleDecodeResultListener {
    final ScanQRCodeClickListener clickListener;

    QRCodeDecodeListener(ScanQRCodeClickListener scanQRCodeClickListener) {
        this.clickListener = scanQRCodeClickListener;
    }

    @Override // com.gardenix.common.qrcodescan.OnHandleDecodeResultListener
    public void onHandleDecodeResult(String result) {
        // A null decode result is dropped without any feedback.
        if (result != null) {
            Main.getInstance().parseQRCode(result, new ParseResultCallback(this));
        }
    }

    @Override // com.gardenix.common.qrcodescan.OnHandleDecodeResultListener
    public boolean onHandleNumberResult(Link link) {
        // Returns the page's own answer, so the caller learns whether the link was handled.
        return this.clickListener.page.handleSignLink(link);
    }
}
