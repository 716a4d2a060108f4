/*
 * Posts the edited intro to the server for the logged-in seller and hands the result to the main
 * thread through SaveResultRunnable.
 */
package com.gardenix.v110.edit;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaveIntroRunnable implements Runnable {
    final RichEditPage page;
    private final JSONArray array;

    SaveIntroRunnable(RichEditPage richeditpage, JSONArray jsonarray) {
        page = richeditpage;
        array = jsonarray;
    }

    @Override
    public void run() {
        JSONObject jobj = new JSONObject();
        try {
            // The fields are added only when config info exists. Otherwise an empty object is
            // posted.
            if (Configure.getConfigInfo(false) != null) {
                jobj.put("user_id", Configure.getLoginUid());
                jobj.put("access_token", Configure.getLoginToken());
                // This reads page.introInfo.profile_id, so introInfo must already be loaded.
                jobj.put("profile_id", page.introInfo.profile_id);
                jobj.put("introduce", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResultMessage result = ServiceUtils.postUserDetail(jobj);
        Handler handler = new Handler(Looper.getMainLooper());
        // The result, possibly null, is posted to the main looper so the UI update runs there.
        handler.post(new SaveResultRunnable(this, result));
    }
}
