/*
 * Sends scanned QR code data, with the logged-in user id and token, to the server parser, and
 * posts the QRCodeInfo result with the caller's callback to main.handler as a QrParseResultTask.
 */
package com.gardenix.yyseller;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ParseQrCodeTask implements Runnable {
    final Main main;
    private final String codeData;
    private final Main.ParseCallback callback;

    ParseQrCodeTask(Main main, String codeData, Main.ParseCallback callback) {
        this.main = main;
        this.codeData = codeData;
        this.callback = callback;
    }

    public void run() {
        QRCodeInfo info;
        JSONObject params = new JSONObject();
        try {
            params.put("code_data", codeData);
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info = ServiceUtils.getQRcodeParser(params);
        main.handler.post(new QrParseResultTask(this, info, callback));
    }
}
