/*
 * Builds one chat-card row in code: a centred time label above a container that holds a left
 * avatar, a right avatar and the card bubble. setMessage places the bubble beside the avatar on
 * one side, hides the other avatar, shows or hides the time and fills the card. The row reads its
 * placeholders, image loader and cache from the shared ChatCardPage. It also adds itself to that
 * page's extraList so the page can reach every row it created.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.gardenix.yyseller.R;

// 卡片消息列表项：时间、左右头像与卡片气泡
class ChatCardItemView extends RelativeLayout {
    ChatCardLayout cardLayout;  // 气泡内容视图
    MQTTChatMsg msg;            // 当前绑定的消息
    final ChatCardPage page;
    private TextView timeText;
    private RoundedImageView leftImage;     // 左头像
    private RoundedImageView rightImage;    // 右头像
    private RelativeLayout bubbleContainer; // 头像与气泡容器
    private RelativeLayout bubbleLayout;    // 气泡布局
    /**
     * A single listener serves the row, both avatars and the card, and it reacts only to clicks on
     * the card.
     */
    private View.OnClickListener clickListener = new ChatCardClickListener(this);

    public ChatCardItemView(ChatCardPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        // 时间戳
        LayoutParams timeParams = new LayoutParams(-2, Utils.getRealPixel2(45));
        // Android RelativeLayout rules that centre the label horizontally and pin it to the
        // parent's top.
        timeParams.addRule(14);
        timeParams.addRule(10);
        timeParams.topMargin = Utils.getRealPixel2(60);
        this.timeText = new TextView(context);
        this.timeText.setGravity(17);
        this.timeText.setBackgroundResource(R.drawable.chatpage_time_bg);
        // The bubble container is laid out below id 1. The left avatar also uses id 1, but inside
        // a different parent, so each rule resolves among its own siblings.
        this.timeText.setId(1);
        this.timeText.setTextColor(-1);
        this.timeText.setMaxWidth(Utils.getScreenW() / 2);
        this.timeText.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
        this.timeText.setSingleLine();
        this.timeText.setEllipsize(TextUtils.TruncateAt.END);
        this.timeText.setTextSize(1, 13.0f);
        addView(this.timeText, timeParams);
        // The label stays hidden until setMessage decides to show it.
        this.timeText.setVisibility(8);

        // 气泡容器
        LayoutParams containerParams = new LayoutParams(-1, -2);
        containerParams.topMargin = Utils.getRealPixel2(20);
        // BELOW the view with id 1, which is the time label in this parent.
        containerParams.addRule(3, 1);
        this.bubbleContainer = new RelativeLayout(context);
        addView(this.bubbleContainer, containerParams);

        // 左头像
        LayoutParams leftImageParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        leftImageParams.addRule(9);
        leftImageParams.leftMargin = Utils.getRealPixel2(20);
        this.leftImage = new RoundedImageView(context);
        this.leftImage.setImageBitmap(this.page.avatarPlaceholder);
        // Inside bubbleContainer, id 1 is the anchor that the type-2 layout places the bubble
        // RIGHT_OF.
        this.leftImage.setId(1);
        this.leftImage.setVisibility(8);
        this.leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.leftImage.setCornerRadius((float) Utils.getRealPixel2(10));
        this.leftImage.setBorderWidth(1.0f);
        this.leftImage.setBorderColor(-1315861);
        this.leftImage.setMutateBackground(true);
        this.leftImage.setOval(true);
        this.leftImage.setOnClickListener(this.clickListener);
        this.bubbleContainer.addView(this.leftImage, leftImageParams);

        // 右头像
        LayoutParams rightImageParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        rightImageParams.addRule(11);
        rightImageParams.rightMargin = Utils.getRealPixel2(20);
        this.rightImage = new RoundedImageView(context);
        // Id 2 is the anchor that non-type-2 messages place the bubble LEFT_OF.
        this.rightImage.setId(2);
        this.rightImage.setImageBitmap(this.page.thumbPlaceholder);
        this.rightImage.setVisibility(8);
        this.rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.rightImage.setCornerRadius((float) Utils.getRealPixel2(10));
        this.rightImage.setBorderWidth(1.0f);
        this.rightImage.setBorderColor(-1315861);
        this.rightImage.setMutateBackground(true);
        this.rightImage.setOval(true);
        this.rightImage.setOnClickListener(this.clickListener);
        this.bubbleContainer.addView(this.rightImage, rightImageParams);

        // 气泡布局
        LayoutParams bubbleParams = new LayoutParams(-2, -2);
        this.bubbleLayout = new RelativeLayout(context);
        this.bubbleContainer.addView(this.bubbleLayout, bubbleParams);

        // 气泡内容
        LayoutParams cardParams = new LayoutParams(-2, -2);
        this.cardLayout = new ChatCardLayout(context);
        this.bubbleLayout.addView(this.cardLayout, cardParams);
        this.cardLayout.setOnClickListener(this.clickListener);

        // Every constructed row is added to the page's list. The adapter only constructs a row
        // when it cannot reuse one, so the list grows with new views rather than with bindings.
        this.page.extraList.add(this);
        setOnClickListener(this.clickListener);
    }

    /**
     * Reapplies the page's current placeholder bitmaps to both avatars. The page can reach every
     * row through extraList to call this.
     */
    public void refreshImages() {
        this.leftImage.setImageBitmap(this.page.avatarPlaceholder);
        this.rightImage.setImageBitmap(this.page.thumbPlaceholder);
    }

    /**
     * Must run before the row is shown, because it sets msg, which the click listener and card
     * layout read. Fresh layout params are built on every call since a recycled row may still be
     * laid out for the other side.
     */
    public void setMessage(MQTTChatMsg msg, boolean showTime) {
        this.msg = msg;

        // Type 2 puts the bubble to the right of the left avatar with extra left padding. Every
        // other type mirrors this against the right avatar.
        if (this.msg.type == 2) {
            // type 2：左侧显示头像
            LayoutParams bubbleContainerParams = new LayoutParams(-2, -2);
            bubbleContainerParams.leftMargin = Utils.getRealPixel2(20);
            bubbleContainerParams.addRule(1, 1);
            this.bubbleLayout.setLayoutParams(bubbleContainerParams);
            this.bubbleLayout.setPadding(Utils.getRealPixel2(13), Utils.getRealPixel2(2), Utils.getRealPixel2(2), Utils.getRealPixel2(2));
            this.leftImage.setVisibility(View.VISIBLE);
            this.rightImage.setVisibility(View.GONE);
        } else {
            // 其他类型：右侧显示头像
            LayoutParams bubbleContainerParams = new LayoutParams(-2, -2);
            bubbleContainerParams.addRule(0, 2);
            bubbleContainerParams.rightMargin = Utils.getRealPixel2(20);
            this.bubbleLayout.setPadding(Utils.getRealPixel2(2), Utils.getRealPixel2(2), Utils.getRealPixel2(13), Utils.getRealPixel2(2));
            this.bubbleLayout.setLayoutParams(bubbleContainerParams);
            this.rightImage.setVisibility(View.VISIBLE);
            this.leftImage.setVisibility(View.GONE);
        }

        // 时间显示
        if (this.msg.time == 0 || !showTime) {
            this.timeText.setVisibility(View.GONE);
        } else {
            // time is in seconds and is scaled to milliseconds; for example, 90 becomes 90000 ms
            // after the epoch. It is then formatted with the device's default zone.
            this.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(this.msg.time * 1000L)));
            this.timeText.setVisibility(View.VISIBLE);
        }

        // The card content is filled last, using the page's shared loader and memory cache.
        this.cardLayout.setCardContent(this.msg, this.page.imageLoader, this.page.memoryCache);
    }
}
