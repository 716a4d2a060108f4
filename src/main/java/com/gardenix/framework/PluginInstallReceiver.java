package com.gardenix.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class PluginInstallReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        if(intent.getAction().equals(PluginManager.getInstallAction(context))) {
            for(PluginManager.PluginInstallListener listener : (ArrayList<PluginManager.PluginInstallListener>) PluginManager.installListeners) {
                listener.onInstall();
            }
        }
        
    }
    
}
