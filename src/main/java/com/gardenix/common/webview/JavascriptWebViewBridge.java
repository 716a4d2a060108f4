/*
 * Two-way message bridge between a WebView page and native code. Page calls arrive in fetchQueue
 * as a JSON array, and each is posted to the main thread for the registered CallHandler. Answers
 * go back through callback, which wraps a code and params under a responseId and runs them as a
 * javascript: URL. getJsValue evaluates an expression whose string value returns through setValue,
 * and a 1000 ms timeout delivers null instead.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptWebViewBridge {
	private static final String TAG = "JavascriptWebViewBridge";
	private static final String SCHEME = "wvjbscheme";
    private static final String QUEUE_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    public static final String INTERFACE_NAME = "wst";
    
    public interface CallHandler {
    	public void callHandler(String handlerName, JSONObject data, String callbackId);
    }
    
    public interface OnPageLoadListener {
    	public void onPageStarted(String url);
    	public void onPageFinish(String url);
    	public void onPageError(int errorCode);
    }
    
    public interface GetJsValueListener {
    	public void onGetJsValue(String result);
    }
    
    /**
     * Methods called from page script run off the main thread, so handler work and value delivery
     * are posted here.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    WebView webView;
    CallHandler callHandler;
    WebResourceCache resourceCache = WebResourceCache.getInstance();
    Context context;
    OnPageLoadListener pageLoadListener;
    GetJsValueListener jsValueListener = null;
    /**
     * One timeout runnable, reused by every getJsValue call.
     */
    Runnable jsValueTimeoutTask = new JsValueTimeoutTask(this);
    
	public JavascriptWebViewBridge(Context context, WebView webView) {
    	this.context = context;
    	this.webView = webView;
    	this.webView.setWebViewClient(new BridgeWebViewClient(this));
    }
    
    private JSONArray parseJsonArray(String str) {
    	JSONArray arr = null;
    	try {
			arr = new JSONArray(str);
		} catch (JSONException e1) {
			e1.printStackTrace();
		};
    	return arr;
    }
    
    private void sendToJs(JSONObject msg) {
    	String messageJSON = msg.toString();
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; the text must fit inside the single-quoted JS string literal built below.
        messageJSON = messageJSON.replace("\\", "\\\\");
        messageJSON = messageJSON.replace("\"", "\\\"");
        messageJSON = messageJSON.replace("\'", "\\\'");
        messageJSON = messageJSON.replace("\n", "\\n");
        messageJSON = messageJSON.replace("\r", "\\r");
        messageJSON = messageJSON.replace("\f", "\\f");
        String javascriptCommand = java.lang.String.format("javascript:PocoWebViewJavascriptBridge._handleMessageFromObjC('%s');", messageJSON);
        
        // The context must be an Activity, since the URL load is moved onto its UI thread.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new BridgeLoadUrlRunnable(this, javascriptCommand));
    }
    
    /**
     * Example: callback("cb1", "0000", {uid=5}) sends
     * {"responseId":"cb1","responseData":{"code":"0000","uid":5}}; a params key named code
     * replaces the code, and on JSONException nothing is sent.
     */
    public void callback(String responseId, String code, HashMap params) {
    	try {
    		JSONObject data = new JSONObject();
    		data.put("code", code);
    		if(params != null) {
    			Set<Map.Entry<String, Object>> entrySet = params.entrySet();
    	    	for(Map.Entry<String, Object> entry : entrySet) {
    	    		data.put(entry.getKey(), entry.getValue());
    	    	}
    		}
    		
	    	JSONObject msg = new JSONObject();
	    	msg.put("responseId", responseId);
	    	msg.put("responseData", data);
	    	sendToJs(msg);
    	} catch(JSONException e) {
    		e.printStackTrace();
    	}
    }
    
    public void close() {
    	// After close, getJsValue skips loading its script, but its timeout still fires.
    	webView = null;
    	pageLoadListener = null;
    }
    
    @JavascriptInterface
    public void fetchQueue(String messageQueue) throws JSONException {
    	Log.i(TAG, "fetchQueue" + messageQueue);
    	JSONArray messages = parseJsonArray(messageQueue);
    	for(int i = 0; i < messages.length(); i++) {
    		JSONObject message = (JSONObject) messages.get(i);
    		
    		// Each message must hold callbackId, handlerName and data; a missing key throws
    		// JSONException out of fetchQueue, and later messages in the array are not handled.
    		String callbackId = message.getString("callbackId");
    		String handlerName = message.getString("handlerName");
    		JSONObject data = message.getJSONObject("data");
    		
    		if(callHandler != null && handlerName != null) {
    			// To main thread
    			mainHandler.post(new CallHandlerRunnable(this, handlerName, data, callbackId));
    		}
    	}
    }
    
    public void getJsValue(String expression, GetJsValueListener listener) {
    	// Only one listener is held, so a second call made before the first answers replaces it.
    	jsValueListener = listener;
    	// Adding an empty string turns the value into a string, and any thrown error yields an
    	// empty string; the result returns through window.wst, the name in INTERFACE_NAME.
    	String js = "javascript:window.wst.setValue((function(){try{return "+expression+"+\"\";}catch(js_eval_err){return '';}})());";
    	if (webView != null) {
    		webView.loadUrl(js);
    	}
    	mainHandler.postDelayed(jsValueTimeoutTask, 1000);
    }
    
    public void setCallHandler(CallHandler callHandler) {
    	this.callHandler = callHandler;
    }
    
    public void setPageLoadListener(OnPageLoadListener l) {
    	pageLoadListener = l;
    }
    
    @JavascriptInterface
    public void setValue(String value) {
    	mainHandler.post(new JsValueCallbackRunnable(this, value));
    }
}
