package com.gardenix.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;

class PluginContainer extends PluginBase {
	
	final PluginActivity activity;
	
    public PluginContainer(PluginActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setBackgroundColor(Color.WHITE);
    }
    
    @Override
    protected IPage createPageView(int style) {
    	return null;
    }
    
    @Override
    protected IPage createPage(int pageId, Object[] params) {
		return null;
    }
    
    @Override
    public void onClose() {
        super.onClose();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
    	return false;
    }
    
    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
    	return false;
    }

    @Override
    public void onRelease() {
    	
    }

}
