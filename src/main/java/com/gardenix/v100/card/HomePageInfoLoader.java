/*
 * Background task that requests the home page info with the login token and user id. It posts the
 * result, which may be null, to HomePageInfoCallback on the main looper.
 */
package com.gardenix.v100.card;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo.HomePageInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageInfoLoader implements Runnable {

    final HomePage page;

    HomePageInfoLoader(HomePage page1) {
        page = page1;
    }

    @Override
    public void run() {
        // loaded is true only while this task runs the request. It is cleared as soon as the
        // callback is posted, which can be before that callback runs.
        page.loaded = true;
        JSONObject accessData = new JSONObject();
        try {
            accessData.put("access_token",
                    Configure.getLoginToken());
            accessData.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HomePageInfo homePageInfo = ServiceUtils
                .getHomePageInfo(accessData);

        Handler handler = new Handler(Looper.getMainLooper());
        HomePageInfoCallback callback = new HomePageInfoCallback(this, homePageInfo);
        handler.post(callback);

        page.loaded = false;
    }

}
