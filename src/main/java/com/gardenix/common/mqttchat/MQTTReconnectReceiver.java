/*
 * Broadcast receiver that restarts an MQTT connection when connectivity returns. register keeps
 * the context so that unregister can detach later; unregister swallows failures and does nothing
 * when not registered. On a connectivity change it ignores the event while connection.disconnected
 * is set. Otherwise, when an active network is available and the connection is neither connected
 * nor connecting, it calls MQTTConnection.startReconnectOf with 60.
 */
package com.gardenix.common.mqttchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class MQTTReconnectReceiver extends BroadcastReceiver {
	final MQTTConnection connection;	
	private Context context;
	
	MQTTReconnectReceiver(MQTTConnection connection) {
		this.connection = connection;
	}
	
	public void unregister(){
		if(context != null){
			try{
				context.unregisterReceiver(this);
			}catch(Exception e){
				
			}
			// Clearing the context makes a second unregister call a no-op.
			context = null;
		}
	}
	
	public void register(Context context, IntentFilter filter){
		this.context = context;
		this.context.registerReceiver(this, filter);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (connection.disconnected || intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			boolean isConnected = info != null && info.isAvailable();
			// -1 stands for no available network, and only a real network type lets the reconnect
			// check run.
			int networkType = -1;
			if (isConnected) {
				networkType = info.getType();
			}

			if(networkType != -1){
				if (!connection.isConnected() && !connection.connecting) {
					MQTTConnection.startReconnectOf(connection, 60);
				}
			}
		}
	}
	
}
