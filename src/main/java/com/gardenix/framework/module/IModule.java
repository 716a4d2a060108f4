package com.gardenix.framework.module;

public interface IModule {
	
	Object callMethod(String method, Object... params);
    
}
