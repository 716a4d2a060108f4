/*
 * Defines the Binder contract for the update service, whose single call hands it a Bundle, and a
 * Stub that decodes that call. asInterface returns the in-process object when available and
 * otherwise wraps the binder in UpdateServiceProxy.
 */
package com.gardenix.services.updateresource;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IUpdateService extends IInterface{
	public void setDownloadClient(Bundle args) throws RemoteException;

	public abstract static class Stub extends Binder implements IUpdateService {

		private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateService";

		static final int TRANSACTION_setDownloadClient = 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IUpdateService asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (iface != null && iface instanceof IUpdateService)
				return (IUpdateService) iface;
			return new UpdateServiceProxy(obj);
		}



		@Override
		public IBinder asBinder() {
			return this;
		}



		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
		
			switch(code)
			{
		
		
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_setDownloadClient:{
				data.enforceInterface(DESCRIPTOR);

				Bundle args;
				// A leading int marks whether a Bundle follows: 0 means null and no Bundle data is
				// read, any other value means the Bundle comes next.
				int i = data.readInt();

				if (i != 0) {
					args = Bundle.CREATOR.createFromParcel(data);
				} else {
					args = null;
				}

				setDownloadClient(args);
				reply.writeNoException();
				return true;
			}
		

			}
			// Any other code is passed to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	
	}
}
