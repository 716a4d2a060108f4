/*
 * Asks the server for the goods-type choices of the logged-in user, then posts a
 * ChooseTypeResultTask with the result, which may be null, to the page's handler so the UI work
 * runs there.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class LoadChooseTypeTask implements Runnable {
    final ChooseServicePage page;

    LoadChooseTypeTask(ChooseServicePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        JSONObject nuser = new JSONObject();
        try {
            nuser.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final PageDataInfo.ChooseTypePage result = ServiceUtils.getChooseGoodsType(nuser);
        this.page.handler.postRunnable(new ChooseTypeResultTask(this, result));
    }
}
