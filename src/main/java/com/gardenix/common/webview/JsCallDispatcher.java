/*
 * Routes each call from the web page's JavaScript to a native action by comparing the function
 * name against fixed strings in one if-else chain. Before dispatch, the callback id and parameters
 * are recorded on the owning WebViewPage under that name. Each branch reads its own keys from
 * paramsObj, then acts through the page, the Main singleton, Configure or a helper page. It
 * answers through page.jsBridge.callback with "0000" on success or "1000" on rejected input, plus
 * an optional string map. Branches whose outcome arrives later do not answer at once; they hand
 * this dispatcher to a listener object instead. Names that match no branch get no callback at all.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.PushMsgClient;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodeTicket;
import com.gardenix.common.setting.ClearMemarySettingPage;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.DeviceIdentify;
import com.gardenix.utils.LocationReader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.TongJi;
import com.gardenix.yyseller.wxapi.WXPayReflect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript调用分发器
 */
class JsCallDispatcher implements JavascriptWebViewBridge.CallHandler {
	/**
	 * Owning page; branches read and change its bridge, views, dialogs and paths, and listeners
	 * receive this dispatcher to reach it.
	 */
	final WebViewPage page;
	
	/**
	 * Keeps the page so every branch and listener created here works on the same WebViewPage
	 * state.
	 */
	JsCallDispatcher(WebViewPage page) {
		this.page = page;
	}
	
