/*
 * Sends a request that removes one conversation partner from the logged-in user's message list on
 * the server. The partner is given as receiver_id, with operate set to "del".
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteContactTask implements Runnable {
    private final String userId;
    final ChatSettingPage page;

    DeleteContactTask(ChatSettingPage chatSettingPage, String userId) {
        this.page = chatSettingPage;
        this.userId = userId;
    }

    @Override
    public void run() {
        JSONObject info = new JSONObject();

        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            // Fields are filled only when config info exists; the request is sent either way.
            if (configInfo != null) {
                info.put("access_token", configInfo.strToken);
                info.put("user_id", Configure.getLoginUid());
                info.put("receiver_id", this.userId);
                info.put("operate", "del");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call's outcome is not checked, and nothing on the page is updated here.
        ServiceUtils.operateMsgList(info);
    }
}
