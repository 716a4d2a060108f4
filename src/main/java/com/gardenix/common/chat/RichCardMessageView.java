/*
 * Shows a notice card with no avatar: an optional time label above a full-width card. The card
 * holds a title, a rich-text body given to RichTextView as a UBB string, a thin divider, and an
 * 80-tall footer row with text and a right arrow. Binding copies cardTitle, cardText1 and
 * cardText2 from the message into those three areas. The whole card is one tap target that opens
 * the message url when that url is not empty. Avatar and send-state calls from ChatPage have no
 * effect here.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

/**
 * 显示通知类型的cell
 */
class RichCardMessageView extends RelativeLayout implements ChatPage.BaseAction{
    private ChatTimeView timeView;
    private RichTextView contentView;
    private TextView titleView;
    private TextView footerView;

    private MQTTChatMsg chatMsg;
    final ChatPage chatPage;

    public RichCardMessageView(ChatPage chatPage, Context context) {
        super(context);
        this.chatPage = chatPage;
        initViews(context);
    }

    private void initViews(Context context){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.topMargin = Utils.getRealPixel2(70);

        timeView = new ChatTimeView(chatPage, context);
        timeView.setId(1);
        timeView.setVisibility(GONE);
        addView(timeView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getRealPixel2(40);
        layoutParams.leftMargin = Utils.getRealPixel2(40);
        layoutParams.rightMargin = Utils.getRealPixel2(40);
        // The card hangs below the time label with 40 scaled pixels of inset on both sides.
        layoutParams.addRule(BELOW, timeView.getId());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.notice_chat_bg);
        // The listener sits on the whole card, so a tap on the card area opens the link.
        linearLayout.setOnClickListener(this);
        addView(linearLayout, layoutParams);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Title and body share a 27 scaled-pixel side inset; the divider below uses 30.
        linearLayoutParams.topMargin = Utils.getRealPixel2(20);
        linearLayoutParams.leftMargin = Utils.getRealPixel2(27);
        linearLayoutParams.rightMargin = Utils.getRealPixel2(27);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        linearLayout.addView(titleView, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = Utils.getRealPixel2(17);
        linearLayoutParams.leftMargin = Utils.getRealPixel2(27);
        linearLayoutParams.rightMargin = Utils.getRealPixel2(27);
        contentView = new RichTextView(context);
        linearLayout.addView(contentView, linearLayoutParams);

        // Height 1 is a raw pixel, not a scaled one, so the divider stays one pixel thin on any
        // screen.
        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        linearLayoutParams.topMargin = Utils.getRealPixel2(25);
        linearLayoutParams.leftMargin = Utils.getRealPixel2(30);
        linearLayoutParams.rightMargin = Utils.getRealPixel2(30);
        View line = new View(context);
        line.setBackgroundColor(0xffdddddd);
        linearLayout.addView(line, linearLayoutParams);

        // The footer row has a fixed scaled height of 80, and both the text and the arrow are
        // centered vertically within it.
        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        linearLayout.addView(relativeLayout, linearLayoutParams);

        LayoutParams relativeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(CENTER_VERTICAL);
        relativeLayoutParams.leftMargin = Utils.getRealPixel2(27);
        footerView = new TextView(context);
        footerView.setTextColor(0xff333333);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        relativeLayout.addView(footerView, relativeLayoutParams);

        relativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(CENTER_VERTICAL);
        // The arrow is right-aligned with a 30 inset, matching the divider's right inset.
        relativeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        relativeLayoutParams.rightMargin = Utils.getRealPixel2(30);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.common_arr_right);
        relativeLayout.addView(imageView, relativeLayoutParams);
    }

    @Override
    public void dispalyTime(boolean isDisplay) {
        // GONE, so a hidden label takes no height and the card moves up.
        timeView.setVisibility(isDisplay?VISIBLE:GONE);
    }

    @Override
    public MQTTChatMsg getItemInfo() {
        return chatMsg;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and empty alike, so neither one opens anything.
        if(chatMsg != null && !TextUtils.isEmpty(chatMsg.url))
            Main.getInstance().openLink(chatMsg.url);
    }

    @Override
    public void setIcon(Bitmap bitmap) {

    }

    @Override
    public void setMessageState(ChatPage.MessageState state) {

    }

    @Override
    public void setMqttChatMsg(MQTTChatMsg mqttChatMsg) {
        // A null message is ignored, which keeps the previous message for onClick and getItemInfo.
        if(mqttChatMsg != null){
            this.chatMsg = mqttChatMsg;
            timeView.setTime(chatMsg.time);

            titleView.setText(chatMsg.cardTitle);
            // cardText1 goes to the rich-text view as a UBB string, while the title and footer are
            // set as plain text.
            contentView.setUBBString(chatMsg.cardText1);
            footerView.setText(chatMsg.cardText2);
        }
    }
}
