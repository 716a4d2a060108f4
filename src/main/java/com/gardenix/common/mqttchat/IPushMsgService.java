package com.gardenix.common.mqttchat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls a client makes on the push service across processes.
 */
public interface IPushMsgService extends IInterface {
	public void bindClient(Bundle bundle) throws RemoteException;
	public void notifyConfigChanged() throws RemoteException;
	public void stopPushService() throws RemoteException;
}
