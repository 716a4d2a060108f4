/*
 * Flips developer mode after repeated taps and saves the config. It then shows a dialog that can
 * only be closed with its restart button, which RestartAppListener handles.
 */
package com.gardenix.common.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

class DebugModeClickListener implements View.OnClickListener {
	final AboutPage page;
	private int clickCount;
	
	DebugModeClickListener(AboutPage page) {
		this.page = page;
        this.clickCount = 0;
	}
	
	@Override
	public void onClick(View v) {
        clickCount++;
        // The check is strictly greater than 3, so the fourth tap toggles the mode and resets the
        // count to 0, and every later toggle also takes four taps.
        if(clickCount > 3){
            clickCount = 0;
            String msg;
            ConfigInfo configInfo = Configure.getConfigInfo();
            if(!configInfo.boolDebugMode){
                msg = "已启用开发者模式";
                configInfo.boolDebugMode = true;
            }else{
                msg = "已关闭开发者模式";
                configInfo.boolDebugMode = false;
            }
            Configure.setConfigInfo(configInfo);
            Configure.saveConfig(page.getContext());
            AlertDialog msgDialog = new AlertDialog.Builder(page.getContext()).create();
            // Together these block outside touches and the back key, so restart is the only way
            // out of the dialog.
            msgDialog.setCanceledOnTouchOutside(false);
            msgDialog.setCancelable(false);
            msgDialog.setTitle("提示");
            msgDialog.setMessage(msg);
            msgDialog.setButton(DialogInterface.BUTTON_POSITIVE, "重启应用", new RestartAppListener(this));
            msgDialog.show();
        }
	}

}
