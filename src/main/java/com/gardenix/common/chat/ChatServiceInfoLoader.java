/*
 * Fetches customer-service info for one receiver from the server. The result goes back through the
 * chat page's handler, where ChatServiceInfoApplier applies it.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.PageDataInfo.ChatServiceInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class ChatServiceInfoLoader implements Runnable {
    final ChatPage chatPage;
    private final String receiverId;

    ChatServiceInfoLoader(ChatPage page, String receiverId) {
        this.chatPage = page;
        this.receiverId = receiverId;
    }

    public void run() {
        JSONObject params = new JSONObject();

        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("receiver_id", this.receiverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatServiceInfo info = ServiceUtils.getChatServiceInfo(params);
        // The result is posted as returned, so the applier gets whatever getChatServiceInfo gave
        // back, even a null.
        this.chatPage.handler.postRunnable(new ChatServiceInfoApplier(this, info));
    }
}
