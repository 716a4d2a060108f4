package com.gardenix.framework.module;

public class ModuleLoader$JarInfo {
	public boolean canForceUpdate;
	public String className;
	public String jarPath;
	public int mid;
	public long time;
	public String jarUrl;
	public boolean isLoading;
	
	protected ModuleLoader$JarInfo() {
		this.canForceUpdate = false;
		this.isLoading = false;
	}
}
