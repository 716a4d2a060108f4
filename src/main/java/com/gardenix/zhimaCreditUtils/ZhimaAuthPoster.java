/*
 * Submits the finished Zhima authorization. run() sends the ID number and name, plus the params
 * and sign returned by the SDK, to ServiceUtils.postZhimaAuthInfo. It then posts an
 * AuthPostResultHandler with the reply to page.handler.
 */
package com.gardenix.zhimaCreditUtils;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ZhimaAuthPoster implements Runnable {
    private final PageDataInfo.ZhimaAuthInfo authInfo;
    final ZhiMaAuthPage page;
    private final String realName;
    private final String idNumber;

    ZhimaAuthPoster(ZhiMaAuthPage page, String idNumber, String realName,
                           PageDataInfo.ZhimaAuthInfo authInfo) {
        this.page = page;
        this.idNumber = idNumber;
        this.realName = realName;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("cert_no", idNumber);
            obj.put("name", realName);
            // authInfo must not be null; a null here throws NullPointerException, which the
            // JSONException catch does not handle.
            obj.put("params", authInfo.params);
            obj.put("sign", authInfo.sign);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever keys
            // were already added.
            e.printStackTrace();
        }

        PageDataInfo.ResultMessage result = ServiceUtils.postZhimaAuthInfo(obj);
        page.handler.post(new AuthPostResultHandler(this, result));
    }
}
