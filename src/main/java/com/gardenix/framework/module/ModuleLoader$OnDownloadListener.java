package com.gardenix.framework.module;

public interface ModuleLoader$OnDownloadListener {
	
	public void onFinish(boolean success);
	
}
