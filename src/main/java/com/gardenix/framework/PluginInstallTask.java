package com.gardenix.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class PluginInstallTask implements Runnable {
	
	private final Context context;
	private final String pluginPath;
	private final boolean notifyOnSuccess;
	private final PluginManager.PluginInstallStatusListener listener;

	PluginInstallTask(Context context, String pluginPath, boolean notifyOnSuccess, PluginManager.PluginInstallStatusListener listener) {
		this.context = context;
		this.pluginPath = pluginPath;
		this.notifyOnSuccess = notifyOnSuccess;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		PluginManager.ErrorInfo error = PluginManager.installPlugin(this.context, pluginPath);
		new Handler(Looper.getMainLooper()).post(new PluginInstallCallback(this, error, notifyOnSuccess, context, listener));
	}

}
