/*
 * Handles sound downloads. A finished current sound queues a refresh of its visible row on the
 * page handler, and a delayed one is handed to page.postMsg.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * 音频
 */
class ChatSoundLoadListener implements FileLoader.LoadSoundFinishListener {

    final ChatPage page;

    ChatSoundLoadListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onCurrentLoadSoundFinish(MQTTChatMsg msg, boolean success) {
        page.handler.postRunnable(new ChatSoundRefreshTask(this, msg));
    }

    @Override
    public void onDelayLoadSoundFinish(MQTTChatMsg msg, boolean success) {
        page.postMsg(msg);
    }
}
