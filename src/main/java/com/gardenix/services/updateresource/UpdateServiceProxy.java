package com.gardenix.services.updateresource;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy of IUpdateService for the client process; the parcel layout matches
 * IUpdateService.Stub.onTransact.
 */
class UpdateServiceProxy implements IUpdateService {
	private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateService";
	private IBinder remote;

	UpdateServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public String getInterfaceDescriptor() {
		return DESCRIPTOR;
	}

	@Override
	public void setDownloadClient(Bundle args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (args != null) {
				data.writeInt(1);
				args.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(IUpdateService.Stub.TRANSACTION_setDownloadClient, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
