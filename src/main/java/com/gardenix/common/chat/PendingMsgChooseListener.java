/*
 * Handles a tap in the pending-message list: the dialog is always dismissed, and a chosen message
 * that has a link opens that link through Main.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.ServiceUtils.PendingMsg;
import com.gardenix.yyseller.Main;

class PendingMsgChooseListener implements NotificationListDialog.OnListItemChooseListener {
    final ChatPage chatPage;

    PendingMsgChooseListener(ChatPage page) {
        this.chatPage = page;
    }

    public void OnListItemChoose(PendingMsg msg) {
        this.chatPage.notifyDialog.dismiss();
        if(msg != null && msg.link != null) {
            Main.getInstance().openLink(msg.link);
        }

    }
}