	/**
	 * Runs each branch synchronously on the calling thread, except the Sina share, which starts
	 * its own Thread.
	 */
	@Override
	public void callHandler(String functionName, JSONObject paramsObj, String callbackId) {
		PLog.out(functionName);
		// Both maps are keyed by function name, so a second call with the same name replaces the
		// id and params stored by the first.
		page.callbackIds.put(functionName, callbackId);
		page.requestParams.put(functionName, paramsObj);
		if (functionName.equals("poco.yuepai.function.qrcodescan")) {
			// 二维码扫描
			IPage scanPage = PageLoader.loadPage(PageLoader.PAGE_QRCODESCAN, page.getContext());
			// The scan result is delivered later through QrScanResultListener, so no callback is
			// sent in this branch.
			scanPage.callMethod("setOnHandleDecodeResultListener", new QrScanResultListener(this));
			Main.getInstance_2().popupPage(scanPage);
		} else if (functionName.equals("poco.yuepai.info.machinecode")) {
			// 获取手机串码
			HashMap<String, String> params2Js = new HashMap<String, String>();
			params2Js.put("machinecode", DeviceIdentify.IMEI(page.getContext()));
			page.jsBridge.callback(callbackId, "0000", params2Js);
		} else if (functionName.equals("poco.yuepai.info.app")) {
			// 是否有应用更新
			HashMap<String, String> params2Js = new HashMap<String, String>();
			// Reports "1" or "0" from the AppInfo.hasAppUpdate flag as it stands now; no update
			// check is started here.
			params2Js.put("appupdate", AppInfo.hasAppUpdate ? "1": "0");
			page.jsBridge.callback(callbackId, "0000", params2Js);
		} else if (functionName.equals("poco.yuepai.info.device")) {
			HashMap<String, String> params2Js = new HashMap<String, String>();
			params2Js.put("os", "android");
			params2Js.put("osver", Build.VERSION.RELEASE);
			params2Js.put("appver", Utils.getAppVersionNoSuffix(page.getContext()));
			params2Js.put("machinecode", DeviceIdentify.IMEI(page.getContext()));
			params2Js.put("cachever", WebResourceCache.getInstance().getPackageVersion(page.getContext()));
			params2Js.put("model", Build.MODEL);
			// Maps the two config flags to one string: debug on with cache on gives "preview",
			// debug on with cache off gives "debugurl", and debug off gives "release" whatever the
			// cache flag is.
			params2Js.put("debugmode", Configure.getConfigInfo().boolDebugMode ? (Configure.getConfigInfo().boolDebugCacheOnOff ? "preview" : "debugurl"): "release");
			page.jsBridge.callback(callbackId, "0000", params2Js);
		} else if (functionName.equals("poco.yuepai.function.chat")) {
			String senderId = null;
			String receiverId = null;
			String senderName = null;
			String receiverName = null;
			try {
				if ( paramsObj.has("senderid"))
					senderId = paramsObj.getString("senderid");
				if ( paramsObj.has("receiverid"))
					receiverId = paramsObj.getString("receiverid");
				if ( paramsObj.has("sendername"))
					senderName = paramsObj.getString("sendername");
				if ( paramsObj.has("receivername"))
					receiverName = paramsObj.getString("receivername");
				else
					receiverName = null;
			} catch (JSONException e) {
				;
			}
			// A missing senderid falls back to the logged-in uid and nickname; a senderid given
			// without sendername leaves the name null.
			if ( senderId == null ) {
				senderId = Configure.getLoginUid();
				senderName = Configure.getNickname();
			}
			// Both ids must be non-empty; otherwise JS gets "1000" and no chat page opens.
			if ( senderId == null
					|| receiverId == null
					|| senderId.length() <= 0
					|| receiverId.length() <= 0 ) {
				page.jsBridge.callback(callbackId, "1000", null);
				return;
			}
			
			// Chatting with oneself is refused with a toast as well as a "1000" callback.
			if ( senderId.equals(receiverId) ) {
				Toast.makeText(page.getContext(), "不能和自己聊天！", Toast.LENGTH_LONG).show();
				page.jsBridge.callback(callbackId, "1000", null);
				return;
			}
			
			Main.getInstance_2().openChatPage(senderId, 
					receiverId, 
					senderName, 
					receiverName);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.openloginpage")) {
			// 打开登录页面
			LoginPage loginPage = new LoginPage(page.getContext());
			// The login result reaches JS through LoginResultListener, which also holds the login
			// page it was built for.
			loginPage.setOnLoginListener(new LoginResultListener(this, loginPage));
			Main.getInstance_2().popupPage(loginPage);
		} else if (functionName.equals("poco.yuepai.function.logout")) {
			// 退出登录
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.info.netstatus")) {
			// Stays "off" when there is no active network or it is not available.
			String netType = "off";
			Context context = page.getContext();
	        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
	        if ( netInfo != null && netInfo.isAvailable() ) {
	        	int intNetType = netInfo.getType();
	        	// Only TYPE_WIFI is reported as "wifi"; every other available network type,
	        	// ethernet included, is reported as "mobile".
	        	switch ( intNetType ) {
	        	case ConnectivityManager.TYPE_WIFI:
	                netType = "wifi";
	        		break;
	        	default:
	                netType = "mobile";
	        		break;
	        	}
	        }
	        
	        HashMap<String, String> params2Js = new HashMap<String, String>();
	        params2Js.put("type", netType);
			page.jsBridge.callback(callbackId, "0000", params2Js);
		} else if (functionName.equals("poco.yuepai.function.shareurl")) {
			String title = null;
			String content = null;
			String imageUrl = null;
			String shareUrl = null;
			String sharePlatform = null;
			
			try {
				if ( paramsObj.has("title") )
					title = paramsObj.getString("title");
				
				if ( paramsObj.has("content") )
					content = paramsObj.getString("content");
				
				if ( paramsObj.has("pic") )
					imageUrl = paramsObj.getString("pic");
				
				if ( paramsObj.has("url") )
					shareUrl = paramsObj.getString("url");
				
				if ( paramsObj.has("platform") )
					sharePlatform = paramsObj.getString("platform");
				else
					sharePlatform = null;
			} catch (JSONException e) {
				;
			}
			
			// Title and content may stay null; pic, url and a non-empty platform are required. For
			// example, {"pic":"a","url":"b"} with no platform fails with message "分享失败".
			if ( imageUrl == null
					|| shareUrl == null
					|| sharePlatform == null
					|| sharePlatform.length() <= 0 ) {
				HashMap<String, String> params2js = new HashMap<String, String>();
				params2js.put("message", "分享失败");
				page.jsBridge.callback(callbackId, "1000", params2js);
				return;
			}
			
			// Platform names other than qq, qzone, wxsession, wxtimeline and sina fall through
			// with no share and no callback.
			if (sharePlatform.equals("qq")) {
				ShareReflect shareReflect = ShareReflect.getInstance(page.getContext());
				shareReflect.setOnSendListener(new QQShareListener(this));
				shareReflect.shareToQQ(content, title, imageUrl, shareUrl);
			} else if (sharePlatform.equals("qzone")) {
				ShareReflect shareReflect = ShareReflect.getInstance(page.getContext());
				shareReflect.setOnSendListener(new QZoneShareListener(this));
				shareReflect.shareToQZone(content, title, imageUrl, shareUrl);
			} else if (sharePlatform.equals("wxsession")) {
				// The WeChat branches first download the image with the argument 150; the share is
				// started from the download callback, which carries the text fields with it.
				page.imageDownloader.dnImg(imageUrl, 150, 
						new WxSessionShareCallback(this, content, title, imageUrl, shareUrl));
			} else if (sharePlatform.equals("wxtimeline")) {
				page.imageDownloader.dnImg(imageUrl, 150, 
						new WxTimelineShareCallback(this, content, title, imageUrl, shareUrl));
			} else if (sharePlatform.equals("sina")) {
				// The Sina share runs on a new background thread rather than the calling thread.
				new Thread(new SinaShareTask(this, imageUrl, content)).start();
			}
		} else if (functionName.equals("poco.yuepai.function.sharecard")) {
			String title = null;
			String content = null;
			String imageUrl = null;
			String shareUrl = null;
			String qrcodeUrl = null;
			String sinaContent = null;
			String userId = null;
			String jsCallbackFunc = null;
			String shareSourceId = null;
			try {
				if ( paramsObj.has("title") )
					title = paramsObj.getString("title");
				
				if ( paramsObj.has("content") )
					content = paramsObj.getString("content");
				
				if ( paramsObj.has("pic") )
					imageUrl = paramsObj.getString("pic");
				
				if ( paramsObj.has("url") )
					shareUrl = paramsObj.getString("url");
				
				if ( paramsObj.has("qrcodeurl") )
					qrcodeUrl = paramsObj.getString("qrcodeurl");
				
				if ( paramsObj.has("sinacontent") )
					sinaContent = paramsObj.getString("sinacontent");
				
				if ( paramsObj.has("userid") )
					userId = paramsObj.getString("userid");
				
				if ( paramsObj.has("jscbfunc") )
					jsCallbackFunc = paramsObj.getString("jscbfunc");
				
				if ( paramsObj.has("sourceid") )
					shareSourceId = paramsObj.getString("sourceid");
				else
					shareSourceId = null;
			} catch (JSONException e) {
				;
			}
			
			// Only the image URL is checked; every other share-card field may be null and is
			// passed on as null.
			if ( imageUrl == null
					|| imageUrl.length() <= 0 ) {
				page.jsBridge.callback(callbackId, "1000", null);
				return;
			}
			
			IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
			sharePage.callMethod("setUserId", userId);
			sharePage.callMethod("setShareParams", title, content, sinaContent, imageUrl, shareUrl, qrcodeUrl);
			sharePage.callMethod("setJsCallbackParams", jsCallbackFunc, shareSourceId);
			// The refresh listener is attached after the page is popped up, and "0000" is sent
			// once the page is shown, not when sharing ends.
			Main.getInstance_2().popupPage(sharePage);
			sharePage.callMethod("setOnRefreshListener", new ShareCardRefreshListener(this));
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.qrcodeshow")) {
			int showIndex = 0;
			ArrayList<QRCodeTicket> tickets = new ArrayList<QRCodeTicket>();
			try {
				if ( paramsObj.has("index") )
					showIndex = paramsObj.getInt("index");
				
				if ( paramsObj.has("qrcodes") ) {
					JSONArray qrcodeParamsArray = paramsObj.getJSONArray("qrcodes");
					JSONObject qrcodeParamsObj;
					// Entries without "url" are skipped. An entry with "url" but no "number" or
					// "name" throws, which ends the loop and keeps only the tickets added before
					// it.
					for ( int i = 0; i < qrcodeParamsArray.length(); ++i ) {
						qrcodeParamsObj = (JSONObject) qrcodeParamsArray.get(i);
						if ( qrcodeParamsObj.has("url") ) {
							QRCodeTicket ticket = new QRCodeTicket();
							ticket.QRCodeUrl = qrcodeParamsObj.getString("url");
							ticket.numberCode = qrcodeParamsObj.getString("number");
							ticket.name = qrcodeParamsObj.getString("name");
							tickets.add(ticket);
						}
					}
				}
				
			} catch (JSONException e) {
				;
			}
			
			// Opens even with an empty ticket list, and the index is passed on unchecked; no
			// callback is sent in this branch.
			Main.getInstance_2().openQRCodePage(tickets, showIndex);
		} else if (functionName.equals("poco.yuepai.function.bind_account")) {
			String platform = null;
			try {
				// getString throws on a missing key, so platform stays null and the branch returns
				// with no callback.
				platform = paramsObj.getString("platform");
			} catch (JSONException e) {
			}
			
			if ( platform == null )
				return;
			
			ShareReflect bindReflect = new ShareReflect(page.getContext());
			bindReflect.setOnBindListener(new BindAccountListener(this));
			// A platform other than qzone or sina builds the reflect object and its listener but
			// starts no binding.
			if (platform.equals("qzone")) {
				bindReflect.bindQZone();
			} else if (platform.equals("sina")) {
				bindReflect.bindSina();
			}
		} else if (functionName.equals("poco.yuepai.function.alipay")) {
			String alipayParams = null;
			String paymentNo = null;
			try {
				// If alipayparams is missing, nothing is started. If only payment_no is missing,
				// alipayParams is already set and the call goes ahead with a null payment number.
				alipayParams = paramsObj.getString("alipayparams");
				paymentNo = paramsObj.getString("payment_no");
			} catch (JSONException e) {
				e.printStackTrace();
				paymentNo = null;
			}
			
			if ( alipayParams != null ) {
				// Neither this branch nor the line below sends a callback, so any result must come
				// from the started payment flow.
				page.startWxPay(alipayParams, paymentNo);
			}
		} else if (functionName.equals("poco.yuepai.function.camera")) {
			// 启动相机
			File cacheDir = new File(Utils.getSdcardPath() + "/YYSeller/appdata/cache");
			// Makes sure the app's cache directory on external storage exists before the camera is
			// asked to write a file.
			if ( !cacheDir.exists() )
				cacheDir.mkdirs();
			
			File outputFile = new File(page.tempImagePath);
			// Removes any earlier file at page.tempImagePath before the capture writes there.
			if ( outputFile.exists() )
				outputFile.delete();
			
	        Uri imageFileUri = Uri.fromFile(outputFile);
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        intent.putExtra("orientation", 0);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
	        // The cast assumes the page's context is an Activity. The result comes back through
	        // that Activity's onActivityResult with request code 3; only a failure to start
	        // answers "1000" here.
	        try {
	        	((Activity)page.getContext()).startActivityForResult(intent, 3);
	        } catch (Exception e) {
	        	page.jsBridge.callback(callbackId, "1000", null);
	        }
		} else if (functionName.equals("poco.yuepai.function.wxpay")) {
			String paymentNo = null;
			try {
				paymentNo = paramsObj.getString("payment_no");
			} catch (JSONException e) {
				e.printStackTrace();
				paymentNo = null;
			}
			
			// A missing or empty payment_no shows a toast and sends no callback to JS.
			if ( paymentNo == null || paymentNo.length() <= 0 ) {
				Toast.makeText(page.getContext(), "生成订单号payment_no失败，请重试", Toast.LENGTH_LONG).show();
			} else {
				// The listener is registered before the pay request starts and receives the page
				// and payment number; the whole paramsObj is passed to WXPay.
				WXPayReflect.addListener(page.getContext(), new WxPayCallListener(page, paymentNo));
				WXPayReflect.WXPay(page.getContext(), paramsObj);
			}
		} else if (functionName.equals("poco.yuepai.function.setscreenbrightness")) {
			// 设置亮度
			int brightness = -1;
			try {
				// A missing key or non-numeric text leaves -1, which skips the change but still
				// answers "0000"; for example, "80" sets brightness 80.
				String strValue = paramsObj.getString("value");
				if ( strValue != null )
					brightness = Integer.parseInt(strValue);
			} catch (Exception e) {
			}
			if ( brightness != -1 ) {
				page.setBrightness(brightness);
			}
			
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.resetscreenbrightness")) {
			// 恢复系统亮度
			page.restoreScreenBrightness();
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.info.login")) {
			// 获取用户信息
			HashMap<String, String> params2js = new HashMap<String, String>();
			params2js.put("pocoid", Configure.getLoginUid());
			params2js.put("locationid", Configure.getLocationId());
			page.jsBridge.callback(callbackId, "0000", params2js);
		} else if (functionName.equals("poco.yuepai.info.chat")) {
			// 获取未读私信数量
			int unreadMsgCount = MQTTChat.getUnreadMsgCount(Configure.getLoginUid());
			HashMap<String, String> params2js = new HashMap<String, String>();
			PLog.out("unread_msgcount:"+unreadMsgCount);
			params2js.put("unread_msgcount", "" + unreadMsgCount);
			page.jsBridge.callback(callbackId, "0000", params2js);
		} else if (functionName.equals("poco.yuepai.function.close")) {
			// 关闭当前页面
			Main.getInstance_2().closePopupPage(page);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.getgps")) {
			// 获取GPS
			new LocationReader().getLocation(page.getContext(), new LocationCallback(this, callbackId));
		}  else if (functionName.equals("poco.yuepai.function.openchatlist")) {
			// 打开消息列表
			Main.getInstance_2().openChatList();
		} else if (functionName.equals("poco.yuepai.function.uploadpic")) {
			int maxSelection = -1;
			String srcOpts = null;
			try {
				if ( paramsObj.has("max_selection") )
					maxSelection = paramsObj.getInt("max_selection");
				if ( paramsObj.has("src_opts") )
					srcOpts = paramsObj.getString("src_opts");
			} catch (JSONException e) {
				;
			}
    		// max_selection defaults to 1 when absent, and an explicit -1 is also turned into 1.
    		if ( maxSelection == -1 )
    			maxSelection = 1;
			
			// Only the exact value "camera_album" offers the camera; any other value or none goes
			// straight to the album picker.
			if ( srcOpts != null && srcOpts.equals("camera_album") ) {
				// 拍照和相册
	            Builder builder = new Builder(page.getContext());
	            // Item order matters: AlbumSourceClickListener receives the clicked position, with
	            // album at 0 and camera at 1.
	            builder.setItems(new String[] {"从相册选", "拍一张"},
	                    new AlbumSourceClickListener(this, maxSelection));
	            builder.setTitle("选择图片来源");
	            AlertDialog dlg = builder.create();
	            // Cancelling the chooser is reported through its own listener, separate from a
	            // selection.
	            dlg.setOnCancelListener(new AlbumDialogCancelListener(this));
	            dlg.show();
			} else {
				// 从相册选
				page.openPhotoPicker(maxSelection);
			}
		} else if (functionName.equals("poco.yuepai.function.show_album_imgs")) {
			int show_index = 0;
			List<ImageInfo> imgs = new ArrayList<ImageInfo>();
			
			try {
				if ( paramsObj.has("index") )
					show_index = paramsObj.getInt("index");
				
				if ( paramsObj.has("img_arr") ) {
					JSONArray imgsParamsArray = paramsObj.getJSONArray("img_arr");
					JSONObject imgParamsObj;
					// Entries without "url" are skipped. An entry with "url" but no "text" throws,
					// which ends the loop and keeps the images read so far.
					for ( int i = 0; i < imgsParamsArray.length(); ++i ) {
						imgParamsObj = (JSONObject) imgsParamsArray.get(i);
						if ( imgParamsObj.has("url") ) {
							ImageInfo imgInfo = new ImageInfo();
							imgInfo.image = imgParamsObj.getString("url");
							imgInfo.describe = imgParamsObj.getString("text");
							imgs.add(imgInfo);
						}
					}
				}
				
			} catch (JSONException e) {
				;
			}
			
			// Returns with no callback when no usable image was parsed.
			if ( imgs.size() <= 0 )
				return;
			
			// Clamps the start index into range; with 3 images, index 7 becomes 2 and index -1
			// becomes 0.
			if ( show_index < 0 )
				show_index = 0;
			if ( show_index >= imgs.size() )
				show_index = imgs.size() - 1;
			ImageStore.ImageInfo[] images = imgs.toArray(new ImageStore.ImageInfo[imgs.size()]);
			// This local named page shadows the field, so the context is taken through this.page.
			ImageBrowserNoTitle page = new ImageBrowserNoTitle(this.page.getContext());
			page.setDownloadDir(Utils.getSdcardPath() + "/YYSeller/appdata/webimgcache");
			page.setImages(images, show_index);
			Main.getInstance_2().popupPage(page);
		} else if (functionName.equals("poco.yuepai.function.debug")) {
			String debugUrl = null;
			boolean boolDebugMode = false;
			boolean enableCache = false;
			try {
				// The keys are read in order and getString throws on a missing key, so a missing
				// "url" leaves both flags false and turns debug mode off.
				debugUrl = paramsObj.getString("url");
				
				String strDebugMode = paramsObj.getString("debug");
				if ( strDebugMode != null )
					boolDebugMode = strDebugMode.equals("1");
				
				String strEnableCache = paramsObj.getString("cache_onoff");
				if ( strEnableCache != null )
					enableCache = strEnableCache.equals("1");
			} catch (JSONException e) {
				
			}
			
			if ( debugUrl == null )
				debugUrl = "";
			
			// The flags are written into the shared ConfigInfo and saved, so the "debugmode" value
			// in info.device changes on its next call.
			ConfigInfo configInfo = Configure.getConfigInfo();
			configInfo.boolDebugMode = boolDebugMode;
			configInfo.boolDebugCacheOnOff = enableCache;
			configInfo.strDebugUrl = debugUrl;
			Configure.setConfigInfo(configInfo);
			Configure.saveConfig(page.getContext());
			
			String info = null;
			if ( boolDebugMode && !enableCache )
				info = "调试版模式";
			else if ( boolDebugMode && enableCache )
				info = "预览版模式";
			else
				info = "已关闭调试模式";
			
			AlertDialog dialog = new AlertDialog.Builder(page.getContext()).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle("提示");
			dialog.setMessage(info);
			
			// A null listener means the button only dismisses the dialog; this branch sends no
			// callback.
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
			dialog.show();
		} else if (functionName.equals("poco.yuepai.function.setting")) {
			boolean msgSound = true;
			boolean msgVibrate = true;
			try {
				// A missing msgsound throws before msgvibrate is read, so both stay at their
				// default of true.
				String strMsgSound = paramsObj.getString("msgsound");
				if ( strMsgSound != null )
					msgSound = strMsgSound.equals("1");
				
				String strMsgVibrate = paramsObj.getString("msgvibrate");
				if ( strMsgVibrate != null )
					msgVibrate = strMsgVibrate.equals("1");
			} catch (JSONException e) {
				
			}
			
			ConfigInfo configInfo = Configure.getConfigInfo();
			configInfo.boolMsgSound = msgSound;
			configInfo.boolMsgVibrate = msgVibrate;
			Configure.setConfigInfo(configInfo);
			Configure.saveConfig(page.getContext());
			
			// Push handling is told about the change only after the new config has been saved.
			PushMsgClient.notifyConfigChanged();
		} else if (functionName.equals("poco.yuepai.info.setting")) {
			ConfigInfo configInfo = Configure.getConfigInfo();
			HashMap<String, String> params2js = new HashMap<String, String>();
			// Booleans are returned as "1" or "0", the same encoding the setting branch accepts.
			params2js.put("msgsound", configInfo.boolMsgSound ? "1" : "0");
			params2js.put("msgvibrate", configInfo.boolMsgVibrate ? "1" : "0");
			page.jsBridge.callback(callbackId, "0000", params2js);
		} else if (functionName.equals("poco.yuepai.function.clearcache")) {
			ClearMemarySettingPage clearMemarySettingPage = new ClearMemarySettingPage(page.getContext());
			Main.getInstance_2().popupPage(clearMemarySettingPage);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.callphone")) {
			String phoneNumber = "";
			try {
				phoneNumber = paramsObj.getString("number");
			} catch (JSONException e) {
				
			}
			if ( phoneNumber != null && phoneNumber.length() > 0 ) {
				try {
		        	// ACTION_DIAL only opens the dialer with the number filled in. A start failure
		        	// is swallowed, and JS receives "0000" either way.
		        	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		        	page.getContext().startActivity(intent);
				} catch (Exception e) {
				}
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.openlink")) {
			String linkUrl = "";
			try {
				linkUrl = paramsObj.getString("url");
			} catch (JSONException e) {
				
			}
			// An empty or missing URL is ignored, but the call still answers "0000".
			if ( linkUrl != null && linkUrl.length() > 0 ) {
				Main.getInstance_2().openLink(linkUrl);
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.notifypageready")) {
			String readyPage = null;
			try {
				readyPage = paramsObj.getString("page");
			} catch (JSONException e) {
			}
			// Passes the name on even when the key was missing, so setPageReady can receive null.
			page.setPageReady(readyPage);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.showbottombar")) {
			boolean show = true;
			
			try {
				String strShow = paramsObj.getString("show");
				if ( strShow != null )
					show = strShow.equals("1");
			} catch (JSONException e) {
			}

			// Only changes visibility when it differs; a missing "show" key keeps the default of
			// showing the bar.
			if ( show && page.bottomBar.getVisibility() != View.VISIBLE )
				page.bottomBar.setVisibility(View.VISIBLE);
			else if ( !show && page.bottomBar.getVisibility() != View.GONE )
				page.bottomBar.setVisibility(View.GONE);
			
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.showtopbar")) {
			int pageType = -1;
			try {
				String strType = paramsObj.getString("type");
				if ( strType != null )
					pageType = Integer.parseInt(strType);
			} catch (Exception e) {
			}
			
			// A missing or unparsable type leaves -1 and skips showTopBar.
			if ( pageType != -1 ) {
				page.showTopBar(pageType);
			}
			
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.checkupdate")) {
			// Dismisses any earlier progress dialog first so that only one is on screen.
			if ( page.mProgressDialog != null ) {
				page.mProgressDialog.dismiss();
				page.mProgressDialog = null;
			}
			page.mProgressDialog = ProgressDialog.show(page.getContext(), "", "正在检测更新...");
			Main.getInstance_2().checkAppUpdate(new AppUpdateCallback(this));
			// Answers "0000" right away, before the asynchronous update check completes.
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.back")) {
			// Returns with no callback when the page has no WebView.
			if ( page.webView == null )
				return;
			// The flag is set before onBackPressed is invoked on the hosting Activity.
			page.backPending = true;
			((Activity)page.getContext()).onBackPressed();
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.switchtopage")) {
			String pageToSwitch = null;
			try {
				pageToSwitch = paramsObj.getString("page");
			} catch (JSONException e) {
			}
			if ( pageToSwitch != null ) {
				// Unknown page names are ignored, but JS still receives "0000".
				if ( pageToSwitch.equals("mine") ) {// 切换到我的
					Main.getInstance_2().openMinePage();
				} else if ( pageToSwitch.equals("home") ) {// 切换到首页
					Main.getInstance_2().openHomePage();
				} else if ( pageToSwitch.equals("msg") ) {// 切换到消息
					Main.getInstance_2().openChatList();
				}
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.eventtongji")) {
			String id = null;
			String str = null;
			try {
				if ( paramsObj.has("id") )
					id = paramsObj.getString("id");
				if ( paramsObj.has("str") )
					str = paramsObj.getString("str");
				else
					str = null;
			} catch (JSONException e) {
			}
			
			if ( id != null ) {
				// Without extra text only a count is recorded for the id; with text, the id and
				// text are recorded together.
				if ( str == null || str.length() == 0 ) {
					TongJi.add_using_id_count(id);
				} else {
					TongJi.add_using_dt(id, str);
				}
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.moduletongji")) {
			String mid = null;
			String pid = null;
			String dmid = null;
			String vid = null;
			String jid = null;
			String rm = null;
			try {
				if ( paramsObj.has("mid") )
					mid = paramsObj.getString("mid");
				if ( paramsObj.has("pid") )
					pid = paramsObj.getString("pid");
				if ( paramsObj.has("dmid") )
					dmid = paramsObj.getString("dmid");
				if ( paramsObj.has("vid") )
					vid = paramsObj.getString("vid");
				if ( paramsObj.has("jid") )
					jid = paramsObj.getString("jid");
				if ( paramsObj.has("rm") )
					rm = paramsObj.getString("rm");
				else
					rm = null;
			} catch (JSONException e) {
			}
			
			// The dmid is applied on its own, even when the module record below is skipped.
			if ( dmid != null && dmid.length() > 0 )
				TongJi.setDMID(dmid);
			
			// mid和pid都为空时为无效统计
			if ( (mid != null && mid.length() > 0)
					|| (pid != null && pid.length() > 0) ) {
				TongjiModeInfo tongjiMode = new TongjiModeInfo();
				tongjiMode.mid = mid;
				tongjiMode.pid = pid;
				tongjiMode.vid = vid;
				tongjiMode.jid = jid;
				tongjiMode.rm = rm;
				
				TongJi.addTongjiMode(tongjiMode);
				// The third-party page statistic is sent only when pid is non-empty, not when only
				// mid is set.
				if ( pid != null && pid.length() > 0 )
					ThirdPartyStat.onPage(page.getContext(), pid);
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.closeloading")) {
			// Hides the loading tips only if that view exists, and answers "0000" either way.
			if ( page.statusTips != null )
				page.statusTips.setVisibility(View.GONE);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (functionName.equals("poco.yuepai.function.selectcity")) {
			String locationId = null;
			// Defaults to 2. Only type 3 turns on district display, so "3" shows districts and any
			// other value, or a parse failure, does not.
			int type = 2;
			try {
				locationId = paramsObj.getString("locationid");
				if ( paramsObj.has("type") ) {
					String strType = paramsObj.getString("type");
					if ( strType != null && strType.length() > 0 )
						type = Integer.parseInt(strType);
				}
			} catch (Exception e) {
			}
			// The local named page shadows the field, and the choice is returned through
			// ChooseCityListener rather than an immediate callback.
			ChooseCityPage page = new ChooseCityPage(this.page.getContext());
			page.setLocationId(locationId);
			page.showDistrict(type == 3);
			page.setOnChooseCityListener(new ChooseCityListener(this));
			Main.getInstance_2().popupPage(page);
		}
	}
}
