/*
 * Base node of a container tree that forwards bridge events to its own InterceptorChain. Each node
 * keeps one parent and a list of children, and setParent and addChild call each other to link both
 * sides; the parent comparison and the equality check end that mutual recursion. release drops the
 * chain and endpoint, after which interceptEvent and handleEvent return false.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import com.pelrilia.zmxy.mobile.android.container.api.Bridge;
import com.pelrilia.zmxy.mobile.android.container.api.BridgeRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ContainerNode;
import com.pelrilia.zmxy.mobile.android.container.api.DeleteConfirmListener;
import com.pelrilia.zmxy.mobile.android.container.api.Endpoint;
import com.pelrilia.zmxy.mobile.android.container.api.EventNameSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PluginContainer implements ContainerNode {
	private List children;
	private DeleteConfirmListener interceptor;
	protected Endpoint endpoint;
	private ContainerNode parent = null;
	
	public PluginContainer() {
		this.children = new ArrayList();
		this.interceptor = new InterceptorChain();
	}
	
	@Override
	public ContainerNode getParent() {
		return parent;
	}

	@Override
	public void setParent(ContainerNode parent) {
		// Only a real change acts: moving from P to Q calls P.removeChild(this), then
		// Q.addChild(this), whose own setParent(Q) call returns at once because parent is already
		// Q.
		if (this.parent != parent) {
			if (this.parent != null) {
				this.parent.removeChild(this);
			}

			this.parent = parent;
			if (this.parent != null) {
				this.parent.addChild(this);
			}
		}
	}
	


	@Override
	public void registerEvents(EventNameSet names) {
	}
	
	@Override
	public boolean interceptEvent(BridgeRequest remoteBridgeRequest, Bridge callback) {
		return interceptor == null ? false : interceptor.interceptEvent(remoteBridgeRequest, callback);
	}

	@Override
	public DeleteConfirmListener getInterceptor() {
		return interceptor;
	}

	@Override
	public boolean addChild(ContainerNode child) {
		if (child == null) {
			return false;
		} else {
			Iterator iterator = children.iterator();
			
			while (iterator.hasNext()) {
				ContainerNode _child = (ContainerNode) iterator.next();
				if (_child.equals(child)) {
					return false;
				}
			}
			
			// The child is added before setParent, so the addChild that setParent triggers finds
			// it and returns false.
			children.add(child);
			child.setParent(this);
			return true;
		}
	}

	@Override
	public boolean handleEvent(BridgeRequest remoteBridgeRequest, Bridge callback) {
		return interceptor == null ? false : interceptor.handleEvent(remoteBridgeRequest, callback);
	}

	@Override
	public Endpoint getEndpoint() {
		return endpoint;
	}

	@Override
	public boolean removeChild(ContainerNode child) {
		if (child == null) {
			return false;
		} else {
			Iterator iterator = children.iterator();
			
			while (iterator.hasNext()) {
				ContainerNode _child = (ContainerNode) iterator.next();
				// Removes the first child equal to the argument; the child's own parent field is
				// left as it is.
				if (_child.equals(child)) {
					iterator.remove();
					return true;
				}
			}
			
			return false;
		}
	}

	@Override
	public void release() {
		if (interceptor != null) {
			interceptor.release();
			interceptor = null;
		}
		
		endpoint = null;
	}
}
