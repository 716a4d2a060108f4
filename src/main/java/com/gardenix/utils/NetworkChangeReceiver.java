/*
 * Broadcast receiver that, on a connectivity-change intent, reads the active network type, stores
 * it in the monitor and tells each non-null registered listener. register keeps the context so
 * unregister can detach from that same one; unregister does nothing when nothing is registered.
 */
package com.gardenix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class NetworkChangeReceiver extends BroadcastReceiver {
    private Context context;
    final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor networkMonitor) {
        super();
        this.monitor = networkMonitor;
    }

    /**
     * Clearing the context makes repeated calls do nothing instead of unregistering twice.
     */
    public void unregister() {
        if(this.context != null) {
            this.context.unregisterReceiver(this);
            this.context = null;
        }
    }

    public void register(Context context, IntentFilter filter) {
        this.context = context;
        this.context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            int networkType = NetworkMonitor.getActiveNetworkType(context);
            // Stored before listeners run, so a listener reading the monitor sees the new type.
            this.monitor.networkType = networkType;
            int i = 0;
            for(; i < this.monitor.listeners.size(); ++i) {
                NetworkMonitor.NetworkListener listener = (NetworkMonitor.NetworkListener) this.monitor.listeners.get(i);
                if(listener != null) {
                    listener.onNetworkChanged(networkType);
                }
            }

            return;
        }
    }
}
