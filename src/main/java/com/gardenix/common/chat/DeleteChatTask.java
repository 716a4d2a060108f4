/*
 * Asks the server to delete the logged-in user's conversation with one receiver. It sends the
 * token, the login uid, the receiver id and a delete operation through ServiceUtils.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

// 在服务器删除与某用户的会话
class DeleteChatTask implements Runnable {
	final ChatListPage page;
    private final String receiverId;

    DeleteChatTask(ChatListPage page, String receiverId) {
        this.page = page;
        this.receiverId = receiverId;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            // Without config info the parameter object stays empty, and the call below is still
            // made with it.
            if (configInfo != null) {
            	params.put("access_token", configInfo.strToken);
            	params.put("user_id", Configure.getLoginUid());
            	params.put("receiver_id", this.receiverId);
            	params.put("operate", "del");
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the request still goes out with whatever fields
            // were already added.
            e.printStackTrace();
        }
        ServiceUtils.operateMsgList(params);
    }
}
