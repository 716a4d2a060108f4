/*
 * Reaches SendAndPayWXAPI by reflection through the given Context's class loader. WXPay looks up
 * and invokes the static WXPay(Context, JSONObject). addListener keeps the listener in a local
 * list and registers a proxy WXCallListener backed by ListenerProxyHandler; when notified, that
 * proxy removes itself and forwards the code to this local list. Reflection exceptions are only
 * printed.
 */
package com.gardenix.yyseller.wxapi;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.json.JSONObject;

public class WXPayReflect {
	public static void WXPay(Context context, JSONObject result) {
		try {
			ClassLoader loader = context.getClassLoader();
			Class payAPIClass = loader.loadClass(SendAndPayWXAPI.class.getName());
			Method method = payAPIClass.getMethod("WXPay", Context.class, JSONObject.class);
			method.invoke(null, context, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static ArrayList<SendAndPayWXAPI.WXCallListener> listeners = new ArrayList<SendAndPayWXAPI.WXCallListener>();
	public static void addListener(Context context, SendAndPayWXAPI.WXCallListener listener) {
		listeners.add(listener);
		try {
			ClassLoader loader = context.getClassLoader();
			Class payAPIClass = loader.loadClass(SendAndPayWXAPI.class.getName());
			Class listenerClass = loader.loadClass(SendAndPayWXAPI.WXCallListener.class.getName());
			InvocationHandler ih = new ListenerProxyHandler(payAPIClass, listenerClass);
			Object proxyInstance = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[] {listenerClass}, ih);
			Method method = payAPIClass.getMethod("addListener", listenerClass);
			method.invoke(null, proxyInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void removeListener(SendAndPayWXAPI.WXCallListener listener) {
		// Only the local list changes; the proxy stays registered until its first callback.
		listeners.remove(listener);
	}
}
