package com.gardenix.services.updateresource;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateClient extends IInterface {

	public void onUpdateFinish(boolean showForceUpdatePage, boolean showUpdateTips, String apprUpdateTips) throws RemoteException;

	public void onConfigUpdate(String no_wifi_enterUrl, String enterUrl) throws RemoteException;

	public void onUnbindService() throws RemoteException;

	public void onLowMemory(int maxSize) throws RemoteException;

}
