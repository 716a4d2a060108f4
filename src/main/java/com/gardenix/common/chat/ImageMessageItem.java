/*
 * Renders one chat row for an image message: an optional time header, an avatar, a rounded
 * 270-square thumbnail with a send overlay and progress label, and a retry status view to the
 * thumbnail's left. setMqttChatMsg binds a message, restores any in-flight progress text from
 * page.cacheMap, and takes the thumbnail from page.memoryCache or requests it through
 * page.displayMsgImage. The page then drives the row through setMessageState, onProgress,
 * onProgressFinish and onLoadFinish; the last three act only when the callback's message id equals
 * the bound one. Tapping the thumbnail opens the page's image browser, and the retry control hands
 * the message back to page.sendMsg.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.io.File;
import com.gardenix.yyseller.R;

class ImageMessageItem extends RelativeLayout implements ChatPage.BaseAction, ChatPage.ImageAction{
    final ChatPage page;
    
    /**
     * Package-visible, like statusView, so ImageRetryListener can read the message and hide the
     * retry control.
     */
    MQTTChatMsg msg;
    
    private ChatTimeView timeView;
    private AvatarView avatar;
    private RoundedImageView image;
    private LineEdgingButton sendingMask;
    private MessageProgressBar progressBar;
    LoadingStatusView statusView;
    
    public ImageMessageItem(ChatPage page, Context context) {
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
        addView(itemLayout, mainLayout);
        
        LayoutParams avatarLayout = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        avatarLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        avatarLayout.rightMargin = Utils.getRealPixel2(20);
        avatar = new AvatarView(page, context);
        avatar.setId(1);
        itemLayout.addView(avatar, avatarLayout);
        
        LayoutParams layout1 = new LayoutParams(Utils.getRealPixel2(270), LayoutParams.WRAP_CONTENT);
        layout1.addRule(RelativeLayout.CENTER_VERTICAL);
        layout1.addRule(RelativeLayout.LEFT_OF, avatar.getId());
        layout1.rightMargin = Utils.getRealPixel2(10);
        RelativeLayout thumbLayout = new RelativeLayout(context);
        thumbLayout.setBackgroundResource(R.drawable.chat_r_balloom_image);
        thumbLayout.setOnClickListener(this);
        // Id 13 lets the status view be placed LEFT_OF the thumbnail within the same parent.
        thumbLayout.setId(13);
        itemLayout.addView(thumbLayout, layout1);
        
        LayoutParams layout2 = new LayoutParams(Utils.getRealPixel2(270), Utils.getRealPixel2(270));
        layout2.addRule(RelativeLayout.CENTER_VERTICAL);
        image = new RoundedImageView(context);
        image.setId(1);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // page.defaultAvatar serves as the placeholder until a thumbnail is bound or loaded.
        image.setImageBitmap(page.defaultAvatar);
        image.setMinimumWidth(Utils.getRealPixel2(270));
        image.setMinimumHeight(Utils.getRealPixel2(270));
        image.setCornerRadius(Utils.getRealPixel2(25));
        image.setBorderWidth(1.0F);
        image.setBorderColor(Color.TRANSPARENT);
        image.setMutateBackground(true);
        thumbLayout.addView(image, layout2);
        
        LayoutParams layout3 = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(270));
        layout3.addRule(RelativeLayout.CENTER_VERTICAL);
        // The overlay matches the image's 270 size and 25 corner radius so it covers the thumbnail
        // exactly. It stays hidden until a sending state or a progress callback shows it.
        sendingMask = new LineEdgingButton(context);
        sendingMask.setMinimumWidth(Utils.getRealPixel2(270));
        sendingMask.setMinimumHeight(Utils.getRealPixel2(270));
        sendingMask.setTextLeftRightPadding(Utils.getRealPixel2(235));
        sendingMask.setRadius(Utils.getRealPixel2(25));
        sendingMask.setInsideColor(0x44000000);
        sendingMask.setVisibility(View.GONE);
        thumbLayout.addView(sendingMask, layout3);
        
        LayoutParams layout4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout4.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new MessageProgressBar(context);
        progressBar.setProgerssAnimation(R.drawable.progressbar_anim_light);
        progressBar.setVisibility(View.GONE);
        thumbLayout.addView(progressBar, layout4);
        
        LayoutParams statusLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusLayout.addRule(RelativeLayout.LEFT_OF, thumbLayout.getId());
        statusLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        statusView = new LoadingStatusView(page, context);
        // Starts hidden; setMessageState shows the retry control on SEND_FAIL.
        statusView.hide();
        itemLayout.addView(statusView, statusLayout);
        statusView.setRetryListener(new ImageRetryListener(this));
    }
    
    @Override
    public void setMqttChatMsg(MQTTChatMsg msg) {
        this.msg = msg;
        if(msg != null) {
            avatar.setUid(msg.type == 2
                    ? page.chatUserId : page.loginUserId);
            
            timeView.setTime(msg.time);
            
            // A message that is still being sent and has a cached progress string gets its overlay
            // and last progress text back whenever this row is bound to it.
            if(MessageManager.isOnSend(msg.id) && page.cacheMap.containsKey(msg.id)) {
                sendingMask.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if(page.cacheMap.containsKey(msg.id)) {
                    // cacheMap values are cast to String, so the entry stored for an id must hold
                    // the progress text, for example "40%".
                    progressBar.setProgressMsg((String) page.cacheMap.get(msg.id));
                }
            }
            
            Bitmap thumb = page.memoryCache.get(msg.thumb);
            // On a miss, the placeholder replaces any bitmap left from a previous message before
            // displayMsgImage(false, ...) is asked for the image.
            if(thumb == null) {
                image.setImageBitmap(page.defaultAvatar);
                page.displayMsgImage(false, this.msg);
            } else {
                image.setImageBitmap(thumb);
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
            File file = new File(msg.thumb);
            // A reload through displayMsgImage(true, ...) is requested only for a remote
            // (httpPrefix) or existing local thumb that is not cached and for which
            // fileLoader.isOnload returns true. The browser opens either way.
            if (msg.thumb.startsWith(page.httpPrefix)
                    || (file != null && file.exists())) {
                Bitmap bitmap = page.memoryCache.get(msg.thumb);
                if (bitmap == null && page.fileLoader.isOnload(msg.id)) {
                    page.displayMsgImage(true, msg);
                }
            }
            page.showImageBrowser(msg);
        }
    }

    @Override
    public void dispalyTime(boolean show) {
        timeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setMessageState(ChatPage.MessageState state) {
        // NORMAL hides the overlay, the progress and the status view. SEND_FAIL keeps the overlay
        // and shows the retry control without progress, and SENDING shows the overlay and
        // progress. Any other state leaves the views unchanged.
        if(state == ChatPage.MessageState.NORMAL) {
            sendingMask.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            statusView.hide();
        } else if(state == ChatPage.MessageState.SEND_FAIL) {
            sendingMask.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusView.showRetry();
        } else if(state == ChatPage.MessageState.SENDING) {
            sendingMask.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            statusView.hide();
        }
    }

    @Override
    public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap) {
        if(msg != null && msg.id.equals(this.msg.id)) {
            // Caches the bitmap under the bound thumb, so the next setMqttChatMsg for this message
            // finds it in the cache.
            page.memoryCache.put(this.msg.thumb, bitmap);
            // While the message is still sending, the overlay and progress stay visible;
            // onProgressFinish or setMessageState clears them later.
            if(!MessageManager.isOnSend(this.msg.id)) {
                progressBar.setVisibility(View.GONE);
                sendingMask.setVisibility(View.GONE);
            }
            
            if(bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                // A null bitmap falls back to the placeholder.
                image.setImageBitmap(page.defaultAvatar);
            }
        }
    }
    
    @Override
    public void onProgressFinish(MQTTChatMsg msg) {
        if(msg != null && msg.id.equals(this.msg.id)) {
            sendingMask.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(MQTTChatMsg msg, int curLen, int totalLen) {
        if(msg != null && msg.id.equals(this.msg.id)) {
            sendingMask.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Gives the percentage done, truncated to an int: curLen 512 of totalLen 2048 gives
            // 0.25 × 10000 / 100 = 25, which is shown as "25%".
            int progress = (int) ((float) curLen / totalLen * 10000.0F / 100.0F);
            progressBar.setProgressMsg(progress + "%");
        }
    }
    
}
