/*
 * Defines the Binder callback contract an update client exposes, plus a Stub that turns incoming
 * transactions into calls on its four callback methods. asInterface hands back the local object
 * when the binder lives in this process and otherwise wraps it in UpdateClientProxy. onTransact
 * reads each call's arguments in a fixed order, so the sending side must write them in that same
 * order after the same interface token.
 */
package com.gardenix.services.updateresource;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IUpdateClient extends IInterface {

	public void onUpdateFinish(boolean showForceUpdatePage, boolean showUpdateTips, String apprUpdateTips) throws RemoteException;

	public void onConfigUpdate(String no_wifi_enterUrl, String enterUrl) throws RemoteException;

	public void onUnbindService() throws RemoteException;

	public void onLowMemory(int maxSize) throws RemoteException;

	public abstract static class Stub extends Binder implements IUpdateClient {

		private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateClient";

		/**
		 * Transaction codes must match the numbers the sending side uses for each method.
		 */
		static final int TRANSACTION_onUpdateFinish = 1;

		static final int TRANSACTION_onConfigUpdate = 2;

		static final int TRANSACTION_onUnbindService = 3;

		static final int TRANSACTION_onLowMemory = 4;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IUpdateClient asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			// A non-null local interface means caller and Stub share a process, so calls go
			// directly without parceling.
			if (iface != null && iface instanceof IUpdateClient)
				return (IUpdateClient) iface;

			return new UpdateClientProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

			switch (code) {

			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}

			case TRANSACTION_onUpdateFinish: {
				// Rejects a parcel whose interface token is not DESCRIPTOR before any argument is
				// read.
				data.enforceInterface(DESCRIPTOR);

				int i = data.readInt();
				// Booleans travel as ints; any nonzero value reads as true, so 2 gives true and
				// only 0 gives false.
				boolean packageForceUpdate = (i == 0) ? false : true;

				int j = data.readInt();
				boolean showUpdateTips = (j == 0) ? false : true;

				// Read after both flags, this string becomes the tips-text argument.
				String ver = data.readString();

				onUpdateFinish(packageForceUpdate, showUpdateTips, ver);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onConfigUpdate: {
				data.enforceInterface(DESCRIPTOR);

				String no_wifi_enterUrl = data.readString();

				String enterUrl = data.readString();

				onConfigUpdate(no_wifi_enterUrl, enterUrl);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onUnbindService: {
				data.enforceInterface(DESCRIPTOR);

				onUnbindService();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onLowMemory: {
				data.enforceInterface(DESCRIPTOR);

				int maxSize = data.readInt();

				onLowMemory(maxSize);
				reply.writeNoException();
				return true;
			}

			}
			// Codes not handled above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

	}
}
