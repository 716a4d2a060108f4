/*
 * Answers MessageManager file-load callbacks for a ChatPage by returning the media URL it was
 * given as the path to use.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;

class ChatFileLoadListener implements MessageManager.LoadFileListener {

    final ChatPage page;

    ChatFileLoadListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public String onLoadFileFinish(String msgMediaLocalPath, String msgMediaUrl, MQTTChat.OnDownloadListener listener) {
        return msgMediaUrl;
    }
}
