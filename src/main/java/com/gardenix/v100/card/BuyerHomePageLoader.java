/*
 * Loads a buyer's home page data in run() and posts the result to the main looper as a
 * BuyerHomePageUpdater. The request carries the logged-in user id and this buyer id. A null result
 * is posted as well, so the updater alone decides between the error and the content display.
 */
package com.gardenix.v100.card;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class BuyerHomePageLoader implements Runnable {
    final ConsumerHomePage page;
    private final String buyerId;

    BuyerHomePageLoader(ConsumerHomePage page, String buyerid){
        this.page = page;
        this.buyerId = buyerid;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("buyer_id", this.buyerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.BuyerHomePageInfo pageInfo = ServiceUtils.getBuyerHomePageInfo(params);
        // The result is applied to the views on the UI thread.
        new Handler(Looper.getMainLooper()).post(new BuyerHomePageUpdater(this, pageInfo));
        return;
    }
}
