/*
 * Renders one chat row for a location message: an optional time header, then a right-aligned group
 * of avatar, map preview and a send-status view to the preview's left. setMqttChatMsg picks the
 * avatar's user, sets the time and passes the message to the map preview. setMessageState maps
 * send states onto the status view, whose retry control resends the message through
 * LocationRetryListener. Tapping the preview opens a PositionPage pointed at the message's
 * coordinates.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.position.PositionPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class LocationMessageItem extends RelativeLayout implements ChatPage.BaseAction{
    final ChatPage page;
    
    /**
     * Package-visible, like statusView, so LocationRetryListener can resend the message and update
     * its status.
     */
    MQTTChatMsg msg;
    
    private ChatTimeView timeView;
    private AvatarView avatar;
    private ChatMapLayout mapView;
    LoadingStatusView statusView;
    
    public LocationMessageItem(ChatPage page, Context context) {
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
        
        LayoutParams itemLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemLayout.topMargin = Utils.getRealPixel2(40);
        // The group wraps its content and is pushed to the right edge, which keeps the avatar and
        // map on the right however wide the row is.
        itemLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        itemLayout.addRule(RelativeLayout.BELOW, timeView.getId());
        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setId(2);
        addView(mainLayout, itemLayout);
        
        LayoutParams avatarLayout = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        avatarLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        avatarLayout.rightMargin = Utils.getRealPixel2(20);
        avatar = new AvatarView(page, context);
        avatar.setId(1);
        mainLayout.addView(avatar, avatarLayout);
        
        LayoutParams layout1 = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
        layout1.addRule(RelativeLayout.LEFT_OF, avatar.getId());
        layout1.rightMargin = Utils.getRealPixel2(10);
        mapView = new ChatMapLayout(context);
        mapView.setOnClickListener(this);
        // Id 22 is the anchor for the status view's LEFT_OF rule.
        mapView.setId(22);
        mainLayout.addView(mapView , layout1);
        
        LayoutParams statusLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusLayout.addRule(RelativeLayout.LEFT_OF, mapView.getId());
        statusLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        statusView = new LoadingStatusView(page, context);
        mainLayout.addView(statusView, statusLayout);
        statusView.setRetryListener(new LocationRetryListener(this));
    }
    
    @Override
    public void setMqttChatMsg(MQTTChatMsg msg) {
        this.msg = msg;
        if(msg != null) {
            // Type 2 shows the chat partner's avatar; any other type shows the logged-in user's.
            avatar.setUid(msg.type == 2
                    ? page.chatUserId : page.loginUserId);
            
            timeView.setTime(msg.time);
            mapView.setMapInfo(msg);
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
        // Both coordinates must be non-null, non-empty strings before they are parsed; otherwise
        // the tap does nothing.
        if (msg != null && msg.lat != null && msg.lon != null
                && msg.lat.length() > 0 && msg.lon.length() > 0) {
            PositionPage pp = new PositionPage(getContext(), 2);
            pp.locationTo(Double.parseDouble(msg.lat), 
                    Double.parseDouble(msg.lon), msg.content);
            // The position page is built and pointed at the location before Main pops it up.
            Main.getInstance().popupPage(pp);
        }
    }

    @Override
    public void dispalyTime(boolean show) {
        timeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMessageState(ChatPage.MessageState state) {
        // There is no overlay in this row: SENDING shows the status view's progress, SEND_FAIL
        // shows its retry control, and NORMAL or any other state hides it.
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
    
}
