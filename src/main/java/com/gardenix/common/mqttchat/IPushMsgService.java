/*
 * Binder interface for the push service, with three calls and no return values. Stub.onTransact
 * unpacks each incoming transaction and runs the matching abstract method; asInterface returns the
 * local Stub in-process and otherwise a PushMsgServiceProxy that sends the same codes. Each call
 * must be made on a bound service, and errors reach callers as RemoteException.
 */
package com.gardenix.common.mqttchat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IPushMsgService extends IInterface {
	public void bindClient(Bundle bundle) throws RemoteException;
	public void notifyConfigChanged() throws RemoteException;
	public void stopPushService() throws RemoteException;

	/**
	 * 远程服务
	 */
	public abstract static class Stub extends Binder implements IPushMsgService {
	
		private static final String DESCRIPTOR = "com.gardenix.common.mqttchat.IPushMsgService";
		/**
		 * These codes are the wire contract and must equal the codes the calling side puts into
		 * each transaction.
		 */
		static final int TRANSACTION_bindClient = 1;
		static final int TRANSACTION_notifyConfigChanged = 2;
		static final int TRANSACTION_stopPushService = 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPushMsgService asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);

			if (localInterface != null && (localInterface instanceof IPushMsgService))
				return (IPushMsgService) localInterface;

			return new PushMsgServiceProxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);

			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;

			case TRANSACTION_bindClient:
				// Throws SecurityException unless the parcel starts with this descriptor token,
				// which rejects transactions written for another interface.
				data.enforceInterface(DESCRIPTOR);
				Bundle bundle = null;
				// A leading int of 0 marks a null Bundle, so bindClient can receive null. Any
				// non-zero value means a Bundle follows in the parcel.
				if (data.readInt() != 0)
					bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
				bindClient(bundle);
				// Writing the no-exception header lets the caller's readException return normally.
				// The same holds for the other two cases.
				reply.writeNoException();
				return true;

			case TRANSACTION_notifyConfigChanged:
				data.enforceInterface(DESCRIPTOR);
				notifyConfigChanged();
				reply.writeNoException();
				return true;

			case TRANSACTION_stopPushService:
				data.enforceInterface(DESCRIPTOR);
				stopPushService();
				reply.writeNoException();
				return true;
			}
		}

	}
}
