/*
 * A centred system-tip row for the chat list, with an optional time label on top and a centred
 * text bubble below it. It implements ChatPage.BaseAction so the page can treat it like a message
 * row. It uses only the text, the time and the time visibility, and ignores the icon, send state
 * and clicks. Content is shown as plain text, with no emoticon replacement.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChatTipItemView extends RelativeLayout implements ChatPage.BaseAction {
    final ChatPage page;
    private TextView contentText;
    private ChatTimeView timeView;
    private MQTTChatMsg msg;

    public ChatTipItemView(ChatPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Same top strip as message rows: 45 scaled units high, 70 below the top, and hidden until
        // dispalyTime(true).
        params.topMargin = Utils.getRealPixel2(70);
        this.timeView = new ChatTimeView(this.page, context);
        this.timeView.setId(1);
        this.timeView.setVisibility(View.GONE);
        addView(this.timeView, params);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.topMargin = Utils.getRealPixel2(35);
        params2.addRule(RelativeLayout.BELOW, this.timeView.getId());
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.contentText = new TextView(context);
        this.contentText.setGravity(Gravity.CENTER_VERTICAL);
        this.contentText.setBackgroundResource(R.drawable.chat_top_msg_bg);
        this.contentText.setTextColor(Color.WHITE);
        // Size is given in dip, unlike the sp default of setTextSize(float), so the tip text
        // ignores the user's font scale.
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.contentText.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
        // Width is capped at the screen width minus 100 scaled units, so the bubble keeps a margin
        // on both sides.
        this.contentText.setMaxWidth(Utils.getScreenW() - Utils.getRealPixel2(100));

        addView(this.contentText, params2);
    }

    @Override
    public void setMqttChatMsg(MQTTChatMsg msg) {
        this.msg = msg;
        // A null message only clears the stored reference; the old text and time stay on screen.
        if (msg != null) {
            this.contentText.setText(msg.content);
            this.timeView.setTime(msg.time);
        }
    }

    @Override
    public MQTTChatMsg getItemInfo() {
        return this.msg;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setIcon(Bitmap bitmap) {
    }

    @Override
    public void setMessageState(ChatPage.MessageState state) {
    }

    @Override
    public void dispalyTime(boolean isDisplayTime) {
        this.timeView.setVisibility(isDisplayTime ? View.VISIBLE : View.GONE);
    }
}
