/*
 * Applies fetched user info to the chat page. For the chat partner it sets the title, the
 * partner's icon URL and the grade badge. For the logged-in user it stores and applies the seller
 * icon URL. A null user changes nothing, and user.id must be non-null because equals is called on
 * it.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.yyseller.R;

class UserInfoUpdateRunnable implements Runnable {
    final ChatUserInfoListener listener;
    private final MQTTChatUser user;

    UserInfoUpdateRunnable(ChatUserInfoListener listener, MQTTChatUser user) {
        this.listener = listener;
        this.user = user;
    }

    public void run() {
        // The name is used only when it is non-null, non-empty and not the literal text "null";
        // otherwise the title falls back to the user id.
        if(this.user != null && this.user.id.equals(this.listener.page.chatUserId) && this.user.name != null && !"null".equals(this.user.name) && this.listener.page.titleView != null && this.user.name.length() > 0) {
            this.listener.page.titleView.setText(this.user.name);
        }
        else if(this.user != null && this.user.id.equals(this.listener.page.chatUserId) && this.listener.page.titleView != null) {
            this.listener.page.titleView.setText(this.user.id);
        }

        // If the login id and the chat id are equal, both icon blocks run, and the partner icon is
        // applied last.
        if(this.user != null && this.user.id.equals(this.listener.page.loginUserId)) {
            this.listener.page.sellerIconUrl = this.user.sellerIcon;
            this.listener.page.setUserIcon(this.listener.page.sellerIconUrl);
        }

        if(this.user != null && this.user.id.equals(this.listener.page.chatUserId)) {
            this.listener.page.userIconUrl = this.user.icon;
            this.listener.page.setUserIcon(this.listener.page.userIconUrl);
            if(this.listener.page.titleArrow != null) {
                // Grade 0 hides the badge, grades 1 to 3 only swap its image, and any other grade
                // leaves it as it was.
                switch(this.user.grade) {
                    case 0: {
                        this.listener.page.titleArrow.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        this.listener.page.titleArrow.setImageResource(R.drawable.vip_level1);
                        break;
                    }
                    case 2: {
                        this.listener.page.titleArrow.setImageResource(R.drawable.vip_level2);
                        break;
                    }
                    case 3: {
                        this.listener.page.titleArrow.setImageResource(R.drawable.vip_level3);
                        break;
                    }
                }
            }
        }
    }
}
