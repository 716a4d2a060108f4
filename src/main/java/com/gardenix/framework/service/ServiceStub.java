/*
 * Dispatches incoming client calls inside the service. The reserved ____setClientStub____ stores
 * or replaces the client's callback proxy, ____testAlive____ returns null, and all other names go
 * to onCall.
 */
package com.gardenix.framework.service;

import android.os.Bundle;
import android.os.Messenger;

class ServiceStub extends IService.Stub {
	
	final BaseService service;
	
	ServiceStub(BaseService service) {
		this.service = service;
	}
	
	@Override
	public Bundle call(String funcName, Bundle params) {
		if (funcName != null) {
			// Reserved framework calls are handled here; all others go to onCall
			if (funcName.equals("____setClientStub____")) {
				try {
					if (params != null) {
						Messenger clientMessager = (Messenger) params.getParcelable("clientStub");
						if (clientMessager != null) {
							// Only the first registration fires onClientConnected; a later one,
							// such as after a rebind, swaps the proxy silently.
							if (service.client == null) {
								service.client = IClient.Stub.asInterface(clientMessager.getBinder());
								service.onClientConnected();
							} else {
								service.client = IClient.Stub.asInterface(clientMessager.getBinder());
							}
						}
					}
				} catch (Exception e) {
				}
				return null;
			}
			
			if (funcName.equals("____testAlive____")) {
				return null;
			}
			
			return service.onCall(funcName, params);
		}
		
		return null;
	}

}
