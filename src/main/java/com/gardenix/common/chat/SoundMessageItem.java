package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * Chat row for a voice message: a bubble whose width follows the duration, a play or stop icon,
 * and an unread dot.
 */
class SoundMessageItem extends RelativeLayout implements ChatPage.BaseAction, ChatPage.SoundAction{
    final ChatPage page;
    
    MQTTChatMsg msg;
    
    private ChatTimeView timeView;
    private AvatarView avatar;
    private RelativeLayout bubble;
    private ImageView playingIcon;
    private ImageView stopIcon;
    private ImageView unreadDot;
    private TextView durationText;
    LoadingStatusView statusView;
    
    public SoundMessageItem(ChatPage page, Context context) {
        super(context);
        this.page = page;
        buildLayout(context);
    }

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
        
        LayoutParams layout1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout1.addRule(RelativeLayout.LEFT_OF, avatar.getId());
        layout1.rightMargin = Utils.getRealPixel2(10);
        RelativeLayout bubbleRoot = new RelativeLayout(context);
        bubbleRoot.setMinimumWidth(Utils.getRealPixel2(100));
        bubbleRoot.setId(2);
        itemLayout.addView(bubbleRoot, layout1);
        
        // Pinned right so the bubble grows leftward from the avatar as it widens.
        LayoutParams layout2 = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
        layout2.addRule(RelativeLayout.CENTER_VERTICAL);
        layout2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bubble = new RelativeLayout(context);
        bubble.setOnClickListener(this);
        bubble.setBackgroundResource(R.drawable.chat_r_balloom);
        bubble.setId(1);
        bubbleRoot.addView(bubble, layout2);
        
        LayoutParams layout3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout3.addRule(RelativeLayout.CENTER_VERTICAL);
        layout3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Stop and playing icons share one position; only one is visible at a time.
        stopIcon = new ImageView(context);
        stopIcon.setImageResource(R.drawable.chat_sound_ptt_action_r_3);
        stopIcon.setId(1);
        bubble.addView(stopIcon, layout3);
        
        LayoutParams layout4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout4.addRule(RelativeLayout.CENTER_VERTICAL);
        layout4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        playingIcon = new ImageView(context);
        playingIcon.setImageResource(R.drawable.chat_sound_anim_r);
        playingIcon.setVisibility(View.GONE);
        bubble.addView(playingIcon, layout4);
        
        LayoutParams layout5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout5.addRule(RelativeLayout.CENTER_VERTICAL);
        layout5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        durationText = new TextView(context);
        durationText.setTextSize(15);
        durationText.setId(3);
        durationText.setTextColor(Color.WHITE);
        bubble.addView(durationText, layout5);
        
        LayoutParams statusLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The unread dot sits left of the status view, which sits left of the bubble.
        statusLayout.addRule(RelativeLayout.LEFT_OF, bubble.getId());
        statusView = new LoadingStatusView(page, context);
        statusView.setId(2);
        bubbleRoot.addView(statusView, statusLayout);
        statusView.setRetryListener(new SoundRetryListener(this));
        
        LayoutParams unreadDotLayout = new LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(20));
        unreadDotLayout.rightMargin = Utils.getRealPixel2(10);
        unreadDotLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        unreadDotLayout.addRule(RelativeLayout.LEFT_OF, statusView.getId());
        unreadDot = new ImageView(context);
        unreadDot.setImageResource(R.drawable.chat_list_page_unreaded_bg);
        unreadDot.setVisibility(View.GONE);
        bubbleRoot.addView(unreadDot, unreadDotLayout);
    }
    
    @Override
    public void setMqttChatMsg(MQTTChatMsg msg) {
        this.msg = msg;
        if(msg != null) {
            avatar.setUid(msg.type == 2
                    ? page.chatUserId : page.loginUserId);
            
            timeView.setTime(msg.time);
            
            updateSoundLength(msg.soundLength);
            // A recycled row must match the player: it shows the playing animation only if the
            // player is playing this message's sound, by remote path or downloaded local path.
            if(page.player != null && 
                    page.player.getSpxFile() != null && 
                    page.player.isPlaying()) {
                if(page.player.getSpxFile().equals(msg.sound) || 
                        page.player.getSpxFile().equals(page.fileLoader.getLocalPath(msg.sound))) {
                    play();
                } else {
                    stop();
                }
            } else {
                stop();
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
        if (msg != null) {
            // A second tap on the sound that is playing stops it; any other tap stops the current
            // sound and starts this one.
            if ((page.player.isPlaying() && (page.player.getSpxFile().equals(
                    msg.sound) || page.player.getSpxFile().equals(
                    page.fileLoader.getLocalPath(msg.sound))))) {
                page.player.stop();
                stop();
            } else {
                page.player.stop();
                // Resets every row's play indicator before starting, so only one row animates.
                page.stopPlayingSounds();
                
                // prefer the downloaded local copy when there is one
                if (msg.type == 2
                        && page.fileLoader.getLocalPath(msg.sound) != null) {
                    page.player.setSpxFile(page.fileLoader.getLocalPath(msg.sound));
                } else {
                    // A sound still at a remote address has no local file to play yet, so the tap
                    // is dropped after the previous sound was stopped.
                    if (msg.sound.startsWith(page.httpPrefix)) {
                        return;
                    }
                    page.player.setSpxFile(msg.sound);
                }
                
                play();
                if (msg.type == 2) {
                    // Marks a received sound as played and reports it to the page.
                    msg.soundStatus = 2;
                    page.updateMsgsInDb(new MQTTChatMsg[]{msg});
                }
                page.player.play();
            }
        }
    }

    
    @Override
    public void dispalyTime(boolean show) {
        timeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void play() {
        unreadDot.setVisibility(View.GONE);
        stopIcon.setVisibility(View.GONE);
        playingIcon.setVisibility(View.VISIBLE);
        ((AnimationDrawable) playingIcon.getDrawable()).start();
    }

    @Override
    public void stop() {
        AnimationDrawable ad = (AnimationDrawable) playingIcon.getDrawable();
        if (ad != null) {
            ad.stop();
            stopIcon.setVisibility(View.VISIBLE);
            playingIcon.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setMessageState(ChatPage.MessageState state) {
        if(state == ChatPage.MessageState.NORMAL) {
            statusView.hide();
        } else if(state == ChatPage.MessageState.SENDING) {
            statusView.showProgress();
        } else if(state == ChatPage.MessageState.SEND_FAIL) {
            statusView.showRetry();
        } else {
            statusView.hide();
        }
    }

    @Override
    public void updateSoundLength(int length) {
        LayoutParams layoutParams = (LayoutParams) bubble.getLayoutParams();
        layoutParams.width = page.columnWidth(length);
        bubble.setLayoutParams(layoutParams);
        durationText.setText(length + "\"");
    }
}
