/*
 * Applies proxy settings to a WebView by reflecting into hidden Android framework classes,
 * choosing one of four strategies by SDK level. The oldest path writes an HttpHost into the
 * request queue of the network singleton; the next two walk from the WebView to the static
 * JavaScript bridge and call its updateProxy with a ProxyProperties object; the newest finds the
 * app's registered proxy-change receivers and calls them with a proxy-change intent. Each strategy
 * logs the failures it catches and returns false instead of throwing.
 */
package com.gardenix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpHost;

public class WebViewProxySetting {
	private static String LOG_TAG = "hwq";
	
	/**
	 * Reads a field that may be private, then puts its accessible flag back to what it was.
	 */
	private static Object getFieldValue(Field field, Object target) throws IllegalAccessException {
		boolean oldAccessibleValue = field.isAccessible();
		field.setAccessible(true);
		Object value = field.get(target);
		field.setAccessible(oldAccessibleValue);
		return value;
	}
	
	/**
	 * Fix proxy for Android 3.2 and below.
	 */
	private static boolean setProxyLegacy(WebView webView, String host, int port) {
		boolean ret = false;
		Log.d(LOG_TAG, "Setting proxy with <= 3.2 API.");
		HttpHost p = new HttpHost(host, port);

		//取得当前Context的网络
		Class networkClass;
		Object network;
		try {
			networkClass = Class.forName("android.webkit.Network");
			if (networkClass == null) 
			{
				Log.e(LOG_TAG, "failed to get class for android.webkit.Network");
				return ret;
			}
			Method getInstanceMethod = networkClass.getMethod("getInstance",
					Context.class);
			if (getInstanceMethod == null) 
			{
				Log.e(LOG_TAG, "failed to get getInstance method");
			}
			// getInstance is static, so Method.invoke ignores the Class passed as receiver; the
			// WebView's context picks the instance.
			network = getInstanceMethod.invoke(networkClass,
					webView.getContext());
		} catch (Exception ex) {
			Log.e(LOG_TAG, "error getting network: " + ex);
			return ret;
		}
		if (network == null) {
			Log.e(LOG_TAG, "error getting network: network is null");
			return ret;
		}
		// 添加上代理
		Object requestQueue;
		try {
			// The queue is read off the network instance found above; a null queue ends the
			// attempt with false.
			Field requestQueueField = networkClass
					.getDeclaredField("mRequestQueue");
			requestQueue = getFieldValue(requestQueueField, network);
		} catch (Exception ex) {
			Log.e(LOG_TAG, "error getting field value");
			return ret;
		}
		if (requestQueue == null) {
			Log.e(LOG_TAG, "Request queue is null");
			return ret;
		}
		Field proxyHostField;
		try {
			// mProxyHost is declared on RequestQueue, so the field is taken from that class and
			// then set on the queue object.
			proxyHostField = Class.forName("android.net.http.RequestQueue")
					.getDeclaredField("mProxyHost");
		} catch (Exception ex) {
			Log.e(LOG_TAG, "error getting proxy host field");
			return ret;
		}
		// The flag is saved and restored in finally so the Field object ends as it began even if
		// set throws.
		boolean temp = proxyHostField.isAccessible();
		try {
			proxyHostField.setAccessible(true);
			proxyHostField.set(requestQueue, p);
		} catch (Exception ex) {
			Log.e(LOG_TAG, "error setting proxy host");
		} finally {
			proxyHostField.setAccessible(temp);
		}
		Log.d(LOG_TAG, "Setting proxy with <= 3.2 API successful!");
		ret = true;
		return ret;
	}

