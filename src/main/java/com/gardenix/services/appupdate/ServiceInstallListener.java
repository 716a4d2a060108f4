/*
 * Receives the result of an install started by AppUpdateService and clears its installing flag. It
 * then sends the result to the connected client, or shows it as a toast when no client is
 * connected.
 */
package com.gardenix.services.appupdate;

import android.os.Bundle;

import com.gardenix.framework.PluginManager;

class ServiceInstallListener implements PluginManager.PluginInstallStatusListener{
	final AppUpdateService service;
	private final String apkFile;
	private final boolean updateShow;
	
	ServiceInstallListener(AppUpdateService s, String apkFile, boolean updateShow){
		service = s;
		this.apkFile = apkFile;
		this.updateShow = updateShow;
	}

	@Override
	public void onInstallComplete(PluginManager.ErrorInfo errorInfo) {
		// Cleared first, so that isInstalling answers false on success and on failure alike.
		service.installing = false;
		if(service.isClientConnected()){
			Bundle param = new Bundle();
			param.putString("apkFile", apkFile);
			param.putBoolean("updateShow", updateShow);
			param.putInt("errorCode", errorInfo.errorCode);
			service.callClient("onInstallComplete", param);
		}else{
			service.showInstallError(errorInfo.errorCode);
		}
	}
}
