/*
 * Toggles the version-debug flag in the stored config after repeated taps, saves it and shows a
 * toast that states the new setting.
 */
package com.gardenix.common.setting;

import android.view.View;
import android.widget.Toast;

import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

class AboutVersionClickListener implements View.OnClickListener {
	final AboutPage page;
	
	AboutVersionClickListener(AboutPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
        page.pendingState++;
        // The check is strictly greater than 10, so counting from 0 the eleventh tap flips the
        // flag and resets the count, and each later flip takes eleven more taps.
        if(page.pendingState > 10){
            page.pendingState = 0;
            ConfigInfo info = Configure.getConfigInfo(false);
            info.boolDebugAppVer = !info.boolDebugAppVer;
            Configure.saveConfig(page.getContext());
            if(info.boolDebugAppVer){
                Toast.makeText(page.getContext(), "已开启版本调试模式", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(page.getContext(), "已关闭版本调试模式", Toast.LENGTH_SHORT).show();
            }
        }
	}

}
