/*
 * Shows one image message as a rounded thumbnail with the avatar on its left and a centred time
 * header above. setMqttChatMsg looks for the thumbnail in the page's memory cache under msg.thumb.
 * If it finds nothing, it shows page.defaultAvatar with a dark mask and progress bar, then asks
 * the page to load the image. The loader later reports back through the ImageAction callbacks.
 * onProgress writes a percentage, onProgressFinish hides the overlay, and onLoadFinish stores the
 * bitmap in the cache and shows it. A tap hands the message to the page's image browser.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.io.File;
import com.gardenix.yyseller.R;

class ChatImageItem extends RelativeLayout implements ChatPage.BaseAction, ChatPage.ImageAction{
	private ChatTimeView timeView;
	private AvatarView avatar;
	private RoundedImageView image;
	private MQTTChatMsg message;
	private LineEdgingButton loadingMask;
	private MessageProgressBar progressBar;
	
	final ChatPage page;

	public ChatImageItem(ChatPage aPage, Context context) {
		super(context);
		page = aPage;
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutParams layoutParams = null;
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.topMargin = Utils.getRealPixel2(70);
		timeView = new ChatTimeView(page, context);
		timeView.setId(1);
		timeView.setVisibility(View.GONE);
		addView(timeView, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(40);
		layoutParams.addRule(RelativeLayout.BELOW, timeView.getId());
		RelativeLayout avatarLayout = new RelativeLayout(context);
		// This inner row gets no id because none of its siblings positions itself relative to it.
		addView(avatarLayout, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		layoutParams.leftMargin = Utils.getRealPixel2(20);
		avatar = new AvatarView(page, context);
		avatar.setId(1);
		avatarLayout.addView(avatar, layoutParams);
		
		// The 270-wide container holds the balloon background and the tap listener. The image, the
		// mask and the progress bar are stacked inside it as layers, with later children drawn on
		// top.
		layoutParams = new LayoutParams(Utils.getRealPixel2(270), LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		layoutParams.leftMargin = Utils.getRealPixel2(10);
		
		RelativeLayout imageLayout = new RelativeLayout(context);
		imageLayout.setBackgroundResource(R.drawable.chat_l_balloom_image);
		imageLayout.setOnClickListener(this);
		avatarLayout.addView(imageLayout, layoutParams);
		layoutParams = new LayoutParams(Utils.getRealPixel2(270), Utils.getRealPixel2(270));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		image = new RoundedImageView(context);
		image.setId(1);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(page.defaultAvatar);
		image.setMinimumWidth(Utils.getRealPixel2(270));
		image.setMinimumHeight(Utils.getRealPixel2(270));
		image.setCornerRadius(Utils.getRealPixel2(25));
		image.setBorderWidth(1f);
		// A fully transparent border colour keeps the 1-pixel border from showing while the
		// corners are still rounded.
		image.setBorderColor(0x0);
		image.setMutateBackground(true);
		imageLayout.addView(image, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(270));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		loadingMask = new LineEdgingButton(context);
		loadingMask.setMinimumWidth(Utils.getRealPixel2(270));
		loadingMask.setMinimumHeight(Utils.getRealPixel2(270));
		loadingMask.setTextLeftRightPadding(Utils.getRealPixel2(235));
		loadingMask.setRadius(Utils.getRealPixel2(25));
		// The inside colour 0x44000000 is translucent black, which dims the thumbnail while
		// loading. The mask starts hidden.
		loadingMask.setInsideColor(0x44000000);
		loadingMask.setVisibility(View.GONE);
		imageLayout.addView(loadingMask, layoutParams);
		
		RelativeLayout.LayoutParams progressBarParas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT puts the spinner in the middle of the 270 by 270 image area.
		progressBarParas.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new MessageProgressBar(context);
		progressBar.setProgerssAnimation(R.drawable.progressbar_anim_light);
		progressBar.setVisibility(View.GONE);
		imageLayout.addView(progressBar, progressBarParas);
	}
	
	@Override
	public void onClick(View v) {
		if(message != null){			
			File temp = new File(message.thumb);
			// The page is asked to display the image only if three things hold. The thumb must be
			// an http address or an existing local file, nothing may be cached under the message
			// id, and the loader must report the id as still loading. The image browser opens in
			// every case once a message is bound.
			if(message.thumb.startsWith(page.httpPrefix) || (temp != null && temp.exists())){
				if(page.memoryCache.get(message.id) == null && page.fileLoader.isOnload(message.id))
					page.displayMsgImage(true, message);
			}
			page.showImageBrowser(message);
		}
	}
	
	@Override
	public void setMessageState(ChatPage.MessageState state) {
		// Only LOADING shows the mask and spinner; NORMAL, LOAD_FAIL and any other state hide
		// both.
		if(state == ChatPage.MessageState.NORMAL){
			loadingMask.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}else if(state == ChatPage.MessageState.LOAD_FAIL){
			loadingMask.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}else if(state == ChatPage.MessageState.LOADING){
			loadingMask.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}else{
			loadingMask.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public MQTTChatMsg getItemInfo() {
		return message;
	}

	@Override
	public void setMqttChatMsg(MQTTChatMsg msg) {
		message = msg;
		if(message != null){
			avatar.loadIcon(msg.type == 2? page.receivedIcon:page.sentIcon);
			timeView.setTime(msg.time);
			
			Bitmap thumb = null;
			thumb = page.memoryCache.get(msg.thumb);
			// If a download is already running for this id, the overlay is shown again. The last
			// progress text kept in page.cacheMap is restored, so a row rebound mid-download keeps
			// its percentage instead of starting blank.
			if(page.fileLoader.isOnload(msg.id)){
				loadingMask.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				if(page.cacheMap.containsKey(msg.id)){
					progressBar.setProgressMsg(page.cacheMap.get(msg.id));
				}
			}
			
			// A cache miss shows the placeholder and LOADING state, then starts a load with the
			// first argument false. A hit simply shows the cached bitmap.
			if(thumb == null){
				setMessageState(ChatPage.MessageState.LOADING);
				image.setImageBitmap(page.defaultAvatar);
				page.displayMsgImage(false, msg);
			}else{
				image.setImageBitmap(thumb);
			}
		}
	}
	
	@Override
	public void setIcon(Bitmap icon) {
		avatar.setImageBitmap(icon);
	}
	
	@Override
	public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap) {
		// Callbacks are matched by message id, so a result for a message this item no longer shows
		// is ignored.
		if(msg != null && msg.id.equals(message.id)){
			// Caching under message.thumb is what lets the next setMqttChatMsg for the same thumb
			// find the bitmap and skip reloading.
			page.memoryCache.put(message.thumb, bitmap);
			loadingMask.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			// A null bitmap falls back to page.defaultAvatar, so the slot never goes empty.
			if(bitmap != null){
				image.setImageBitmap(bitmap);
			}else{
				image.setImageBitmap(page.defaultAvatar);
			}
		}
	}
	
	@Override
	public void onProgress(MQTTChatMsg msg, int per, int total) {
		if(msg != null && msg.id.equals(message.id) ){
			loadingMask.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// Dividing by 10000 and then by 100 gives per/total*100, truncated to an int. For
			// example, per 512 and total 2048 gives 0.25*10000 = 2500, then 2500/100 = 25, shown
			// as "25%". For per 1 and total 3 the result truncates to 33.
			int tempInt = (int)((float)per/(float)total*10000/100);
			progressBar.setProgressMsg(tempInt + "%");
		}
	}
	
	@Override
	public void onProgressFinish(MQTTChatMsg msg) {
		if(msg != null && msg.id.equals(message.id) ){
			loadingMask.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void dispalyTime(boolean bl) {
		timeView.setVisibility(bl? View.VISIBLE: View.GONE);
	}
}
