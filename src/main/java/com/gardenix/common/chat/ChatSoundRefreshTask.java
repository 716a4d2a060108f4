/*
 * Looks through the list rows now on screen for the one showing a downloaded sound message. It
 * sets that row to NORMAL and refreshes its sound length. Rows that are not on screen are left
 * alone.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class ChatSoundRefreshTask implements Runnable{
    final ChatSoundLoadListener parent;
    private final MQTTChatMsg msg;

    ChatSoundRefreshTask(ChatSoundLoadListener parent, MQTTChatMsg msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public void run() {
        int count = parent.page.listView.getChildCount();
        View CurrentView = null;
        for (int I = 0; I < count; I++) {
            CurrentView = parent.page.listView.getChildAt(I);
            // Only rows that are both SoundAction and BaseAction are checked.
            if (!( CurrentView instanceof ChatPage.SoundAction)) continue;
            if(!(CurrentView instanceof ChatPage.BaseAction))continue;
            ChatPage.BaseAction view = (ChatPage.BaseAction) CurrentView;
            MQTTChatMsg viewInfo = view.getItemInfo();
            // A row matches when its soundUrl equals the message's remote URL or the local path
            // the file loader gives for it. The first match ends the search.
            if(viewInfo != null && viewInfo.soundUrl != null && viewInfo.soundUrl.length() > 0 &&
                    (viewInfo.soundUrl.equals(msg.soundUrl) || viewInfo.soundUrl.equals(parent.page.fileLoader.getLocalPath(msg.soundUrl)))){
                view.setMessageState(ChatPage.MessageState.NORMAL);
                ((ChatPage.SoundAction)CurrentView).updateSoundLength(viewInfo.soundLength);
                break;
            }
        }
    }
}
