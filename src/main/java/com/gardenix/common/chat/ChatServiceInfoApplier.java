/*
 * Carries a customer-service info result, which ChatServiceInfoLoader posts through the page's
 * handler, and applies it to the chat page's service bar when run.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.PageDataInfo.ChatServiceInfo;

class ChatServiceInfoApplier implements Runnable {
    final ChatServiceInfoLoader loader;
    private final ChatServiceInfo chatServiceInfo;

    ChatServiceInfoApplier(ChatServiceInfoLoader loader, ChatServiceInfo chatServiceInfo) {
        this.loader = loader;
        this.chatServiceInfo = chatServiceInfo;
    }

    public void run() {
        this.loader.chatPage.setCustomerServicBarState(this.chatServiceInfo);
    }
}
