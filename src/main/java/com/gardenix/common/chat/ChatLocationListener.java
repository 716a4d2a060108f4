/*
 * Turns a place picked on PositionPage into an outgoing location message. It hides the "more"
 * panel and builds an MQTTChatMsg holding the coordinates, the thumbnail and a "city district
 * snippet" address. It then sends the message and appends it to the visible conversation.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.position.PositionPage;

/**
 * 选择地址
 */
class ChatLocationListener implements PositionPage.OnPositionListener {
    final ChatMoreItemListener parent;

    ChatLocationListener(ChatMoreItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void OnPositionFinish(PositionPage.PositionInfo info) {
        // The panel is hidden even when no place was picked and info is null.
        parent.page.moreList.setVisibility(View.GONE);
        if (info != null) {
            String address = info.poiItemInfo.getCityName() + " "
                    + info.poiItemInfo.getAdName() + " "
                    + info.poiItemInfo.getSnippet();
            MQTTChatMsg msg = new MQTTChatMsg();
            msg.type = 1;
            // The timestamp is kept in whole seconds, while the message id comes from the shared
            // MQTTChat instance.
            msg.time = System.currentTimeMillis() / 1000;
            msg.status = 0;
            msg.mediaType = "location";
            msg.user.id = parent.page.chatUserId;
            msg.id = MQTTChat.getInstance().buildMsgId();
            msg.lat = String.valueOf(info.poiItemInfo.getLatLonPoint().getLatitude());
            msg.lon = String.valueOf(info.poiItemInfo.getLatLonPoint().getLongitude());
            msg.thumb = info.thumb;
            // The picked thumbnail also serves as the message's image.
            msg.image = info.thumb;
            msg.content = address;
            parent.page.sendMsg(msg);
            parent.page.addTimeMark(msg);
            parent.page.messages.add(msg);
            parent.page.adapter.notifyDataSetChanged();
        }
    }
}