	private static boolean setProxyApi14To15(WebView webView, String host, int port) {
		// Walks WebView.mWebViewCore, then WebViewCore.mBrowserFrame, then
		// BrowserFrame.sJavaBridge, and hands the bridge a ProxyProperties built from host, port
		// and a null third argument.
		boolean ret = true;
		
		try {
			Log.d(LOG_TAG, "Setting proxy with 4.0 API.");

			Class jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
			Class wvcClass = Class.forName("android.webkit.WebView");
			Class wvccClass = Class.forName("android.webkit.WebViewCore");
			Class bfClass = Class.forName("android.webkit.BrowserFrame");
			Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
			
			Method updateProxyInstance = jwcjbClass.getDeclaredMethod("updateProxy", proxyPropertiesClass);

			Field mWebViewCoreField = wvcClass.getDeclaredField("mWebViewCore");
			Object mWebViewCoreFieldInstance = getFieldValue(mWebViewCoreField, webView);

			Field mBrowserFrameField = wvccClass.getDeclaredField("mBrowserFrame");
			Object mBrowserFrame = getFieldValue(mBrowserFrameField, mWebViewCoreFieldInstance);

			Field sJavaBridgeField = bfClass.getDeclaredField("sJavaBridge");
			// sJavaBridge is static, so Field.get ignores the frame passed in, though the lookups
			// leading to it still have to succeed.
			Object sJavaBridge = getFieldValue(sJavaBridgeField, mBrowserFrame);

			Constructor cons = proxyPropertiesClass.getConstructor(
					new Class[] { String.class, int.class, String.class });
			Object proxyPropertiesInstance = cons.newInstance(host, port, null);

			updateProxyInstance.invoke(sJavaBridge, proxyPropertiesInstance);

			Log.d(LOG_TAG, "Setting proxy with 4.0 API successful!");
		} catch (Exception ex) {
			Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
			ret = false;
		}
		return ret;
	}

	/**
	 * Sets the proxy for Android 4.1 to 4.3.
	 */
	@SuppressWarnings("unchecked")
	private static boolean setProxyApi16To18(WebView webView, String host, int port) {
		boolean ret = true;
		Log.d(LOG_TAG, "Setting proxy with 4.1 - 4.3 API.");

		try {
			Class wvcnClass = Class.forName("android.webkit.WebViewClassic");
			Class wvClass = Class.forName("android.webkit.WebView");
			
			Method fromWebViewMethod = wvcnClass.getDeclaredMethod("fromWebView", wvClass);
			// fromWebView is static, so invoke takes a null receiver; it returns the
			// WebViewClassic behind the public WebView, and the core field is read from that
			// object.
			Object webViewClassic = fromWebViewMethod.invoke(null, webView);

			Class wvcnc = Class.forName("android.webkit.WebViewClassic");
			Field mWebViewCoreField = wvcnc.getDeclaredField("mWebViewCore");
			Object mWebViewCore = getFieldValue(mWebViewCoreField, webViewClassic);

			Class wvcc = Class.forName("android.webkit.WebViewCore");
			Field mBrowserFrameField = wvcc.getDeclaredField("mBrowserFrame");
			Object mBrowserFrame = getFieldValue(mBrowserFrameField, mWebViewCore);

			Class bf = Class.forName("android.webkit.BrowserFrame");
			Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
			// Static as in the 4.0 path, so the frame instance does not matter to Field.get.
			Object sJavaBridge = getFieldValue(sJavaBridgeField, mBrowserFrame);

			Class proxyProperties = Class.forName("android.net.ProxyProperties");
			Constructor proxyPropertiesConstructor = proxyProperties.getConstructor(new Class[] { String.class, int.class, String.class });

			Class jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
			Method updateProxyMethod = jwcjb.getDeclaredMethod("updateProxy", proxyProperties);

			// Same arguments as the 4.0 path: host, port, and null for the third String.
			Object proxyPropertiesInstance = proxyPropertiesConstructor.newInstance(host, port, null);
			updateProxyMethod.invoke(sJavaBridge, proxyPropertiesInstance);

		} catch (Exception e) {
			Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + e.getMessage());
			return false;
		}

