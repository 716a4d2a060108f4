/*
 * Carries out the clear action of the history dialog. It deletes this contact's messages from the
 * logged-in user's local store, notifies the page's clear listener, removes the chat record and
 * shows a confirmation toast.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final ChatSettingClickListener owner;

    ClearHistoryConfirmListener(ChatSettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MQTTChatMsgDb.deleteByUserId(this.owner.page.userId, Utils.buildDbDir(Configure.getLoginUid()));
        // The listener is optional; the record removal and the toast run either way.
        if (this.owner.page.clearHistoryListener != null) {
            this.owner.page.clearHistoryListener.OnClearHistory();
        }
        this.owner.page.deleteChatRecord(this.owner.page.userId);
        Toast.makeText(this.owner.page.getContext(), "已清空聊天记录", Toast.LENGTH_SHORT).show();
    }
}
