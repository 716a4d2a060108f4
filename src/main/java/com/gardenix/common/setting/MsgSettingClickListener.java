/*
 * Handles the message settings page: the back button and two toggles, one for vibrate and one for
 * sound on new messages. Each toggle flips its ConfigInfo flag, stores and saves it, tells
 * PushMsgClient the config changed, then redraws its button from the new value.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.view.View;

import com.gardenix.common.mqttchat.PushMsgClient;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

class MsgSettingClickListener implements View.OnClickListener {
	final MsgSettingPage page;
	
	MsgSettingClickListener(MsgSettingPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
        if(v == page.backButton){
            ((Activity)page.getContext()).onBackPressed();
        }else if(v == page.vibrateButton){
            ConfigInfo info = Configure.getConfigInfo();
            info.boolMsgVibrate = !info.boolMsgVibrate;
            Configure.setConfigInfo(info);
            Configure.saveConfig(page.getContext());

            // This is called after saveConfig, so the change is already stored before the push
            // client is told about it.
            PushMsgClient.notifyConfigChanged();

            // The background is picked from the flag's new value rather than swapped blindly, so
            // the button always shows what was saved.
            if(info.boolMsgVibrate){
                page.vibrateButton.setBackgroundResource(R.drawable.setting_msg_item_btn_on);
            }else{
                page.vibrateButton.setBackgroundResource(R.drawable.setting_btn_off);
            }
        }else if(v == page.soundButton){
            ConfigInfo info = Configure.getConfigInfo();
            info.boolMsgSound = !info.boolMsgSound;
            Configure.setConfigInfo(info);
            Configure.saveConfig(page.getContext());

            PushMsgClient.notifyConfigChanged();

            if(info.boolMsgSound){
                page.soundButton.setBackgroundResource(R.drawable.setting_msg_item_btn_on);
            }else{
                page.soundButton.setBackgroundResource(R.drawable.setting_btn_off);
            }
        }
	}

}
