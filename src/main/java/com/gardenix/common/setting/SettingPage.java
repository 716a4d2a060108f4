/*
 * Builds the settings screen in code and carries out the actions that need page state. A header
 * with a back button sits at the top, and a scroll view of setting rows sits below it. Every row
 * and button shares one SettingPageClickListener, which calls back into showDebugModeDialog,
 * checkUpdate and confirmLogout. progressDialog is shared with that flow so onBack and checkUpdate
 * can close a spinner that is still open.
 */
package com.gardenix.common.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.ConfigIni;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

public class SettingPage extends BasePage{
	/**
	 * Statistics page id and module id, copied into the TongjiModeInfo that the constructor sets.
	 */
	public static final String PID_SETTINGPAGE = "1250011";
	public static final String MID_SETTINGPAGE = "822LT08003";
	
	private RelativeLayout headerLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    
    ImageButton backButton;
    /**
     * These are package-private so SettingPageClickListener can compare a clicked view against
     * them by reference.
     */
    SettingItemView changePwdItem, msgNotifyItem, clearCacheItem, aboutItem, feedbackItem;
    /**
     * devModeItem stays null unless ConfigIni.miniVer marks a beta or dev build, as checked in
     * initPid.
     */
    SettingItemView checkUpdateItem, devModeItem; //开发模式
    TextView logoutButton;
    /**
     * At most one update spinner is kept here, because checkUpdate dismisses the old one before it
     * creates a new one.
     */
    ProgressDialog progressDialog;
    
    /**
     * Opened by the feedback row through Main.openLink.
     */
    String feedbackUrl = "http://shop.example/mall/wallet/q_a/feedback.php?role=buyer";

    /**
     * Field initializers, including clickListener below, run after super(context) and before this
     * body, so initPid can already attach the listener even though it is declared later.
     */
    public SettingPage(Context context) {
        super(context);
        initPid(context);
        // Tags the page for statistics with the two ids above.
        TongjiModeInfo tongjiMode = new TongjiModeInfo();
		tongjiMode.pid = PID_SETTINGPAGE;
		tongjiMode.mid = MID_SETTINGPAGE;
		setTongJiInfo(tongjiMode);
    }
    
    /**
     * One listener instance serves every clickable view on the page and tells them apart by
     * comparing references.
     */
    private OnClickListener clickListener = new SettingPageClickListener(this);

