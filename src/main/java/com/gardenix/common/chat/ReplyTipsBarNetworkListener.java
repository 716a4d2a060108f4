/*
 * Disables and hides the reply tips bar when the network type is -1, and enables and shows it for
 * any other type.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.utils.NetworkMonitor;

/**
 * 回复提示栏
 * 根据网络状态显示或隐藏
 */
class ReplyTipsBarNetworkListener implements NetworkMonitor.NetworkListener {
    final ChatListPage.ReplyTipsBar bar;

    ReplyTipsBarNetworkListener(ChatListPage.ReplyTipsBar bar) {
        this.bar = bar;
    }

    @Override
    public void onNetworkChanged(int networkType) {
        if (networkType == -1) {
            bar.enabled = false;
            bar.setVisibility(View.GONE);
        } else {
            bar.enabled = true;
            bar.setVisibility(View.VISIBLE);
        }
    }
}
