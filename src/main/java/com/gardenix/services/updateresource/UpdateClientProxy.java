package com.gardenix.services.updateresource;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy of IUpdateClient for the service process; each call writes the parcel layout that
 * IUpdateClient.Stub.onTransact reads.
 */
class UpdateClientProxy implements IUpdateClient {
	private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateClient";
	private IBinder remote;

	UpdateClientProxy(IBinder remote) {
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
	public void onUpdateFinish(boolean showForceUpdatePage, boolean showUpdateTips, String apprUpdateTips) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(showForceUpdatePage ? 1 : 0);
			data.writeInt(showUpdateTips ? 1 : 0);
			data.writeString(apprUpdateTips);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onUpdateFinish, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onConfigUpdate(String no_wifi_enterUrl, String enterUrl) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(no_wifi_enterUrl);
			data.writeString(enterUrl);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onConfigUpdate, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onUnbindService() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onUnbindService, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onLowMemory(int maxSize) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(maxSize);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onLowMemory, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
