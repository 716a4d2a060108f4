/*
 * Receives the service's calls on the client side. ____onStop____ unbinds and clears the service
 * proxy, ____testAlive____ just returns null, and every other name, null included, goes to
 * handleClientCall.
 */
package com.gardenix.framework.service;

import android.os.Bundle;

class ClientStub extends IClient.Stub {
	
	final BaseClient client;

	ClientStub(BaseClient baseClient) {
		this.client = baseClient;
	}

	@Override
	public Bundle call(String funcName, Bundle params) {
		if (funcName != null && funcName.equals("____onStop____")) {
			client.context.unbindService(client.connection);
			client.service = null;
			return null;
		}
		
		if (funcName != null && funcName.equals("____testAlive____")) {
			return null;
		}
		
		return client.handleClientCall(funcName, params);
	}

}
