/*
 * Receives QR scan results started from OrderListPage's right button. A non-null decoded string is
 * passed to Main.parseQRCode with no callback, and a null string is ignored. Number results are
 * always declined.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class OrderListQRCodeDecodeListener implements OnHandleDecodeResultListener {
    final OrderListClickListener clickListener;

    OrderListQRCodeDecodeListener(OrderListClickListener orderListClickListener) {
        this.clickListener = orderListClickListener;
    }

    @Override // com.gardenix.common.qrcodescan.OnHandleDecodeResultListener
    public void onHandleDecodeResult(String result) {
        if (result != null) {
            Main.getInstance().parseQRCode(result, null);
        }
    }

    @Override // com.gardenix.common.qrcodescan.OnHandleDecodeResultListener
    public boolean onHandleNumberResult(Link link) {
        // Returns false for every link, so this listener never reports a number result as handled.
        return false;
    }
}
