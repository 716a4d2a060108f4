package com.gardenix.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Keeps the active network type and a list of listeners without duplicates; getInstance is a
 * lazily created singleton that has no locking.
 */
public class NetworkMonitor {
	private static NetworkMonitor instance;

	ArrayList listeners;

	int networkType;
	
	public NetworkMonitor()
	{
		listeners = new ArrayList();
	}

	public interface NetworkListener{
	    
	    public void onNetworkChanged(int type);
	}

	public void addNetworkListener(NetworkListener listener)
	{
		if(!listeners.contains(listener))
		{
			listeners.add(listener);
		}		
	}

	private NetworkChangeReceiver monitorReceiver = new NetworkChangeReceiver(this);

	/**
	 * Returns -1 when there is no active network or it is unavailable, otherwise a
	 * ConnectivityManager type constant.
	 */
	static int getActiveNetworkType(Context context)
	{
		int type = -1;	
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isAvailable())
			type = networkInfo.getType();
		return type;
	}

	public static NetworkMonitor getInstance()
	{
		if(instance == null)
			instance = new NetworkMonitor();
		return instance;
	}

	public int getType()
	{
		return networkType;
	}
	
	public void removeNetworkListener(NetworkListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * A null context does nothing; networkType is read once here, so it reflects the state at
	 * start time until a change is received.
	 */
	public void startMonitor(Context context)
	{
		if(context != null)
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			monitorReceiver.register(context, filter);
			networkType = getActiveNetworkType(context);
		}
	}

	public void stopMonitor()
	{
		monitorReceiver.unregister();
	}
}
