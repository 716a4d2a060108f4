/*
 * Defines the interface the client uses to call the service, with a Binder stub built like
 * IClient.Stub. asInterface returns the local object when in-process and a CallProxy over the
 * binder otherwise, and onTransact decodes call requests.
 */
package com.gardenix.framework.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public interface IService extends IInterface {
	public Bundle call(String funcName, Bundle params) throws RemoteException;

	/**
	 * Same Binder layout as IClient.Stub but with its own descriptor, so each side rejects the other's
	 * transactions.
	 */
	public abstract static class Stub extends Binder implements IService {
		private static final String DESCRIPTOR = "IService";
		/**
		 * Code 1, since FIRST_CALL_TRANSACTION is 1.
		 */
		static final int TRANSACTION_call = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}

			IInterface localService = binder.queryLocalInterface(DESCRIPTOR);
			if (localService != null && (localService instanceof IService)) {
				return ((IService) localService);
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
				// Answers the framework's interface-descriptor query with this stub's descriptor.
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_call:
				// Throws SecurityException when the parcel's leading token is not this descriptor,
				// before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				Bundle arg0;
				String arg1;
				arg1 = data.readString();
				Bundle arg1_;
				if (0 != data.readInt()) {
					arg1_ = android.os.Bundle.CREATOR.createFromParcel(data);
				} else {
					arg1_ = null;
				}
				arg0 = arg1_;
				// Runs the subclass's call, here ServiceStub. For calls from another process this
				// happens on a Binder thread, not the main thread.
				Bundle result = this.call(arg1, arg0);
				// The result is null-flagged the same way, and must match CallProxy's reading
				// order.
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			// Any other code goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
