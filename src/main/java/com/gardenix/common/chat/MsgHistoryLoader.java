/*
 * Requests one page of chat history with the current receiver from the server. It replaces that
 * receiver's locally cached messages with the fetched page plus the messages already shown, and
 * records time marks for the fetched page. Results go back through the chat page's handler:
 * HistoryEmptyApplier for an empty page, HistoryErrorApplier for a null result, and otherwise
 * HistoryLoadedApplier with the merged list.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class MsgHistoryLoader implements Runnable {
    final ChatPage chatPage;

    MsgHistoryLoader(ChatPage page) {
        this.chatPage = page;
    }

    public void run() {
        JSONObject params = new JSONObject();

        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            // Without config info, the request is sent with no parameters at all.
            if(configInfo != null) {
                params.put("access_token", configInfo.strToken);
                params.put("user_id", Configure.getLoginUid());
                params.put("receiver_id", this.chatPage.chatUserId);
                // request_time is sent only once a last message time above 0 is known.
                if(this.chatPage.messages != null && this.chatPage.lastMsgTime > 0L) {
                    params.put("request_time", this.chatPage.lastMsgTime);
                }

                // limit is "offset,count", e.g. startIndex 20 and historyPageSize 20 give "20,20".
                params.put("limit", this.chatPage.startIndex + "," + this.chatPage.historyPageSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList history = ServiceUtils.getMsgHistory(params);
        if(history != null) {
            if(history.size() <= 0) {
                this.chatPage.handler.postRunnable(new HistoryEmptyApplier(this));
            } else {

                //delete local cache DB
                MQTTChatMsgDb.deleteByUserId(this.chatPage.chatUserId, Utils.buildDbDir(Configure.getLoginUid()));
                //load new history
                ArrayList merged = new ArrayList();
                merged.addAll(history);
                merged.addAll(this.chatPage.messages);
                MQTTChatMsg[] msgs = new MQTTChatMsg[merged.size()];

                for(int i = 0; i < merged.size(); ++i) {
                    msgs[i] = (MQTTChatMsg)merged.get(i);
                    // The status is set on the message objects themselves, so messages already
                    // shown also change to 2.
                    msgs[i].status = 2;
                }

                //save new history to local cache
                MQTTChatMsgDb.add(msgs, Utils.buildDbDir(Configure.getLoginUid()));
                //time gap in time mark
                for(int i = 0; i < history.size(); ++i) {
                    // The first fetched message always gets a time mark, and each later one gets a
                    // mark only when its time differs from the one before by more than timeGap,
                    // e.g. times 100 and 500 with timeGap 300 mark both.
                    if(i == 0) {
                        this.chatPage.timeMarkIds.add(((MQTTChatMsg)history.get(i)).id);
                    } else if(Math.abs(((MQTTChatMsg)history.get(i)).time - ((MQTTChatMsg)history.get(i - 1)).time) > this.chatPage.timeGap) {
                        this.chatPage.timeMarkIds.add(((MQTTChatMsg)history.get(i)).id);
                    }
                }
                this.chatPage.handler.postRunnable(new HistoryLoadedApplier(this, merged, history));
            }
        } else {
            this.chatPage.handler.postRunnable(new HistoryErrorApplier(this));
        }
        //set loading to false
        this.chatPage.historyLoading = false;
    }
}
