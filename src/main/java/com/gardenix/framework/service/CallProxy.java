package com.gardenix.framework.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy of IService or IClient for the other process: both have the one call with the same
 * parcel layout (see their Stub.onTransact) and differ only by their descriptor.
 */
class CallProxy implements IService, IClient {
	private final String DESCRIPTOR;
	private IBinder remote;

	CallProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.DESCRIPTOR = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public String getInterfaceDescriptor() {
		return DESCRIPTOR;
	}

	@Override
	public Bundle call(String funcName, Bundle params) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		Bundle result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(funcName);
			if (params != null) {
				data.writeInt(1);
				params.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(IService.Stub.TRANSACTION_call, data, reply, 0);
			reply.readException();
			if (0 != reply.readInt()) {
				result = Bundle.CREATOR.createFromParcel(reply);
			} else {
				result = null;
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
