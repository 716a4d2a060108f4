/*
 * Receives QR scan results, logs each one, and passes non-null text to the main screen's QR
 * parser.
 */
package com.gardenix.common.chat;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

// 扫码结果回调：交给主界面解析
class QRCodeResultListener implements OnHandleDecodeResultListener {
    final ScanQRClickListener clickHandler;

    QRCodeResultListener(ScanQRClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onHandleDecodeResult(String Result) {
        PLog.out("二维码扫描结果:" + Result);
        // A null result is only logged.
        if (Result != null) {
            Main.getInstance_2().parseQRCode(Result,null);
        }
    }

    @Override
    public boolean onHandleNumberResult(Link link) {
        // Numeric results are not acted on here, and the method returns false.
        return false;
    }
}
