/*
 * Binder plumbing for a client-side callback interface that declares no methods of its own.
 * asInterface hands back the local Stub when the binder lives in this process and otherwise wraps
 * it in PushMsgClientProxy. Because there are no transaction codes, onTransact only answers the
 * descriptor query.
 */
package com.gardenix.common.mqttchat;

import android.os.IInterface;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushMsgClient extends IInterface {

	public abstract static class Stub extends Binder implements
			IPushMsgClient {
		private static final String DESCRIPTOR = "com.gardenix.common.mqttchat.IPushMsgClient";

		public static IPushMsgClient asInterface(IBinder binder) {
			if (binder == null)
				return null;
			// queryLocalInterface only finds an object that attached itself under this same
			// descriptor in this process, which the constructor below does.
			IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
			if (localInterface != null && localInterface instanceof IPushMsgClient)
				return (IPushMsgClient) localInterface;
			return new PushMsgClientProxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// Answers the framework's descriptor query; every other code falls through to Binder's
			// default handling above.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			}
		}

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}
	}
}
