/*
 * Shows one voice message as a balloon whose width grows with the clip length. The balloon shows
 * the length in seconds, an idle icon that swaps to an animated one while playing, a marker shown
 * while soundStatus is not 2, and a loading status view. Tapping either stops this clip or starts
 * it on the shared page.player after stopping whatever else plays. Playing a clip of type 2 sets
 * soundStatus to 2 and saves it through the page. setMqttChatMsg keeps the animation in step with
 * the player and starts a download while the sound path is still an http address.
 */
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

class ChatSoundItem extends RelativeLayout implements ChatPage.BaseAction, ChatPage.SoundAction{
	private ChatTimeView timeView;
	private AvatarView avatar;
	private LoadingStatusView statusView;
	private RelativeLayout soundLayout;
	private ImageView soundIcon;
	private ImageView idleIcon;
	private ImageView playingIcon;
	private TextView durationText;
	private MQTTChatMsg message;
	
	final ChatPage page;

	public ChatSoundItem(ChatPage page, Context context) {
		super(context);
		
		this.page = page;
		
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
		
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(40);
		layoutParams.addRule(RelativeLayout.BELOW, timeView.getId());
		RelativeLayout avatarLayout = new RelativeLayout(context);
		avatarLayout.setId(2);
		addView(avatarLayout, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		layoutParams.leftMargin = Utils.getRealPixel2(20);
		avatar = new AvatarView(page, context);
		avatar.setId(1);
		avatarLayout.addView(avatar, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		layoutParams.leftMargin = Utils.getRealPixel2(10);
		
		RelativeLayout soundLayoutContainer = new RelativeLayout(context);
		soundLayoutContainer.setMinimumWidth(Utils.getRealPixel2(100));
		soundLayoutContainer.setId(2);
		// The container is at least 100 wide so a very short clip still leaves room for the marker
		// and the status view beside the balloon.
		avatarLayout.addView(soundLayoutContainer, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		soundLayout = new RelativeLayout(context);
		soundLayout.setBackgroundResource(R.drawable.chat_l_balloom);
		soundLayout.setId(1);
		soundLayout.setOnClickListener(this);
		soundLayoutContainer.addView(soundLayout, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		idleIcon = new ImageView(context);
		idleIcon.setImageResource(R.drawable.chat_sound_ptt_action_l_3);
		idleIcon.setId(1);
		// idleIcon and playingIcon are stacked at the same left-centre position, and play and stop
		// swap which one is visible.
		soundLayout.addView(idleIcon, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		playingIcon = new ImageView(context);
		// This drawable must be an AnimationDrawable, because play and stop cast getDrawable to
		// that type.
		playingIcon.setImageResource(R.drawable.chat_sound_anim_l);
		playingIcon.setVisibility(View.GONE);
		soundLayout.addView(playingIcon, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		durationText = new TextView(context);
		durationText.setTextSize(15);
		durationText.setId(3);
		durationText.setTextColor(Color.BLACK);
		soundLayout.addView(durationText, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(20));
		layoutParams.leftMargin = Utils.getRealPixel2(10);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The marker sits RIGHT_OF the balloon (id 1), and the status view sits RIGHT_OF the
		// marker (id 2), so the three form one row.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, soundLayout.getId());
		soundIcon = new ImageView(context);
		soundIcon.setVisibility(View.GONE);
		soundIcon.setId(2);
		soundIcon.setImageResource(R.drawable.chat_list_page_unreaded_bg);
		soundLayoutContainer.addView(soundIcon, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, soundIcon.getId());
		statusView = new LoadingStatusView(page, context);
		soundLayoutContainer.addView(statusView, layoutParams);
	}
	
	@Override
	public void onClick(View v) {
		if(message != null){
			// A second tap on the clip that is playing acts as a toggle. The player's file is
			// compared with both the remote path and the loader's local copy, because either may
			// have been handed to the player.
			if(page.player.isPlaying() && (page.player.getSpxFile().equals(message.sound) || page.player.getSpxFile().equals(page.fileLoader.getLocalPath(message.sound)))){
				page.player.stop();
				stop();
			}else{
				page.player.stop();
				// stopPlayingSounds lets the page reset the other rows' animations before this one
				// starts.
				page.stopPlayingSounds();
				// For type 2 a downloaded local copy is preferred. If there is none and the path
				// is still http, the method returns after stopping the player, so nothing plays
				// until the download ends. Any other path is played as it is.
				if(message.type == 2 && page.fileLoader.getLocalPath(message.sound) != null)
					page.player.setSpxFile(page.fileLoader.getLocalPath(message.sound));
				else if(message.sound.startsWith(page.httpPrefix))
					return;
				else
					page.player.setSpxFile(message.sound);
				play();
				if(message.type == 2){
					// Setting soundStatus to 2 and saving it is what keeps the marker hidden the
					// next time this message is bound.
					message.soundStatus = 2;
					page.updateMsgsInDb(new MQTTChatMsg[]{message});
				}
				page.player.play();
			}
		}
	}

	@Override
	public void setMessageState(ChatPage.MessageState state) {
		// NORMAL and any unlisted state hide the status view, LOADING shows progress and LOAD_FAIL
		// shows the retry control.
		if(state == ChatPage.MessageState.NORMAL){
			statusView.hide();
		}else if(state == ChatPage.MessageState.LOADING){
			statusView.showProgress();
		}else if(state == ChatPage.MessageState.LOAD_FAIL){
			statusView.showRetry();
		}else{
			statusView.hide();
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
			updateSoundLength(msg.soundLength);
			soundIcon.setVisibility(msg.soundStatus == 2? View.GONE: View.VISIBLE);
			
			// The same item can be rebound to another message, so the animation is re-synced here.
			// It runs only if the player is playing this message's remote or local file; otherwise
			// the icons are reset.
			if(page.player != null && page.player.getSpxFile() != null && page.player.isPlaying()){
				if(page.player.getSpxFile().equals(msg.sound) || page.player.getSpxFile().equals(page.fileLoader.getLocalPath(msg.sound))){
					play();
				}else{
					stop();
				}
			}else{
				stop();
			}
			
			// sound not downloaded yet
			if(page.fileLoader != null && msg.sound.startsWith(page.httpPrefix)){
				setMessageState(ChatPage.MessageState.LOADING);
				// The download request passes the message, its soundUrl and false; the result is
				// expected to come back through the page.
				page.fileLoader.displaySound(msg, msg.soundUrl, false);
			}
		}
	}
	
	@Override
	public void play() {
		// Playing also hides the marker, matching the soundStatus change made on tap.
		soundIcon.setVisibility(View.GONE);
		idleIcon.setVisibility(View.GONE);
		playingIcon.setVisibility(View.VISIBLE);
		AnimationDrawable animationDrawable = (AnimationDrawable) playingIcon.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void updateSoundLength(int length){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundLayout.getLayoutParams();
		// page.columnWidth maps the length to the balloon width. The label shows the length
		// followed by a double quote, so 12 becomes 12".
		layoutParams.width = page.columnWidth(length);
		soundLayout.setLayoutParams(layoutParams);

		durationText.setText(length + "\"");
	}
	@Override
	public void stop() {
		AnimationDrawable animationDrawable = (AnimationDrawable) playingIcon.getDrawable();
		// The icons are reset only when the playing icon has a drawable, so with no drawable the
		// visible icon stays as it was.
		if(animationDrawable != null){
			animationDrawable.stop();
			idleIcon.setVisibility(View.VISIBLE);
			playingIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void dispalyTime(boolean bl) {
		timeView.setVisibility(bl? View.VISIBLE: View.GONE);
	}

	@Override
	public void setIcon(Bitmap icon) {
		avatar.setImageBitmap(icon);
	}
}
