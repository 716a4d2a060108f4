/*
 * Sends the clip just recorded as a voice message to the current chat user, then has the page
 * refresh its list through the handler.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.Recorder;

class SoundSendRunnable implements Runnable {
    final ChatPage chatPage;
    private final Recorder recorder;

    SoundSendRunnable(ChatPage page, Recorder recorder) {
        this.chatPage = page;
        this.recorder = recorder;
    }

    public void run() {
        this.recorder.setOnRecordListener(this.chatPage.recordListener);
        MQTTChatMsg msg = new MQTTChatMsg();
        msg.type = 1;
        msg.time = System.currentTimeMillis() / 1000L;
        // A new message starts at status 0 with its time in whole seconds, e.g. 12345 ms becomes
        // 12.
        msg.status = 0;
        msg.sound = this.chatPage.getSoundFileName();
        msg.mediaType = "sound";
        msg.user.id = this.chatPage.chatUserId;
        msg.id = MQTTChat.getInstance().buildMsgId();
        // The message stays in onSendList only while sendSound runs and is removed right after it
        // returns.
        MessageManager.onSendList.add(msg);
        MQTTChat.getInstance().sendSound(this.recorder, msg);
        System.out.println("return--" + System.currentTimeMillis());
        MessageManager.onSendList.remove(msg);
        this.chatPage.handler.postRunnable(new NotifyDataChangedRunnable(this));
    }
}
