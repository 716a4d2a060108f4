/*
 * Background task that fetches the home page detail text with the login token and user id. It
 * posts the result to a HomePageDetailUpdater on the main looper, where DetailPage's views can be
 * changed.
 */
package com.gardenix.v100.card;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageDetailLoader implements Runnable {

    final DetailPage detailPage;

    HomePageDetailLoader(DetailPage detailPage1) {
        detailPage = detailPage1;
    }

    @Override
    public void run() {
        JSONObject accessData = new JSONObject();
        try {
            accessData.put("access_token",
                    Configure.getLoginToken());
            accessData.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String detail = ServiceUtils.getHomePageDetail(accessData);

        Handler handler = new Handler(Looper.getMainLooper());
        HomePageDetailUpdater updater = new HomePageDetailUpdater(this, detail);
        handler.post(updater);
    }

}
