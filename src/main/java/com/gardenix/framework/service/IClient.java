/*
 * Defines the one-method callback interface the service uses to call the client, along with its
 * Binder stub. The stub registers itself under its descriptor, so asInterface returns the object
 * itself when the binder is local to this process. Otherwise it wraps the remote binder in a
 * CallProxy, and onTransact unpacks incoming calls and invokes call().
 */
package com.gardenix.framework.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public interface IClient extends IInterface {
	public Bundle call(String funcName, Bundle params) throws RemoteException;

	/**
	 * Hand-written Binder stub; its descriptor and parcel layout must match CallProxy.
	 */
	public abstract static class Stub extends Binder implements IClient {
		private static final String DESCRIPTOR = "IClient";
		/**
		 * FIRST_CALL_TRANSACTION is 1, so this is code 1, the only custom code handled.
		 */
		static final int TRANSACTION_call = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IClient asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}

			IInterface localService = binder.queryLocalInterface(DESCRIPTOR);
			if (localService != null && (localService instanceof IClient)) {
				return ((IClient) localService);
			}
			return new CallProxy(binder, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_call:
				data.enforceInterface(DESCRIPTOR);
				Bundle arg0;
				String arg1;
				arg1 = data.readString();
				Bundle arg1_;
				// A leading int flags the bundle: 0 means null, and anything else means a bundle
				// follows. For call("x", null) the parcel holds the interface token, "x", then 0.
				if (0 != data.readInt()) {
					arg1_ = android.os.Bundle.CREATOR.createFromParcel(data);
				} else {
					arg1_ = null;
				}
				arg0 = arg1_;
				Bundle result = this.call(arg1, arg0);
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

	}
}
