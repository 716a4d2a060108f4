/*
 * A small status area for a message that shows either a progress indicator or a retry button. Both
 * sit in the same 40 by 40 spot at the top left. The view starts hidden. showProgress and
 * showRetry make it visible and switch which child is shown, and hide removes the whole area from
 * the layout.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * 消息状态控件
 * 显示加载进度或重试按钮
 */
class LoadingStatusView extends RelativeLayout{
    private ImageView retryIcon;
    private MessageProgressBar progressBar;
    final ChatPage chatPage;

    public LoadingStatusView(ChatPage chatPage, Context context) {
        super(context);
        this.chatPage = chatPage;
        initViews(context);
        // The area stays hidden until one of the show methods is called.
        this.setVisibility(View.GONE);
    }

    private void initViews(Context context){
        // Padding is on the bottom and sides only, so the indicator sits flush with the top.
        this.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), Utils.getRealPixel2(20));
        LayoutParams layoutParams = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        retryIcon = new ImageView(context);
        // The selector swaps between the normal and pressed drawables for touch feedback.
        retryIcon.setBackgroundDrawable(Utils.newSelector(context, R.drawable.chat_resend_bg, R.drawable.chat_resend_click));
        retryIcon.setVisibility(View.GONE);
        this.addView(retryIcon, layoutParams);

        layoutParams = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        progressBar = new MessageProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // The progress bar runs the bundled loading animation while it is visible.
        progressBar.setProgerssAnimation(R.drawable.common_progress_loading);
        this.addView(progressBar, layoutParams);
    }

    public void showProgress(){
        this.setVisibility(VISIBLE);
        retryIcon.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void setRetryListener(View.OnClickListener onClickListener){
        // Only the retry icon is clickable. The listener survives switching between states, so it
        // only needs to be set once.
        retryIcon.setOnClickListener(onClickListener);
    }

    public void showRetry(){
        this.setVisibility(VISIBLE);
        retryIcon.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void hide(){
        // Hides the whole area; the child visibilities are left as they are and are reset by the
        // next show call.
        this.setVisibility(GONE);
    }

}
