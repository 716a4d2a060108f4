/*
 * Builds a chat row with a centered time label and, below it, a container holding a square avatar
 * on the left and a fixed-width card on its right. The row is filled from an MQTTChatMsg, using
 * the avatar bitmaps, file loader and memory cache that ChatPage holds. ChatPage drives the row
 * through the BaseAction calls: setMqttChatMsg binds the content, dispalyTime shows or hides the
 * label, and a tap on the card opens the message link.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class AvatarCardMessageView extends RelativeLayout implements ChatPage.BaseAction{
    private AvatarView avatarView;
    private ChatTimeView timeView;
    private ChatCardLayout cardLayout;
    private MQTTChatMsg chatMsg;
    final ChatPage chatPage;

    public AvatarCardMessageView(ChatPage chatPage, Context context) {
        super(context);
        this.chatPage = chatPage;
        initViews(context);
    }

    private void initViews(Context context){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.topMargin = Utils.getRealPixel2(70);

        timeView = new ChatTimeView(chatPage, context);
        // Ids only need to be unique among siblings. chatContainer is timeView's sibling, while
        // the avatar's id 1 lives inside chatContainer and RIGHT_OF resolves it there.
        timeView.setId(1);
        // The label stays hidden until dispalyTime(true) is called.
        timeView.setVisibility(GONE);
        addView(timeView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getRealPixel2(40);
        layoutParams.addRule(BELOW, timeView.getId());

        RelativeLayout chatContainer = new RelativeLayout(context);
        chatContainer.setId(2);
        addView(chatContainer, layoutParams);

        layoutParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        layoutParams.leftMargin = Utils.getRealPixel2(20);
        avatarView = new AvatarView(chatPage, context);
        avatarView.setId(1);
        chatContainer.addView(avatarView, layoutParams);

        // The card has a fixed scaled width of 475 and sits 10 to the right of the 90-wide avatar.
        layoutParams = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RIGHT_OF, avatarView.getId());
        layoutParams.leftMargin = Utils.getRealPixel2(10);

        cardLayout = new ChatCardLayout(context);
        // Only the card is a tap target; taps on the avatar or the time label do not open the
        // link.
        cardLayout.setOnClickListener(this);
        chatContainer.addView(cardLayout, layoutParams);

    }

    @Override
    public void dispalyTime(boolean isDisplay) {
        // GONE rather than INVISIBLE, so a hidden label takes no height in the row.
        timeView.setVisibility(isDisplay?VISIBLE:GONE);
    }

    @Override
    public MQTTChatMsg getItemInfo() {
        return chatMsg;
    }

    @Override
    public void onClick(View v) {
        if(chatMsg != null){
            String url = null;
            // WiFi下优先使用wifiUrl
            if(Utils.isWifi() && (chatMsg.wifiUrl != null && chatMsg.wifiUrl.length() > 0))
                url = chatMsg.wifiUrl;
            else if(chatMsg.url != null && chatMsg.url.length() > 0)
                url = chatMsg.url;

            if(url != null && url.length() > 0)
                Main.getInstance().openLink(url);
        }
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    @Override
    public void setMessageState(ChatPage.MessageState messageState) {

    }

    @Override
    public void setMqttChatMsg(MQTTChatMsg mqttChatMsg) {
        // The reference is stored even when null. In that case getItemInfo and onClick see null,
        // and the child views keep their previous content.
        chatMsg = mqttChatMsg;
        if(chatMsg != null) {
            // Type 2 selects the received-side icon; any other type value uses the sent-side icon.
            avatarView.loadIcon(chatMsg.type == 2?chatPage.receivedIcon:chatPage.sentIcon);
            // The message time is in seconds; ChatTimeView scales it to milliseconds before
            // formatting.
            timeView.setTime(chatMsg.time);
            // The card layout fills itself and may use ChatPage's file loader and memory cache for
            // its content.
            cardLayout.setCardContent(chatMsg, chatPage.fileLoader, chatPage.memoryCache);
        }
    }
}