		Log.d(LOG_TAG, "Setting proxy with 4.1 - 4.3 API successful!");
		return ret;
	}

	/**
	 * Finds every broadcast receiver the app has registered whose class name contains
	 * ProxyChangeListener and calls its onReceive directly with a proxy-change intent that carries
	 * only the action.
	 */
	@SuppressLint("NewApi")
	private static boolean setProxyKitKat(WebView webView, String host, int port, String applicationClassName) {
		Log.d(LOG_TAG, "Setting proxy with >= 4.4 API.");
		
		final String CLASS_PROXY_CHANGE_LISTENER = "ProxyChangeListener";
		final  String ACTION_PROXY_CHANGE = "android.intent.action.PROXY_CHANGE";

		// The receiver registry is read from the application object, so the application context is
		// used rather than the WebView's own context.
		Context appContext = webView.getContext().getApplicationContext();

		try {
			// applicationClassName must name a class that the application context is an instance
			// of and that has a public field mLoadedApk; getField finds only public fields,
			// inherited ones included.
			Class applicationClazz = Class.forName(applicationClassName);
			Field loadedApkField = applicationClazz.getField("mLoadedApk");

			loadedApkField.setAccessible(true);
			Object loadedApk = loadedApkField.get(appContext);
			Class loadedApkClazz = Class.forName("android.app.LoadedApk");
			// mReceivers is handled only through reflection: its values() must give a Collection,
			// and each element's keySet() a Set of receiver objects.
			Field receiversField = loadedApkClazz.getDeclaredField("mReceivers");
			receiversField.setAccessible(true);
			Object receivers = receiversField.get(loadedApk);
			Iterator receiverMaps = ((Collection) Reflect.callMethod(receivers, "values")).iterator();
			while (receiverMaps.hasNext()) {
				for (Object rec : (Set) Reflect.callMethod(receiverMaps.next(), "keySet")) {
					Class clazz = rec.getClass();

					// Matching is by substring of the full class name, so e.g. a nested class
					// whose outer class name contains ProxyChangeListener matches too.
					if (clazz.getName().contains(CLASS_PROXY_CHANGE_LISTENER)) {

						Method method = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
						// Calling onReceive directly, rather than broadcasting, means only the
						// matched receivers see the intent.
						method.invoke(rec, appContext, new Intent(ACTION_PROXY_CHANGE));
					}
				}
			}

			// Also reached when no receiver matched, so true means the walk finished, not that any
			// receiver ran.
			Log.d(LOG_TAG, "Setting proxy with >= 4.4 API successful!");
			return true;
		} catch (ClassNotFoundException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			final String stackTrace = errors.toString();
			Log.v(LOG_TAG, e.getMessage());
			Log.v(LOG_TAG, stackTrace);
		} catch (NoSuchFieldException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			final String stackTrace = errors.toString();
			Log.v(LOG_TAG, e.getMessage());
			Log.v(LOG_TAG, stackTrace);
		} catch (IllegalAccessException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			final String stackTrace = errors.toString();
			Log.v(LOG_TAG, e.getMessage());
			Log.v(LOG_TAG, stackTrace);
		} catch (IllegalArgumentException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			final String stackTrace = errors.toString();
			Log.v(LOG_TAG, e.getMessage());
			Log.v(LOG_TAG, stackTrace);
		} catch (NoSuchMethodException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			final String stackTrace = errors.toString();
			Log.v(LOG_TAG, e.getMessage());
			Log.v(LOG_TAG, stackTrace);
		} catch (InvocationTargetException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			final String stackTrace = errors.toString();
			Log.v(LOG_TAG, e.getMessage());
			Log.v(LOG_TAG, stackTrace);
		}

		return false;
	}

	/**
	 * Picks a strategy by SDK_INT: up to HONEYCOMB_MR2 the request-queue field write, up to
	 * ICE_CREAM_SANDWICH_MR1 the first bridge path, up to 18 the WebViewClassic bridge path, and
	 * anything above that the receiver path; e.g. SDK 16 goes to setProxyApi16To18. Only the last
	 * path uses applicationClassName.
	 */
	public static boolean setProxy(WebView webView, String host, int port, String applicationClassName) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
			return setProxyLegacy(webView, host, port);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			return setProxyApi14To15(webView, host, port);
		} else if (Build.VERSION.SDK_INT <= 18) { // Android 4.3
			return setProxyApi16To18(webView, host, port);
		} else {
			return setProxyKitKat(webView, host, port, applicationClassName);
		}
	}
}
