/*
 * Invocation handler behind the proxy listener that WXPayReflect registers on the reflectively
 * loaded payment class. When the proxy's onCallFinish fires, it unregisters itself, then forwards
 * the error code to every listener in WXPayReflect.listeners. Any other method call on the proxy
 * returns null.
 */
package com.gardenix.yyseller.wxapi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ListenerProxyHandler implements InvocationHandler {
	
	ListenerProxyHandler(Class targetClass, Class listerClass) {
		this.targetClass = targetClass;
		this.listenerClass = listerClass;
	}
	private final Class listenerClass;
	private final Class targetClass;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("onCallFinish") && args.length > 0) {
			int errCode = ((Integer) args[0]);
			try {
				Method method1 = targetClass.getMethod("removeListener", listenerClass);
				// removeListener is static, so the receiver is null; any reflection failure is
				// swallowed and forwarding still happens.
				method1.invoke(null, proxy);
			} catch (Exception e){}
			if (WXPayReflect.listeners.size() > 0) {
				for (int i = 0; i < WXPayReflect.listeners.size(); i++) {
					WXPayReflect.listeners.get(i).onCallFinish(errCode);
				}
			}
		}
		return null;
	}
}
