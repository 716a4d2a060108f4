/*
 * First server step of the authorization flow. run() sends the ID number and name to
 * ServiceUtils.getZhimaAuthInfo, then posts the answer to page.handler as a
 * ZhimaAuthResultHandler.
 */
package com.gardenix.zhimaCreditUtils;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ZhimaAuthRequester implements Runnable {
    private final String realName;
    private final String idNumber;
    final ZhiMaAuthPage page;

    ZhimaAuthRequester(ZhiMaAuthPage page, String idNumber,
                              String realName) {
        this.page = page;
        this.idNumber = idNumber;
        this.realName = realName;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("cert_no", idNumber);
            obj.put("name", realName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.ZhimaAuthInfo info = ServiceUtils.getZhimaAuthInfo(obj);
        // Passes the same ID and name along so the handler can store them for the final submit,
        // which needs them again.
        page.handler.post(new ZhimaAuthResultHandler(this, info, idNumber, realName));
    }
}
