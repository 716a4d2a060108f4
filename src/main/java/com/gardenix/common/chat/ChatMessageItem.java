/*
 * One outgoing-style chat row. On top is an optional centred time label, and below it a bubble row
 * with the avatar at the right edge, the message text to its left and a send-status indicator left
 * of the text. setMqttChatMsg binds a message: it picks the avatar by message type and colours
 * notify messages blue, and tapping a notify message opens its link. TouchPositionListener records
 * touch coordinates that CopyLongClickListener uses to place its copy popup, and
 * RetryClickListener resends the bound message. The owning ChatPage drives setMessageState and
 * dispalyTime.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.emoji.SmileyParser;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class ChatMessageItem extends RelativeLayout implements ChatPage.BaseAction {
    final ChatPage chatPage;
    private AvatarView avatarView;
    TextView contentText;
    private ChatTimeView timeView;
    LoadingStatusView statusView;
    private RelativeLayout bubbleLayout;
    MQTTChatMsg msg;
    /**
     * Last touch position inside contentText, written by TouchPositionListener and read when the
     * copy popup is placed.
     */
    float touchX;
    float touchY;

    public ChatMessageItem(ChatPage chatPage, Context context) {
        super(context);
        this.chatPage = chatPage;
        initViews(context);
    }

    private void initViews(Context context) {
        // The time label is a strip 45 scaled units high, centred at the top; it stays hidden
        // until dispalyTime(true).
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = Utils.getRealPixel2(70);
        this.timeView = new ChatTimeView(chatPage, context);
        // RelativeLayout matches ids only among siblings of the same parent, so the time view here
        // and the avatar inside bubbleLayout can both use 1 without clashing.
        this.timeView.setId(1);
        this.timeView.setVisibility(View.GONE);
        this.addView(this.timeView, params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bubble row sits 40 scaled units below the time label.
        params.topMargin = Utils.getRealPixel2(40);
        params.addRule(RelativeLayout.BELOW, this.timeView.getId());
        this.bubbleLayout = new RelativeLayout(context);
        this.bubbleLayout.setId(2);
        this.addView(this.bubbleLayout, params);

        // The avatar is a 90 by 90 square pinned to the right edge with a 20-unit right margin.
        params = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getRealPixel2(20);
        this.avatarView = new AvatarView(chatPage, context);
        this.avatarView.setId(1);
        this.bubbleLayout.addView(this.avatarView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text sits left of the avatar and is capped at 435 scaled units wide, so long
        // messages wrap inside the bubble.
        params.addRule(RelativeLayout.LEFT_OF, this.avatarView.getId());
        params.rightMargin = Utils.getRealPixel2(10);
        this.contentText = new TextView(context);
        this.contentText.setTextColor(Color.WHITE);
        this.contentText.setMaxWidth(Utils.getRealPixel2(435));
        this.contentText.setGravity(Gravity.CENTER_VERTICAL);
        this.contentText.setTextSize(16);
        this.contentText.setId(11);
        this.contentText.setLineSpacing(Utils.getRealPixel2(5), 1);
        this.contentText.setBackgroundResource(R.drawable.chat_r_balloom);
        // Clicks on the text go to this item's onClick, which acts only on notify messages.
        this.contentText.setOnClickListener(this);
        this.bubbleLayout.addView(this.contentText, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The status indicator (progress or retry) sits left of the text and is aligned to the
        // bottom of the row.
        params.addRule(RelativeLayout.LEFT_OF, this.contentText.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.statusView = new LoadingStatusView(chatPage, context);
        this.bubbleLayout.addView(this.statusView, params);

        // All three listeners keep a reference to this item so they can read msg, contentText and
        // the touch position.
        this.statusView.setRetryListener(new RetryClickListener(this));
        this.contentText.setOnTouchListener(new TouchPositionListener(this));
        this.contentText.setOnLongClickListener(new CopyLongClickListener(this));
    }

    @Override
    public void setMqttChatMsg(MQTTChatMsg msg) {
        this.msg = msg;
        if (msg != null) {
            // Type 2 shows the chat partner's avatar; any other type shows the logged-in user's
            // avatar.
            if (msg.type == 2) {
                this.avatarView.setUid(chatPage.chatUserId);
            } else {
                this.avatarView.setUid(chatPage.loginUserId);
            }

            // Emoticon codes in the content are replaced through SmileyParser before the text is
            // shown.
            SmileyParser parser = new SmileyParser(this.getContext());
            CharSequence spannable = parser.replace4List(msg.content);
            this.contentText.setText(spannable);

            // mediaType must be non-null here. Notify messages turn blue, and others are set back
            // to white so that binding a different message undoes the blue.
            if (msg.mediaType.equals("notify")) {
                this.contentText.setTextColor(Color.BLUE);
            } else {
                this.contentText.setTextColor(Color.WHITE);
            }
            this.timeView.setTime(msg.time);
        }
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        this.avatarView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (this.msg != null) {
            if (this.msg.mediaType.equals("notify")) {
                if (this.msg.mediaType.equals("notify")) {
                    // Picks the link to open. With only url set, url opens whether or not the
                    // device is on Wi-Fi. With both links set on Wi-Fi, wifiUrl replaces url.
                    String url = null;
                    if (!TextUtils.isEmpty(this.msg.url)) {
                        url = this.msg.url;
                    }

                    // on wifi the wifi-specific link takes precedence
                    if (Utils.isWifi() && !TextUtils.isEmpty(this.msg.wifiUrl)) {
                        url = this.msg.wifiUrl;
                    }
                    // Nothing opens when neither link is set.
                    if (url != null && url.length() > 0) {
                        Main.getInstance().openLink(url);
                    }
                }
            }
        }
    }

    @Override
    public MQTTChatMsg getItemInfo() {
        return this.msg;
    }

    @Override
    public void setMessageState(ChatPage.MessageState state) {
        // Any state other than SEND_FAIL or SENDING hides the indicator.
        if (state == ChatPage.MessageState.NORMAL) {
            this.statusView.hide();
        } else if (state == ChatPage.MessageState.SEND_FAIL) {
            this.statusView.showRetry();
        } else if (state == ChatPage.MessageState.SENDING) {
            this.statusView.showProgress();
        } else {
            this.statusView.hide();
        }
    }

    @Override
    public void dispalyTime(boolean isDisplayTime) {
        // The page calls this to decide whether the row shows its time header.
        this.timeView.setVisibility(isDisplayTime ? View.VISIBLE : View.GONE);
    }
}
