/*
 * Draws a chat row with an avatar and a tappable card. The card holds a square thumbnail on the
 * left, a title at the top right and a highlighted line at the bottom right. Binding picks the
 * avatar by message type, formats the time and fills both texts. It then takes the thumbnail from
 * ChatPage's memory cache, or asks ChatPage to load it at 140 scaled pixels. The loaded bitmap
 * comes back through onLoadFinish, which applies it only when its thumb key matches the bound
 * message. Tapping the card opens the message url when that url is non-empty.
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
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

/**
 * 通知显示图片文字类型的Cell
 */
class ImageCardMessageView extends RelativeLayout implements ChatPage.BaseAction, ChatPage.ImageAction{
    private AvatarView avatarView;
    private ChatTimeView timeView;
    private RelativeLayout cardContainer;
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;

    private MQTTChatMsg chatMsg;
    final ChatPage chatPage;

    public ImageCardMessageView(ChatPage chatPage, Context context) {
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
        timeView.setId(1);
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
        // Id 1 is also used by timeView and titleView, but each of those sits in a different
        // parent. The RIGHT_OF rule below resolves only among chatContainer's children.
        avatarView.setId(1);
        chatContainer.addView(avatarView, layoutParams);

        layoutParams = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RIGHT_OF, avatarView.getId());
        layoutParams.leftMargin = Utils.getRealPixel2(10);
        cardContainer = new RelativeLayout(context);
        // The outer container carries the card background and the click listener, so taps on the
        // image or text also reach onClick.
        cardContainer.setBackgroundResource(R.drawable.chat_card_bg);
        cardContainer.setOnClickListener(this);
        chatContainer.addView(cardContainer, layoutParams);

        layoutParams = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20));
        // A white inner row is drawn over the card background, inset by its padding.
        linearLayout.setBackgroundColor(0xffffffff);
        cardContainer.addView(linearLayout, layoutParams);

        // The thumbnail is a fixed 140 square, matching the size requested from ChatPage when
        // binding.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xffe2e2e2);
        linearLayout.addView(imageView, linearLayoutParams);

        // MATCH_PARENT height gives the text column the full height of the row, so the
        // ALIGN_PARENT_BOTTOM rule on descView pins it to the row's bottom edge.
        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        linearLayoutParams.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        linearLayout.addView(relativeLayout, linearLayoutParams);

        LayoutParams relativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextColor(0xff666666);
        titleView.setId(1);
        // The title sits at the top of the column and is capped at three lines with a trailing
        // ellipsis.
        titleView.setMaxLines(3);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        relativeLayout.addView(titleView, relativeLayoutParams);

        relativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        descView = new TextView(context);
        // The description uses a larger font and a stronger color than the title.
        descView.setTextColor(0xffff6a6e);
        descView.setMaxLines(3);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        relativeLayout.addView(descView, relativeLayoutParams);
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
        if(chatMsg != null){
            String url = null;
            // An empty url is treated like a missing one, so the tap does nothing.
            if(chatMsg.url != null && chatMsg.url.length() > 0)
                url = chatMsg.url;

            if(url != null && url.length() > 0)
                Main.getInstance().openLink(url);
        }
    }

    @Override
    public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap) {
        // Calls equals on the bound message's thumb, so a message with a non-null thumb must be
        // bound before results arrive. Results meant for an earlier binding are dropped.
        if(msg != null && chatMsg.thumb.equals(msg.thumb)){
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(MQTTChatMsg msg, int process, int totalSize) {

    }

    @Override
    public void onProgressFinish(MQTTChatMsg msg) {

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
        // Stored even when null; the guard below then leaves every child view unchanged.
        this.chatMsg = mqttChatMsg;
        if(chatMsg != null) {
            // Type 2 selects the received-side icon; any other type value uses the sent-side icon.
            avatarView.loadIcon(chatMsg.type == 2?chatPage.receivedIcon:chatPage.sentIcon);
            timeView.setTime(chatMsg.time);

            titleView.setText(chatMsg.cardText1);
            descView.setText(chatMsg.cardText2);

            // A cache hit shows the bitmap at once. On a miss, the image view keeps whatever it
            // held until onLoadFinish delivers the matching bitmap.
            Bitmap bitmap = chatPage.memoryCache.get(chatMsg.thumb);
            if(bitmap == null) {
                // 缓存中没有时交给ChatPage加载
                chatPage.loadChatImage(chatMsg.thumb, Utils.getRealPixel2(140));
            }
            else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
