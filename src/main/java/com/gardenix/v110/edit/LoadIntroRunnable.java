/*
 * Fetches the intro detail for the logged-in seller and hands the result to the main thread. It
 * stores the response in page.introInfo, then posts IntroLoadedRunnable through a main-looper
 * Handler, which reads that field to update the UI.
 */
package com.gardenix.v110.edit;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class LoadIntroRunnable implements Runnable {
    final RichEditPage page;

    LoadIntroRunnable(RichEditPage richeditpage) {
        page = richeditpage;
    }

    @Override
    public void run() {
        JSONObject jobj = new JSONObject();
        try {
            // The user id and token are added only when config info exists. Otherwise the request
            // is sent with an empty JSON object.
            if (Configure.getConfigInfo(false) != null) {
                jobj.put("user_id", Configure.getLoginUid());
                jobj.put("access_token", Configure.getLoginToken());
                jobj.put("request_type", "seller");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is written to the page field before the post, so IntroLoadedRunnable sees it
        // when it runs.
        page.introInfo = ServiceUtils.getIntroDetail(jobj);
        // A Handler on the main looper is built here so this runnable can be run from a worker
        // thread and still update views.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new IntroLoadedRunnable(this));
    }
}
