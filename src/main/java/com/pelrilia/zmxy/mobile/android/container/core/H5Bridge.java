/*
 * Passes messages between an H5WebView page and the native H5Container. Incoming requests are
 * moved to the UI thread; one whose clientId matches a stored callback resolves that callback,
 * otherwise it is dispatched to the container, and a result other than NONE is reported back by
 * dispatching an h5PageJsCall request. Outgoing requests store their callback under the clientId
 * and are delivered by running a JavaScript call in the web view. eventId keeps the last clientId
 * seen, so sendCallback and sendError answer whichever request passed through most recently.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elmevik.jsoncodec.JsonCodec;
import com.android.moblie.zmxy.antgroup.creditsdk.util.SdkLogger;
import com.pelrilia.zmxy.mobile.android.container.H5Container;
import com.pelrilia.zmxy.mobile.android.container.api.Bridge;
import com.pelrilia.zmxy.mobile.android.container.api.BridgeCallback;
import com.pelrilia.zmxy.mobile.android.container.api.BridgeRequest;
import com.pelrilia.zmxy.mobile.android.container.api.BridgeRequestBuilder;
import com.pelrilia.zmxy.mobile.android.container.api.BridgeResult;
import com.pelrilia.zmxy.mobile.android.container.utils.ContainerUtils;
import com.pelrilia.zmxy.mobile.android.container.utils.LogUtils;
import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Bridge implements Bridge {
	private H5WebView webView;
	/**
	 * clientId to BridgeCallback waiting for the page's reply; each entry is removed when that
	 * reply arrives.
	 */
	private Map callbacks;
	private boolean released;
    /**
     * Stays "-1" until a request sets it; while it is "-1" sendCallback sends nothing.
     */
    private String eventId;
	public H5Bridge(H5WebView webView) {
		this.webView = webView;
		this.callbacks = new HashMap();
		released = false;
        this.eventId = "-1";
	}
	
	/**
	 * Maps each result to fixed text for sendError; NONE and any other value get the default text.
	 */
	private static String errorMessage(BridgeResult result) {
		String resultMessage = null;
		switch (result) {
			case FORBIDDEN:
				resultMessage = "forbidden!";
				break;
			case UNKNOWN_ERROR:
				resultMessage = "unknown error!";
				break;
			case INVALID_PARAM:
				resultMessage = "invalid parameter!";
				break;
			case NOT_FOUND:
				resultMessage = "not implemented!";
				break;
                default:
                    resultMessage = "none error!";
                    break;
		}
		return resultMessage;
	}
	
	final void handleRequest(@NonNull BridgeRequest request) {
		if (released) {
			return;
		}
		String clientId = request.getClientId();
        setEventId(clientId);
		// A stored callback for this clientId means the request is the page's reply to an earlier
		// registerHandler call, so the callback runs once and is discarded.
		boolean hasCallback = callbacks.containsKey(clientId);
		JSONObject param = request.getParam();
		if (hasCallback) {
			((BridgeCallback) callbacks.remove(clientId)).onResult(param);
		} else {
			BridgeResult resultCode = H5Container.getInstance().dispatch(this, request);
			// The failure is reported as a new h5PageJsCall request whose error is the result's
			// ordinal as text and whose funcName is the original action.
			if (resultCode != BridgeResult.NONE) {
				String call = request.getAction();
				BridgeRequestBuilder builder = new BridgeRequestBuilder(request);
				JSONObject arg1 = new JSONObject();
				try {
					String errorClientId = "" + resultCode.ordinal();
					arg1.put("error", errorClientId);
					arg1.put("funcName", "" + call);
					BridgeRequest handleJsCallResopnse = builder.setAction("h5PageJsCall").setParam(arg1).build();
					H5Container.getInstance().dispatch(this, handleJsCallResopnse);
				} catch (JSONException jsonException) {
					LogUtils.log(jsonException.getMessage());
				}
			}
		}
	}
	
	/**
	 * Runs on the UI thread through InvokeJsTask and does nothing once release has cleared
	 * webView.
	 */
	final void invokeJs(@NonNull BridgeRequest request) {
		if (webView != null) {
			String clientId = request.getClientId();
			setEventId(clientId);
			String func = request.getAction();
			JSONObject param = request.getParam();
			String event = request.getMsgType();
			boolean keepCallback = request.isKeepCallback();
			
			JSONObject invokeJsResponseJSONObject = new JSONObject();
			String jsBody;
			try {
				invokeJsResponseJSONObject.put("clientId", clientId);
				invokeJsResponseJSONObject.put("func", func);
				invokeJsResponseJSONObject.put("param", param);
				invokeJsResponseJSONObject.put("msgType", event);
				invokeJsResponseJSONObject.put("keepCallback", keepCallback);
				
				String jonsonbody = invokeJsResponseJSONObject.toString();
				String encodejon = JsonCodec.encode(jonsonbody);
				
				// The JSON text, passed through JsonCodec.encode, becomes the single argument of
				// the page-side _invokeJS call.
				jsBody = String.format("AlipayJSBridge._invokeJS(%s)",  encodejon);
			} catch (Exception e2) {
				LogUtils.log(e2.getMessage());
				return;
			}
			
			try {
				// Exceptions from loadUrl are swallowed.
				webView.loadUrl("javascript:" + jsBody);
			} catch (Exception e) {
			}

		}
		
	}

	@Override
	public void onReceive(BridgeRequest request) {
		if (request == null || released) {
			return;
		}
		// Handling is posted to the UI thread, where handleRequest can reach the callbacks and the
		// container.
		ContainerUtils.runOnUiThread(new HandleRequestTask(this, request));
	}



	@Override
	public void sendError(BridgeRequest request, BridgeResult errorCode) {
		JSONObject subject = new JSONObject();
		try {
			subject.put("message", errorMessage(errorCode));
			// error carries the result's numeric ordinal and message its fixed text from
			// errorMessage.
			subject.put("error", errorCode.ordinal());
			sendCallback(subject);
		} catch (JSONException e) {
			LogUtils.log(e.getMessage());
		}
	}

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

	@Override
	public void sendCallback(JSONObject subject) {
		BridgeRequestBuilder builder = new BridgeRequestBuilder();
        // Stops a reply from going out before any request has set eventId.
        if ("-1".equals(eventId)) {
            SdkLogger.getInstance().warn("h5bridge", "invalid event id");
            return;
        }
		// The reply reuses the last clientId with msgType "callback" and keepCallback false, and
		// goes out through registerHandler.
		builder.setClientId(eventId).setKeepCallback(false).setParam(subject).setMsgType("callback");
		registerHandler(builder.build());
	}

	@Override
	public void registerHandler(BridgeRequest request) {
		if (request == null || released) {
			SdkLogger.getInstance().info("h5bridge", "h5 bridge is released");
			return;
		}
		String clientId = request.getClientId();
		// Empty or "-1" ids are refused, so a request without a real clientId is never sent.
		if (TextUtils.isEmpty(clientId) || "-1".equals(clientId)) {
			SdkLogger.getInstance().warn("h5bridge", "invalid event id: " + clientId);
			return;
		}
		BridgeCallback handler = request.getCallback();
		if (handler != null) {
			// Stored before the script runs, so the page's answer, arriving with the same
			// clientId, finds it in handleRequest.
			callbacks.put(clientId, handler);
		}
		ContainerUtils.runOnUiThread(new InvokeJsTask(this, request));
	}

	@Override
	public void release() {
		// With released set, onReceive, handleRequest and registerHandler return early; callbacks
		// is null from here on.
		released = true;
		webView = null;
		callbacks.clear();
		callbacks = null;
	}
}
