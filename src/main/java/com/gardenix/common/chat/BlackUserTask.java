/*
 * Sends a request that turns blocking of one user on or off. The outcome then goes to
 * BlackUserResultTask on the main looper. The page's loading flag is true while the request is in
 * flight.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class BlackUserTask implements Runnable {
    private final String userId;
    private final boolean block;
    final ChatSettingPage page;

    BlackUserTask(ChatSettingPage page, String userId, boolean block) {
        this.page = page;
        this.userId = userId;
        this.block = block;
    }

    @Override
    public void run() {
        // Set before the request and cleared after it returns, so the page can tell a request is
        // running.
        this.page.loading = true;
        JSONObject object = new JSONObject();

        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            // Fields are added only when config info exists; otherwise the object is sent with no
            // fields.
            if (configInfo != null) {
                object.put("access_token", configInfo.strToken);
                object.put("user_id", Configure.getLoginUid());
                object.put("blacklist_id", this.userId);
                // set is "on" to block the user and "off" to unblock.
                if (this.block) {
                    object.put("set", "on");
                } else {
                    object.put("set", "off");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean success = ServiceUtils.addBlackUser(object);
        // UI work has to run on the main thread, so the result is posted there with the requested
        // block value to store.
        this.page.loading = false;
        (new Handler(Looper.getMainLooper())).post(new BlackUserResultTask(this, success, this.block));
    }
}
