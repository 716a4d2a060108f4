package com.gardenix.framework;

import android.content.Context;
import android.content.Intent;

class PluginInstallCallback implements Runnable {

	final PluginInstallTask task;
	private final PluginManager.ErrorInfo errorInfo;
	private final boolean notifyOnSuccess;
	private final PluginManager.PluginInstallStatusListener listener;
	private final Context context;

	PluginInstallCallback(PluginInstallTask task, PluginManager.ErrorInfo errorInfo, boolean notifyOnSuccess, Context context, PluginManager.PluginInstallStatusListener listener) {
		this.task = task;
		this.errorInfo = errorInfo;
		this.notifyOnSuccess = notifyOnSuccess; 
		this.context = context; 
		this.listener = listener;
	}

	@Override
	public void run() {
		if (this.errorInfo.errorCode == 0 && this.notifyOnSuccess) {	    										
    		Intent intent = new Intent(PluginManager.getInstallAction(context)); 
    		context.sendBroadcast(intent);
    	} 
		if (listener != null)
			listener.onInstallComplete(this.errorInfo); 
		
	}
}
