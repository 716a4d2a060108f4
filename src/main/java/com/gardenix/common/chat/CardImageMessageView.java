/*
 * Shows a notice-style cell without an avatar: a time label above a padded card that stacks a
 * title, a center-cropped thumbnail and two lines of text. The text comes straight from the bound
 * MQTTChatMsg. The thumbnail is read from ChatPage's memory cache; on a miss, a placeholder is
 * shown while ChatPage is asked to load the image, and the result comes back through onLoadFinish.
 * A cell can be rebound to another message before that load returns, so onLoadFinish applies only
 * a bitmap whose thumb key matches the message bound now. A tap anywhere on the card opens the
 * message url.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

/**
 * 通知显示图片类型的Cell
 */
class CardImageMessageView extends RelativeLayout implements ChatPage.BaseAction, ChatPage.ImageAction{
    private ChatTimeView timeView;
    private TextView textView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView thumbView;

    private MQTTChatMsg chatMsg;
    final ChatPage chatPage;

    public CardImageMessageView(ChatPage chatPage, Context context) {
        super(context);
        this.chatPage = chatPage;
        initViews(context);
    }
    private void initViews(Context context){

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.topMargin = Utils.getRealPixel2(70);

        timeView = new ChatTimeView(chatPage, context);
        // Id 1 lets the card below anchor to the label with BELOW.
        timeView.setId(1);
        timeView.setVisibility(GONE);
        addView(timeView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getRealPixel2(40);
        layoutParams.leftMargin = Utils.getRealPixel2(40);
        layoutParams.rightMargin = Utils.getRealPixel2(40);
        layoutParams.addRule(BELOW, timeView.getId());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.notice_chat_bg);
        linearLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(25));
        // The listener sits on the whole card, so taps on the title, image or text lines all land
        // here.
        linearLayout.setOnClickListener(this);
        addView(linearLayout, layoutParams);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextColor(0xff000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        linearLayout.addView(titleView, linearLayoutParams);

        // The thumbnail area spans the full width at a fixed scaled height of 326. CENTER_CROP
        // fills that area and trims whatever overflows.
        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(326));
        linearLayoutParams.topMargin = Utils.getRealPixel2(25);

        thumbView = new ImageView(context);
        // Starts with the bundled placeholder, so the area is filled before any message is bound.
        thumbView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.avatar_empty));
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        linearLayout.addView(thumbView, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = Utils.getRealPixel2(25);
        textView = new TextView(context);
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        linearLayout.addView(textView, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = Utils.getRealPixel2(20);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xff000000);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        linearLayout.addView(subtitleView, linearLayoutParams);
    }

    @Override
    public void dispalyTime(boolean isDisplay) {
        timeView.setVisibility(isDisplay?VISIBLE:GONE);
    }

    @Override
    public MQTTChatMsg getItemInfo() {
        return chatMsg;
    }

    @Override
    public void onClick(View v) {
        // Only a null url is skipped here; an empty string is still passed to openLink.
        if(chatMsg != null && chatMsg.url != null){
            Main.getInstance().openLink(chatMsg.url);
        }
    }

    @Override
    public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap) {
        // Requires msg.thumb to be non-null and a message to be bound already. A bitmap is shown
        // only when its message's thumb equals the bound message's thumb, so a late result for an
        // earlier binding is dropped.
        if(msg != null && msg.thumb.equals(chatMsg.thumb)){
            thumbView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setIcon(Bitmap bitmap) {

    }

    @Override
    public void setMessageState(ChatPage.MessageState messageState) {

    }

    @Override
    public void setMqttChatMsg(MQTTChatMsg mqttChatMsg) {
        // A null message is ignored, which leaves the previous binding and every child view as
        // they were.
        if(mqttChatMsg != null){
            this.chatMsg = mqttChatMsg;
            timeView.setTime(chatMsg.time);

            titleView.setText(chatMsg.cardTitle);
            textView.setText(chatMsg.cardText1);
            subtitleView.setText(chatMsg.cardText2);

            // The thumb string is the cache key, and onLoadFinish compares the same key.
            Bitmap bitmap = chatPage.memoryCache.get(chatMsg.thumb);
            if(bitmap == null) {
                // 缓存中没有时交给ChatPage加载
                thumbView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.avatar_empty));
                // 584 is the requested size in the layout's scaled pixel units;
                // ImageCardMessageView asks for 140 for its smaller square thumbnail.
                chatPage.loadChatImage(chatMsg.thumb, Utils.getRealPixel2(584));
            }
            else {
                thumbView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onProgress(MQTTChatMsg msg, int process, int totalSize) {

    }

    @Override
    public void onProgressFinish(MQTTChatMsg msg) {

    }
}