    /**
     * Asks for confirmation before toggling developer mode. The question matches the current
     * boolDebugMode, and the toggle itself is left to DebugToggleListener on the positive button.
     */
    final void showDebugModeDialog(){
        AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setTitle("提示");
        if(Configure.getConfigInfo().boolDebugMode){
            dlg.setMessage("确定要关闭开发者模式？");
        }else{
            dlg.setMessage("确定要开启开发者模式？");
        }
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DebugToggleListener(this));
        // The cast picks the listener overload of setButton, since a bare null would be ambiguous.
        // With no listener, the button only closes the dialog.
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
        dlg.show();
    }
    
    /**
     * Builds the whole view tree by hand: a header at the top, then a scroll view holding one
     * vertical column of rows. Each row is 100 units tall as scaled by Utils.getRealPixel2.
     */
    private void initPid(Context context){
        setBackgroundColor(0xffebebeb);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        headerLayout = new RelativeLayout(context);
        // The scroll view below is placed with RelativeLayout.BELOW 1, so this id has to stay in
        // step with that rule.
        headerLayout.setId(1); //id为1
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        
        View headerBgView = new View(context);
        headerBgView.setBackgroundResource(R.drawable.edit_header_bg);
        
        headerLayout.addView(headerBgView, layoutParams);
        addView(headerLayout, layoutParams);
        
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        TextView titleText = new TextView(this.getContext());
        titleText.setText("设置");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xff333333);

        headerLayout.addView(titleText, titleLayoutParams);
        
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.back_btn_normal, R.drawable.back_btn_selected);
        backButton.setOnClickListener(clickListener);

        headerLayout.addView(backButton, layoutParams);
        
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This fills the space under the header, and without the BELOW rule the list would overlap
        // it.
        layoutParams.addRule(RelativeLayout.BELOW, 1); //设置在id为1的下面
        scrollView = new ScrollView(context);
        addView(scrollView, layoutParams);
        
        FrameLayout.LayoutParams  frameLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This sets the gap above the first row, and each later row with a topMargin of 30 starts
        // a new visual group.
        frameLayout.topMargin = Utils.getRealPixel2(30);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, frameLayout);
        
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        changePwdItem = new SettingItemView(this, context);
        changePwdItem.setTitle("修改密码");
        changePwdItem.setOnClickListener(clickListener);
        contentLayout.addView(changePwdItem, linearLayout);
        
        linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        msgNotifyItem = new SettingItemView(this, context);
        msgNotifyItem.setTitle("新消息通知");
        msgNotifyItem.setOnClickListener(clickListener);
        contentLayout.addView(msgNotifyItem, linearLayout);
        
        linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        clearCacheItem = new SettingItemView(this, context);
        clearCacheItem.setTitle("清理缓存");
        clearCacheItem.setOnClickListener(clickListener);
        contentLayout.addView(clearCacheItem, linearLayout);

        // The developer mode row appears only when ConfigIni.miniVer is non-null and contains beta
        // or dev. Otherwise devModeItem is never created and its click branch never matches.
        if(ConfigIni.miniVer != null && (ConfigIni.miniVer.contains("beta") || ConfigIni.miniVer.contains("dev"))){
            //非正式版本，添加开发者模式
            linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            linearLayout.topMargin = Utils.getRealPixel2(30);
            devModeItem = new SettingItemView(this, context);
            // The title reflects the mode when the page is built, and it is not changed here after
            // a toggle.
            if(Configure.getConfigInfo().boolDebugMode){
                devModeItem.setTitle("关闭开发者模式");
            }else{
                devModeItem.setTitle("启用开发者模式");
            }
            devModeItem.setOnClickListener(clickListener);
            contentLayout.addView(devModeItem, linearLayout);
        }

        linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        linearLayout.topMargin = Utils.getRealPixel2(30);
        aboutItem = new SettingItemView(this, context);
        aboutItem.setTitle("关于Acme-商家版");
        aboutItem.setOnClickListener(clickListener);
        contentLayout.addView(aboutItem, linearLayout);
        
        linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        checkUpdateItem = new SettingItemView(this, context);
        checkUpdateItem.setTitle("检查新版本");
        // The badge is read from AppInfo.hasAppUpdate once, when the page is built.
        checkUpdateItem.setBadgeVisible(AppInfo.hasAppUpdate);
        checkUpdateItem.setOnClickListener(clickListener);
        contentLayout.addView(checkUpdateItem, linearLayout);

        linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        feedbackItem = new SettingItemView(this, context);
        feedbackItem.setTitle("意见反馈");
        feedbackItem.setSubtitle("提交您的意见，让我们做得更好");
        feedbackItem.setOnClickListener(clickListener);
        contentLayout.addView(feedbackItem, linearLayout);
				
        linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        linearLayout.topMargin = Utils.getRealPixel2(30);
        logoutButton = new TextView(context);
        logoutButton.setText("退出当前账号");
        logoutButton.setGravity(Gravity.CENTER);
        logoutButton.setTextColor(Color.BLACK);
        logoutButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.setting_btn_selected, R.drawable.setting_btn_normal));
        logoutButton.setOnClickListener(clickListener);
        contentLayout.addView(logoutButton, linearLayout);
    }


    /**
     * Replaces any earlier spinner with a new indeterminate, cancelable one, then starts the check
     * through Main with an UpdateCheckListener bound to this page.
     */
    final void checkUpdate(){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this.getContext(), "", "正在检测更新...", true, true);
        Main.getInstance_2().checkAppUpdate(new UpdateCheckListener(this));
    }

    /**
     * The uid and token are read now, while the dialog is built, and handed to
     * LogoutConfirmListener, so the confirm action acts on the account logged in at that moment.
     * The confirm label sits on the negative button and the cancel label on the positive one.
     */
    final void confirmLogout(){
        String uid = Configure.getLoginUid();
        String token = Configure.getLoginToken();
        AlertDialog.Builder dialog = DialogUtils.getAlertDialog(this.getContext(), false);
        dialog.setMessage("\n是否退出当前账号!\n");
        dialog.setNegativeButton ("确定",  new LogoutConfirmListener(this, uid, token));
        dialog.setPositiveButton("取消", new DialogCancelListener(this));
        dialog.show();
    }

    @Override
    public void onRestore() {
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    /**
     * Only closes a spinner that is showing, and returns false in every case.
     */
    @Override
    public boolean onBack() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        return false;
    }

	/**
	 * This page handles none of these activity hooks, and each one returns false.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
