/*
 * Builds the new-message notification settings screen: a title bar with a back button, then a
 * vertical list with a vibration row, a sound row and a hint line. initPid reads the ConfigInfo
 * from Configure once and shows each setting only through its switch button's background drawable,
 * on or off. The back button and both switches share one MsgSettingClickListener created from this
 * page. The switches are kept in package-private fields, so classes in the same package can reach
 * them after construction.
 */
package com.gardenix.common.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

public class MsgSettingPage extends BasePage{
	private RelativeLayout titleBar;
	private LinearLayout contentLayout;
	ImageButton backButton;
	/**
	 * Its on/off state is visible only through its background drawable; no text or checked state
	 * is set on it.
	 */
	Button vibrateButton;
	Button soundButton;
	
	private OnClickListener clickListener = new MsgSettingClickListener(this);
	
	public MsgSettingPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * These hooks, like onBack below, only return false; onClose only defers to BasePage.
	 */
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	public boolean onBack() {
		return false;
	}

	public void onRestore() {
		
	}

	public void onClose() {
		super.onClose();
	}
	
	private void initPid(Context context){
		setBackgroundColor(0xffebebeb);
		
		// The switches' starting drawables come from this single read of the configuration.
		ConfigInfo configInfo = Configure.getConfigInfo();
		
		// 标题栏
		RelativeLayout.LayoutParams lpTitleBar = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		lpTitleBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		// Id 1 is what the content list's BELOW rule refers to.
		titleBar.setId(1);
		RelativeLayout.LayoutParams lpTitleBg = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(context);
		titleBg.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.addView(titleBg, lpTitleBg);
		addView(titleBar, lpTitleBg);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("新消息通知设置");
		titleBar.addView(titleView, lpTitle);
		
		RelativeLayout.LayoutParams lpBackBtn = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpBackBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBackBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lpBackBtn);
		
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
		rlParams.addRule(RelativeLayout.BELOW, 1);
		// Puts the list under the title bar with a scaled gap of 40 units.
		rlParams.topMargin = Utils.getRealPixel2(40);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		addView(contentLayout, rlParams);
		
		// 震动
		LinearLayout.LayoutParams llpVibrate = new LinearLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		
		RelativeLayout vibrateLayout = new RelativeLayout(context);
		// The row gets only the plain list background and no click listener; taps are handled by
		// the switch button inside it.
		vibrateLayout.setBackgroundResource(R.drawable.framework_list_item_bg_normal);
		contentLayout.addView(vibrateLayout, llpVibrate);
		
		RelativeLayout.LayoutParams lpVibrateTxt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpVibrateTxt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpVibrateTxt.addRule(RelativeLayout.CENTER_VERTICAL);
		lpVibrateTxt.leftMargin = Utils.getRealPixel2(30);
		TextView vibrateTxt = new TextView(context);
		// No text size is set here, so the TextView's default size applies.
		vibrateTxt.setTextColor(0xff000000);
		vibrateTxt.setText("震动");
		vibrateLayout.addView(vibrateTxt, lpVibrateTxt);
		
		// Fixed 78x44 scaled size for the switch image, aligned right with a margin of 30.
		RelativeLayout.LayoutParams lpVibrateSwitch = new RelativeLayout.LayoutParams(Utils.getRealPixel2(78), Utils.getRealPixel2(44));
		lpVibrateSwitch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpVibrateSwitch.addRule(RelativeLayout.CENTER_VERTICAL);
		lpVibrateSwitch.rightMargin = Utils.getRealPixel2(30);
		vibrateButton = new Button(context);
		vibrateButton.setOnClickListener(clickListener);
		vibrateLayout.addView(vibrateButton, lpVibrateSwitch);
		
		// true selects the "on" drawable and false the "off" one; nothing else on the button
		// records the state.
		if (configInfo.boolMsgVibrate) {
			vibrateButton.setBackgroundResource(R.drawable.setting_switcher_on_1);
		} else {
			vibrateButton.setBackgroundResource(R.drawable.setting_switcher_off_1);
		}
		
		// 声音
		LinearLayout.LayoutParams llpSound = new LinearLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		
		RelativeLayout soundLayout = new RelativeLayout(context);
		soundLayout.setBackgroundResource(R.drawable.framework_list_item_bg_normal);
		contentLayout.addView(soundLayout, llpSound);
		
		RelativeLayout.LayoutParams lpSoundTxt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpSoundTxt.leftMargin = Utils.getRealPixel2(30);
		lpSoundTxt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpSoundTxt.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView soundTxt = new TextView(context);
		soundTxt.setTextColor(0xff000000);
		soundTxt.setText("声音");
		soundLayout.addView(soundTxt, lpSoundTxt);
		
		RelativeLayout.LayoutParams soundSwitchParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(78), Utils.getRealPixel2(44));
		soundSwitchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		soundSwitchParams.addRule(RelativeLayout.CENTER_VERTICAL);
		soundSwitchParams.rightMargin = Utils.getRealPixel2(30);
		soundButton = new Button(context);
		soundButton.setOnClickListener(clickListener);
		soundLayout.addView(soundButton, soundSwitchParams);
		
		// The sound switch follows the same rule, reading boolMsgSound.
		if (configInfo.boolMsgSound) {
			soundButton.setBackgroundResource(R.drawable.setting_switcher_on_1);
		} else {
			soundButton.setBackgroundResource(R.drawable.setting_switcher_off_1);
		}
		
		// 提示语
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		TextView tipsView = new TextView(context);
		// Centres the hint within its full-width row, which is 100 units high.
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setTextColor(0xff888888);
		tipsView.setBackgroundResource(R.drawable.framework_list_item_bg_normal);
		tipsView.setText("当约约在运行时，你可以设置是否需要声音或震动");
		contentLayout.addView(tipsView, llp);
	}
}
