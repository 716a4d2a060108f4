package com.gardenix.services.updateresource;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateService extends IInterface{
	public void setDownloadClient(Bundle args) throws RemoteException;
}
