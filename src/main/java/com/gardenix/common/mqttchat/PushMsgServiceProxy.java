package com.gardenix.common.mqttchat;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IPushMsgService for a service in another process: each call is one transaction
 * that IPushMsgService.Stub.onTransact reads back in the same order.
 */
class PushMsgServiceProxy implements IPushMsgService {
	private static final String DESCRIPTOR = "com.gardenix.common.mqttchat.IPushMsgService";
	private IBinder binder;

	PushMsgServiceProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	public String getInterfaceDescriptor() {
		return DESCRIPTOR;
	}

	/**
	 * A null bundle is sent as a leading zero, which the stub reads back as null.
	 */
	@Override
	public void bindClient(Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (bundle != null) {
				data.writeInt(1);
				bundle.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			binder.transact(IPushMsgService.Stub.TRANSACTION_bindClient, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void notifyConfigChanged() throws RemoteException {
		call(IPushMsgService.Stub.TRANSACTION_notifyConfigChanged);
	}

	@Override
	public void stopPushService() throws RemoteException {
		call(IPushMsgService.Stub.TRANSACTION_stopPushService);
	}

	private void call(int code) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			binder.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
