/*
 * Opens the bound message's link through the main screen when its card bubble is clicked. It
 * prefers wifiUrl while on Wi-Fi if that value is non-empty, and otherwise uses url.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

// 卡片气泡点击：打开消息链接（Wi-Fi 下优先 wifiUrl）
class ChatCardClickListener implements android.view.View.OnClickListener {
    final ChatCardItemView holder;

    ChatCardClickListener(ChatCardItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row and both avatars share this listener, but only a click on the card bubble opens
        // a link.
        if (v == this.holder.cardLayout) {
            String url = null;
            if (Utils.isWifi() && this.holder.msg.wifiUrl != null && this.holder.msg.wifiUrl.length() > 0) {
                url = this.holder.msg.wifiUrl;
            } else if (this.holder.msg.url != null && this.holder.msg.url.length() > 0) {
                url = this.holder.msg.url;
            }
            // If both links are null or empty, nothing happens.
            if (url != null && url.length() > 0) {
                Main.getInstance_2().openLink(url);
            }
        }
    }
}
