/*
 * Declares a named page session that is also a container node, holding plugins with a current one,
 * a history Stack and busy listeners.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

import java.util.Stack;

public interface PageSession extends ContainerNode, Session {

	public boolean addPlugin(SessionPlugin plugin);
	
	public boolean removePlugin(SessionPlugin plugin);
	
	public SessionPlugin getCurrentPlugin();
	
	public Stack getHistory();
	
	public void setName(String name);

	public String getName();
	
	public void addListener(BusyListener listener);
	
	@Override
	public Endpoint getEndpoint();
}
