package com.gardenix.framework.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface the client uses to call the service.
 */
public interface IService extends IInterface {
	public Bundle call(String funcName, Bundle params) throws RemoteException;
}
