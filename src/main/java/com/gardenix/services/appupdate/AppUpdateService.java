/*
 * Handles calls from AppUpdateClient by message name inside the background service. It starts
 * installs through PluginManager, reports whether an install or a download is running, and starts
 * a download thread. The downloading and installing flags are its shared state;
 * ServiceInstallListener clears installing when an install ends.
 */
package com.gardenix.services.appupdate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.gardenix.framework.PluginManager;
import com.gardenix.framework.service.BaseService;

public class AppUpdateService extends BaseService{
	boolean downloading = false;
	boolean installing = false;
	
	/**
	 * Toast version of the client's result messages, used when no client is connected to show
	 * them; code 0 shows nothing.
	 */
	final void showInstallError(int errorCode){
		if(errorCode != 0){
			if(errorCode == 1){
				Toast.makeText(this, "更新安装失败，手机内部存储空间不足，请清理手机内部存储空间！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 3){
				Toast.makeText(this, "更新安装失败，无效的安装文件！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 6){
				Toast.makeText(this, "更新安装失败，未安装SD卡！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 5){
				Toast.makeText(this, "更新安装失败，SD卡存储空间不足！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 7){
				Toast.makeText(this, "更新安装失败，已经是最新版了", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, "更新安装失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public Bundle onCall(String message, Bundle data) {
		if(message != null && message.equals("installPlugin")){
			final String apkFile = data.getString("apkFile");
			final boolean updateShow = data.getBoolean("updateShow");
			
			// Set before the install starts, so that an isInstalling query made meanwhile answers
			// true.
			installing = true;
			PluginManager.installPlugin(AppUpdateService.this, apkFile, updateShow, new  ServiceInstallListener(this, apkFile, updateShow));
		}else if(message != null && message.equals("isInstalling")){
			Bundle param = new Bundle();
			param.putBoolean("isInstalling", installing);
			return param;
		}else if(message != null && message.equals("isDownloading")){
			Bundle param = new Bundle();
			param.putBoolean("isDownloading", downloading);
			return param;
		}else if(message != null && message.equals("downloadApk")){
			String apkUrl = data.getString("apkUrl");
			String apkFile = data.getString("apkFile");
			int type = data.getInt("type");
			boolean updateWithWifi = data.getBoolean("updateWithWifi");
			// A request is dropped if either path is missing or a download is already running. The
			// flag is set before the thread starts, so a second call right after sees it.
			if(apkUrl != null && apkFile != null && !downloading){
				downloading = true;
				new Thread(new AppUpdateDownloadTask(AppUpdateService.this, apkFile, apkUrl, type, updateWithWifi)).start();
			}
		}
		// Only the two status queries return a bundle; every other call returns null.
		return null;
	}

	@Override
	public void onClientConnected() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId, int flags) {
	}

}
