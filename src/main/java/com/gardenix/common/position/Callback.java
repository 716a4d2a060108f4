package com.gardenix.common.position;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler of a proxy made with Reflect.createProxy that receives calls by method name only.
 */
public abstract class Callback implements InvocationHandler {
	public abstract Object onInvoke(String method, Object[] args);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class) {
			// equals, hashCode and toString of the proxy itself
			if (method.getName().equals("equals"))
				return proxy == args[0];
			if (method.getName().equals("hashCode"))
				return System.identityHashCode(proxy);
			return "Proxy(" + getClass().getName() + ")";
		}
		return onInvoke(method.getName(), args == null ? new Object[0] : args);
	}
}
