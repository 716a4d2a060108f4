/*
 * Renders one chat row as a tappable card: an optional time header, an avatar on the right and, to
 * its left, a thumbnail beside a title and a description. buildLayout creates every child view
 * once, from the constructor. setMqttChatMsg then fills the views from a message, reading the
 * thumbnail from page.memoryCache and calling page.loadChatImage when it is not cached. A bitmap
 * handed back through onLoadFinish is applied only if it belongs to the bound thumb, and a tap on
 * the card opens the message's url through Main.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

class ConsultRightItemView extends RelativeLayout implements ChatPage.BaseAction, ChatPage.ImageAction{
    /**
     * Owning chat page, which supplies the user ids, the thumbnail cache and the image loader used
     * when a message is bound.
     */
    final ChatPage page;
    
    /**
     * Message currently bound; it is null until setMqttChatMsg is called, and onClick does nothing
     * while it is null.
     */
    private MQTTChatMsg msg;
    
    private ChatTimeView timeView;
    private AvatarView avatar;
    private RelativeLayout cardLayout;
    private ImageView cardImage;
    private TextView descText;
    private TextView titleText;
    
    public ConsultRightItemView(final ChatPage page, Context context) {
        super(context);
        this.page = page;
        buildLayout(context);
    }

    /**
     * Each RelativeLayout resolves BELOW and LEFT_OF only among its own children, so timeView,
     * avatar and titleText can all use id 1 because they sit in different parents.
     */
    private void buildLayout(Context context) {
        LayoutParams timeLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
        timeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        timeLayout.topMargin = Utils.getRealPixel2(70);
        timeView = new ChatTimeView(page, context);
        timeView.setId(1);
        timeView.setVisibility(View.GONE);
        addView(timeView, timeLayout);
        
        LayoutParams mainLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayout.topMargin = Utils.getRealPixel2(40);
        mainLayout.addRule(RelativeLayout.BELOW, timeView.getId());
        RelativeLayout itemLayout = new RelativeLayout(context);
        itemLayout.setId(2);
        addView(itemLayout, mainLayout);
        
        LayoutParams avatarLayout = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        avatarLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        avatarLayout.rightMargin = Utils.getRealPixel2(20);
        avatar = new AvatarView(page, context);
        avatar.setId(1);
        itemLayout.addView(avatar, avatarLayout);
        
        LayoutParams layout1 = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        layout1.addRule(RelativeLayout.LEFT_OF, avatar.getId());
        layout1.rightMargin = Utils.getRealPixel2(10);
        cardLayout = new RelativeLayout(context);
        cardLayout.setBackgroundResource(R.drawable.chat_r_balloom_other);
        // Only the card is wired to onClick; taps on the avatar or the time header do not reach
        // it.
        cardLayout.setOnClickListener(this);
        itemLayout.addView(cardLayout, layout1);
        
        LayoutParams layout2 = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        layout2.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(20),  Utils.getRealPixel2(10), Utils.getRealPixel2(20));
        contentLayout.setBackgroundColor(Color.WHITE);
        cardLayout.addView(contentLayout, layout2);
        
        // The thumbnail is 140 square, the same size that is passed to page.loadChatImage on a
        // cache miss.
        LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
        cardImage = new ImageView(context);
        cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardImage.setBackgroundColor(0xffe2e2e2);
        contentLayout.addView(cardImage, layout3);
        
        LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layout4.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout textLayout = new RelativeLayout(context);
        contentLayout.addView(textLayout, layout4);
        
        LayoutParams layout5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText = new TextView(context);
        titleText.setTextColor(0xff666666);
        titleText.setId(1);
        titleText.setMaxLines(3);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textLayout.addView(titleText, layout5);
        
        LayoutParams layout6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the description to the bottom of the text column, while the title stays at its top.
        layout6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        descText = new TextView(context);
        descText.setTextColor(0xffff6a6e);
        descText.setMaxLines(3);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(descText, layout6);
    }
    
    @Override
    public void setMqttChatMsg(MQTTChatMsg msg) {
        this.msg = msg;
        if(msg != null) {
            // A message of type 2 shows the chat partner's avatar; any other type shows the
            // logged-in user's.
            avatar.setUid(msg.type == 2
                    ? page.chatUserId : page.loginUserId);
            timeView.setTime(msg.time);
            titleText.setText(msg.cardText1);
            descText.setText(msg.cardText2);
            // The cache is keyed by the thumb string, which is also what onLoadFinish compares
            // before it applies a bitmap.
            Bitmap thumb = page.memoryCache.get(msg.thumb);
            if(thumb == null) {
                // On a cache miss the previous bitmap is cleared until the load finishes.
                cardImage.setImageBitmap(null);
                page.loadChatImage(msg.thumb, Utils.getRealPixel2(140));
            } else {
                cardImage.setImageBitmap(thumb);
            }
        }
    }
    
    @Override
    public void setIcon(Bitmap bitmap) {
        avatar.setImageBitmap(bitmap);
    }

    @Override
    public MQTTChatMsg getItemInfo() {
        return msg;
    }
    
    @Override
    public void onClick(View v) {
        if(msg != null) {
            String linkUrl = null;
            // The link opens only when url is non-null and non-empty; a card without a url ignores
            // the tap.
            if (msg.url != null && msg.url.length() > 0) {
                linkUrl = msg.url;
            }
            if (linkUrl != null && linkUrl.length() > 0) {
                Main.getInstance().openLink(linkUrl);
            }
        }
    }

    @Override
    public void dispalyTime(boolean show) {
        // GONE rather than INVISIBLE frees the header's height, so the row moves up when no time
        // is shown.
        timeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * This card shows no send state, so the call has no effect.
     */
    @Override
    public void setMessageState(ChatPage.MessageState state) {
        
    }

    @Override
    public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap) {
        // Matches on thumb rather than id, so a bitmap that finishes after this view was bound to
        // a different message is dropped.
        if(msg != null && this.msg.thumb.equals(msg.thumb)) {
            cardImage.setImageBitmap(bitmap);
        }
    }
    
    /**
     * Progress is not shown on this card, so both progress callbacks are empty.
     */
    @Override
    public void onProgressFinish(MQTTChatMsg msg) {
        
    }

    @Override
    public void onProgress(MQTTChatMsg msg, int curPos, int totalLen) {
        
    }
    
}
