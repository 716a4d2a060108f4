package com.gardenix.framework.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface the service uses to reach the client.
 */
public interface IClient extends IInterface {
	public Bundle call(String funcName, Bundle params) throws RemoteException;
}
