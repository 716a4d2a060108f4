/*
 * Hosts an H5 page in a WebView inside a framework page, with an optional top bar, a bottom
 * navigation bar and a centred loading tip, and serves the page's requests through a JavaScript
 * bridge. A request's callback id and JSON parameters sit in callbackIds and requestParams under a
 * handler-name key. Later steps such as activity results, picture upload and camera conversion
 * read them back by that key and answer through jsBridge.callback, with "0000" for success or
 * "1000" for failure. Calls from native code into the page go out as javascript: URLs through
 * callJs or a direct loadUrl. The screen brightness read at construction is written back on close.
 */
package com.gardenix.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.clip.ClipPage;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.common.serverapi.HttpRquestUtils;
import com.gardenix.common.serverapi.Mbundle;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Base64;
import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.Result;
import com.gardenix.utils.Utils;
import com.gardenix.utils.ZipUtils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.Web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

/**
 * A BasePage whose whole view tree is built in the constructors through initPid; payment, picture
 * upload and camera conversion run on plain threads started from this class.
 */
public class WebViewPage extends BasePage{

    /**
     * Handler names; in the code shown, the camera, upload and QR-scan names are the keys into
     * callbackIds and requestParams.
     */
    public static final String HANDLERNAME_LOGININFO = "poco.yuepai.info.login";
    public static final String HANDLERNAME_DEVICEINFO = "poco.yuepai.info.device";
    public static final String HANDLERNAME_APPINFO = "poco.yuepai.info.app";
    public static final String HANDLERNAME_NETSTATUS = "poco.yuepai.info.netstatus";
    public static final String HANDLERNAME_GETSETTING = "poco.yuepai.info.setting";
    public static final String HANDLERNAME_CHATINFO = "poco.yuepai.info.chat";
    public static final String HANDLERNAME_MACHINECODE = "poco.yuepai.info.machinecode";

    public static final String HANDLERNAME_CHAT = "poco.yuepai.function.chat";
    public static final String HANDLERNAME_CLOSE = "poco.yuepai.function.close";
    public static final String HANDLERNAME_CAMERA = "poco.yuepai.function.camera";
    public static final String HANDLERNAME_BACK = "poco.yuepai.function.back";
    public static final String HANDLERNAME_SHARECARD = "poco.yuepai.function.sharecard";
    public static final String HANDLERNAME_EVENTTJ = "poco.yuepai.function.eventtongji";
    public static final String HANDLERNAME_OPENLINK = "poco.yuepai.function.openlink";
    public static final String HANDLERNAME_LOGOUT = "poco.yuepai.function.logout";
    public static final String HANDLERNAME_LOGIN = "poco.yuepai.function.openloginpage";
    public static final String HANDLERNAME_SHOWTOPBAR = "poco.yuepai.function.showtopbar";
    public static final String HANDLERNAME_SHOWBOTTOMBAR = "poco.yuepai.function.showbottombar";
    public static final String HANDLERNAME_MODULETJ = "poco.yuepai.function.moduletongji";
    public static final String HANDLERNAME_SETSETTING = "poco.yuepai.function.setting";
    public static final String HANDLERNAME_SWITCHTOPAGE = "poco.yuepai.function.switchtopage";
    public static final String HANDLERNAME_BINDACCOUNT = "poco.yuepai.function.bind_account";
    public static final String HANDLERNAME_OPENCHATLIST = "poco.yuepai.function.openchatlist";
    public static final String HANDLERNAME_PAGEREADY = "poco.yuepai.function.notifypageready";
    public static final String HANDLERNAME_QRCODESCAN = "poco.yuepai.function.qrcodescan";
    public static final String HANDLERNAME_WXPAY = "poco.yuepai.function.wxpay";
    public static final String HANDLERNAME_ALIPAY = "poco.yuepai.function.alipay";
    public static final String HANDLERNAME_UPLOADPIC = "poco.yuepai.function.uploadpic";
    public static final String HANDLERNAME_SHAREURL = "poco.yuepai.function.shareurl";
    public static final String HANDLERNAME_CHOOSECITY = "poco.yuepai.function.selectcity";
    public static final String HANDLERNAME_CALLPHONE = "poco.yuepai.function.callphone";
    public static final String HANDLERNAME_QRCODESHOW = "poco.yuepai.function.qrcodeshow";
    public static final String HANDLERNAME_GETGPS = "poco.yuepai.function.getgps";
    public static final String HANDLERNAME_IMAGEBROWSER = "poco.yuepai.function.show_album_imgs";
    public static final String HANDLERNAME_CLOSELOADING = "poco.yuepai.function.closeloading";
    public static final String HANDLERNAME_DEBUG = "poco.yuepai.function.debug";
    public static final String HANDLERNAME_CHECKUPDATE = "poco.yuepai.function.checkupdate";
    public static final String HANDLERNAME_CLEARCACHE = "poco.yuepai.function.clearcache";
    public static final String HANDLERNAME_SETBRIGHTNESS = "poco.yuepai.function.setscreenbrightness";
    public static final String HANDLERNAME_RESETBRIGHTNESS = "poco.yuepai.function.resetscreenbrightness";
    public static final String HANDLERNAME_TTPAYFINISH = "poco.yuepai.function.ttpayfinish";

    private static final int RESERVED_CODE_A = 10;
    private static final int RESERVED_CODE_B = 11;

    View rightButton;
    ImageButton leftButton, closeButton;
    WebView webView;
    TextView titleView;
    /**
     * Pending file-chooser callback; onActivityResult_2 hands it one Uri or null and then clears
     * it, so each chooser result is delivered once.
     */
    public ValueCallback mUploadMessage;
    /**
     * Request codes matched in onActivityResult_2; openCamera launches with UPLOAD_RESULTCODE, so
     * its photo lands in the upload branch, not the camera branch.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int QRCODESCAN_RESULTCODE = 2;
    public static final int CAMERA_RESULTCODE = 3;
    public static final int UPLOAD_RESULTCODE = 4;
    DnImg imageDownloader = new DnImg();

    private OnNavigateListener __listener;

    JavascriptWebViewBridge jsBridge;
    BottomNavigationBar bottomBar;
    StatusTips statusTips;
    ProgressDialog loadingDialog;
    private RelativeLayout topBar;
    /**
     * Only when true does onClose destroy the WebView; otherwise the WebView outlives close.
     */
    private boolean popupPage = false;
    /**
     * Window brightness read at construction; an exactly zero value turns both setBrightness and
     * restoreScreenBrightness into no-ops.
     */
    private float originalBrightness = 0;
    /**
     * One listener shared by every top-bar button, including the ones showTopBar rebuilds.
     */
    private View.OnClickListener buttonClickListener = new ToolbarClickListener(this);

    public ProgressDialog mProgressDialog;
    boolean __navigating = false;
    /**
     * Handler name to the JS callback id of the pending request of that kind; a HashMap keeps one
     * id per name.
     */
    HashMap<String, String> callbackIds = new HashMap<String, String>();
    /**
     * Handler name to that request's parameters; every reader casts the value to JSONObject.
     */
    HashMap requestParams = new HashMap();
    private JavascriptWebViewBridge.CallHandler callHandler = new JsCallDispatcher(this);
    /**
     * One temp file shared by openCamera and the camera and upload result branches, so a second
     * capture overwrites the first.
     */
    String tempImagePath = Utils.getSdcardPath() + "/YYSeller/appdata/cache" + "/webtemp.img";
    Handler handler = new DelayedNavigateHandler(this);
    /**
     * While true, onBack walks WebView history instead of asking the page; onBack clears it only
     * when history runs out.
     */
    boolean backPending = false;
    HttpExecutor.HttpProgressListener uploadProgressListener = new UploadProgressListener(this);

    public static interface OnNavigateListener{
        public void onNavigateComplete(String url);
    }

    public WebViewPage(Context context) {
        super(context);
        initPid(context);
    }

    public WebViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPid(context);
    }

    public WebViewPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPid(context);
    }

    /**
     * Lays out a white vertical LinearLayout with the top bar above the WebView, then adds the
     * bottom bar and the loading tip to this RelativeLayout on top of it. Next it sets up the
     * WebView (JavaScript, DOM storage, app cache, database, geolocation), appends the app version
     * and IMEI to the user agent and registers the bridge as "wst". Ids 1 and 4 are reused across
     * views; RIGHT_OF 1 in showTopBar resolves against leftButton, the id-1 child of topBar.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initPid(Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(0xffffffff);
        addView(ll, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar = new RelativeLayout(context);
        topBar.setId(1);
        topBar.setBackgroundResource(R.drawable.framework_topbar_bg1);
        ll.addView(topBar, lp);
        // Hidden here, but the showTopBar(2) call at the end of this method shows it with the
        // two-button layout and replaces the rightButton built below.
        topBar.setVisibility(View.GONE);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftButton = new ImageButton(getContext());
        leftButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        leftButton.setOnClickListener(buttonClickListener);
        topBar.addView(leftButton, lp);
        leftButton.setId(1);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightButton = new ImageButton(getContext());
        ((ImageButton)rightButton).setButtonImage(R.drawable.framework_closebtn_normal, R.drawable.framework_closebtn_hover);
        rightButton.setOnClickListener(buttonClickListener);
        topBar.addView(rightButton, lp);

        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(0xff000000);
        titleView.setTextSize(18);
        titleView.setText("");
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(titleView, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new BottomNavigationBar(context);
        // Added to this RelativeLayout, not to ll, so it overlays the bottom of the WebView
        // instead of shrinking it.
        addView(bottomBar, lp);
        bottomBar.setId(1);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        statusTips.setId(4);
        addView(statusTips, lp);
        statusTips.setVisibility(View.GONE);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        ll.addView(webView, lp);

        Main.getInstance_2().proxySetting(webView);

        // 保存缓存
        webView.getSettings().setAppCachePath(context.getDir("webcache", 0).getPath());
        // App cache capped at 20 * 1024 * 1024 = 20,971,520 bytes.
        webView.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String databasePath = context.getDir("webdatabase", 0).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(true);
        String userAgentStr = webView.getSettings().getUserAgentString();
        // The suffixes " yueseller/<version>" and " IMEI/<imei>" are appended to whatever user
        // agent the WebView reports by default.
        userAgentStr += (" yueseller/" + Utils.getAppVersion(context));
        userAgentStr += (" IMEI/" + Utils.get_machine_imei());
        webView.getSettings().setUserAgentString(userAgentStr);

        webView.requestFocus();

        // The bridge gets the call dispatcher and a load listener before it is registered, so page
        // scripts reach a fully wired instance.
        jsBridge = new JavascriptWebViewBridge(context, webView);
        jsBridge.setCallHandler(callHandler);
        jsBridge.setPageLoadListener(new WebPageLoadListener(this));
        webView.addJavascriptInterface(jsBridge, "wst");
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));

        // Runs before showTopBar or any brightness change, so originalBrightness holds the
        // window's own value.
        saveScreenBrightness();

        showTopBar(2);
    }

    /**
     * Evaluates getShareJsExpression in the page; the resulting JSON string arrives asynchronously
     * in ShareDataListener.
     */
    final void fetchShareInfo(){//从js调用第三方分享信息

        jsBridge.getJsValue(getShareJsExpression(), new ShareDataListener(this));

    }

    /**
     * The script calls SHARE_INFO.success only when it exists and is a function, passing code "1"
     * or "0", message and share_type as strings. For example, (true, "ok", "t") yields obj.code =
     * "1", obj.message = "ok" and obj.share_type = "t".
     */
    final String buildShareCallbackScript(boolean result, String message, String share_type){
        String evalStr = "(function(){"
                + "if(window.__YUEYUE__APP__.SHARE_INFO && window.__YUEYUE__APP__.SHARE_INFO &&  typeof window.__YUEYUE__APP__.SHARE_INFO.success == 'function') { "
                + "var obj = new Object();"
                + "obj.code = \"" + (result ? 1 : 0) + "\";"
                + "obj.message = \"" + message + "\";"
                + "obj.share_type = \"" + share_type + "\";"
                + " window.__YUEYUE__APP__.SHARE_INFO.success(obj);"
                + "}"
                + "})()";
        return evalStr;
    }

    /**
     * Pops up a picker limited to maxNumber; cancel goes to a listener holding this page, and
     * choose to one that also keeps the picker.
     */
    void openPhotoPicker(int maxNumber){
        PhotoPickerPage picker = new PhotoPickerPage(getContext());
        picker.setChooseMaxNumber(maxNumber);
        // 可选多张时用多选模式
        if(maxNumber > 1){
            picker.setMode(1);
        }else{
            picker.setMode(0);
        }
        picker.setOnCancelListener(new PhotoPickerCancelListener(this));
        picker.setOnChooseListener(new PhotoPickerChooseListener(this, picker));
        Main.getInstance_2().popupPage(picker);
    }

    final void showLoading(){
        statusTips.showLoading();
    }

    /**
     * Answers the pending camera request with the photo as Base64 JPEG: decode at 800, scale to
     * 800, compress at quality 100, then encode with android.util.Base64.DEFAULT, which breaks
     * lines every 76 characters. A failed decode or encode sends "1000". With no stored camera
     * callback id, nothing is sent.
     */
    final void handleCameraResult(String imgPath){

        String callbackId = (String) callbackIds.get(HANDLERNAME_CAMERA);
        String result = "1000";
        if(callbackId != null){
            Bitmap bmp = null;
            bmp = Utils.decodeFile(imgPath, 800);
            if(bmp != null){
                System.gc();
                bmp = Utils.scaleBitmap(bmp, 800);
                if(bmp != null){
                    System.gc();
                }
            }
            if(bmp != null){
                try{
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    String base64 = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);
                    baos.close();

                    HashMap data = new HashMap();
                    data.put("imgbase64", base64);
                    jsBridge.callback(callbackId, "0000", data);
                }catch(Exception e){
                    jsBridge.callback(callbackId, result, null);
                }
            }else{
                jsBridge.callback(callbackId, result, null);
            }
        }
    }

    /**
     * ShareSendListener is registered before sending so the send result reaches this page;
     * shareUrlToWx receives image, path, title, desc and timeline, in that order.
     */
    final void shareBitmapToWx(Bitmap image, String title, String desc, String url, String path, boolean timeline){
        ShareReflect shareRef = ShareReflect.getInstance(getContext());
        shareRef.setOnSendListener(new ShareSendListener(this));
        shareRef.shareUrlToWx(image, path, title, desc, timeline);
    }

    /**
     * Writes the saved value back to the window; a saved -1 (the platform's no-override value)
     * passes the check and returns brightness control to the system.
     */
    final void restoreScreenBrightness(){
        if(Math.abs(originalBrightness) > 0){
            WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
            lp.screenBrightness = originalBrightness;
            ((Activity)getContext()).getWindow().setAttributes(lp);
        }
    }
    private void saveScreenBrightness(){
        originalBrightness = ((Activity)getContext()).getWindow().getAttributes().screenBrightness;
    }

    /**
     * Fires the pending navigation listener once and then clears it, so a later load cannot fire
     * it again.
     */
    private void notifyNavigateComplete(String url){
        if(__listener != null){
            __listener.onNavigateComplete(url);
            __listener = null;
        }
    }

    /**
     * paramsBase64 is first URL-decoded and then Base64-decoded into the plain parameter string.
     * Result.sResult is reset to null before PayThread starts, so this payment begins with no
     * result set.
     */
    void startWxPay(String paramsBase64, String pid) {
        String payParams = URLDecoder.decode(paramsBase64);
        payParams = new String(Base64.decode(payParams));
        PLog.out("dev", "支付params:" + payParams);
        Result.sResult = null;
        PayThread payThread = new PayThread(this,payParams, pid);
        payThread.start();
    }

    /**
     * Sends a GET with payment_no and retries once when the first reply is null. It returns the
     * JSON "status" string; "-2" when both attempts return null; "0" when the reply has no status
     * or an IO or JSON error occurs.
     */
    String queryWxPayResult(String paymentNo) {
        String ret = "0";
        try {
            Mbundle mb = new Mbundle();
            mb.add("payment_no", paymentNo);
            HttpRquestUtils httpUtils = new HttpRquestUtils();
            String url = "https://pay.shop.example/ecpay/tenpay_wxapp_return_verify.php";
            String result = httpUtils.openUrl(url, "GET", mb);
            if(result == null) {
                result = httpUtils.openUrl(url, "GET", mb);
            }
            PLog.out("dev","WXPayResult:" + result);
            if(result != null) {
                JSONObject json = new JSONObject(result);
                if(json.has("status")) {
                    ret = json.getString("status");
                }
            } else {
                ret = "-2";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Starts the system camera writing to tempImagePath. Deleting the old file first means
     * onActivityResult_2's exists check passes only for a new capture. If no camera activity can
     * start, the upload callback gets "1000".
     */
    final void openCamera(){
        File dir = new File(Utils.getSdcardPath() + "/YYSeller/appdata/cache");
        if(!dir.exists()){
            dir.mkdirs();
        }
        File imgFile = new File(tempImagePath);
        if(imgFile.exists()){
            imgFile.delete();
        }
        Uri fileUri = Uri.fromFile(imgFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        try{
            ((Activity)getContext()).startActivityForResult(intent, UPLOAD_RESULTCODE);
        }catch(Exception e){
            String callbackId = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
            String result = "1000";
            jsBridge.callback(callbackId, result, null);
        }
    }

    /**
     * Maps 0..255 to the window's 0..1 scale; for example, 128 gives 128/255 ≈ 0.502. It is
     * guarded by the same nonzero check as restoreScreenBrightness.
     */
    final void setBrightness(int brightness){
        if(Math.abs(originalBrightness) > 0){
            WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
            lp.screenBrightness = (float)brightness / 255f;
            ((Activity)getContext()).getWindow().setAttributes(lp);
        }
    }

    /**
     * Builds a JS object literal from params, wrapping String values in single quotes and using
     * the string form of every other value. For example, {url="a", n=3} gives
     * javascript:_AppCallJSFunc('f',{url:'a',n:3}); key order follows HashMap iteration, not
     * insertion. Null or empty params produce a call with the function name only.
     */
    public void callJs(String function, Map params){
        String paramsStr = "";
        String jsStr = "";

        if(params != null){
            Set<Map.Entry> entry = params.entrySet();
            for(Map.Entry item : entry){
                if(paramsStr.length() > 0){
                    paramsStr += ",";
                }
                Object value = item.getValue();
                String valStr = item.getValue() + "";
                if(value instanceof String){
                    valStr = "'" + valStr + "'";
                }
                paramsStr += ((String)item.getKey() + ":" + valStr);
            }
        }

        if(paramsStr.length() > 0){
            jsStr = "javascript:_AppCallJSFunc('" + function + "',{" + paramsStr + "});";
        }else{
            jsStr = "javascript:_AppCallJSFunc('" + function + "');";
        }
        PLog.out("callJs:" + jsStr);
        webView.loadUrl(jsStr);
    }

    public void clearHistory(){
        if(webView != null){
            webView.clearHistory();
        }
    }

    /**
     * Logs and loads; after onClose has destroyed and nulled the WebView it does nothing.
     */
    public void loadUrl(String url){
        PLog.out("loadUrl:" + url);
        if(webView != null){
            webView.loadUrl(url);
        }
    }

    public void logOut(){
        callJs("web_logout", null);
    }

    /**
     * Tells the page to move to url through web_nav_page with type inner_page, then loads url
     * directly after 2000 ms whatever the page did. The listener replaces any earlier one.
     */
    public void navigateTo(String url, OnNavigateListener listener){
        if(url != null){
            __navigating = true;
            __listener = listener;
            Map params = new HashMap();
            params.put("url", url);
            params.put("type", "inner_page");
            callJs("web_nav_page", params);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            }, 2000);
        }
    }


    /**
     * Same as the two-argument form, adding app_page_name only when pagename is non-null.
     */
    public void navigateTo(String url,String pagename, OnNavigateListener listener){
        if(url != null){
            __navigating = true;
            __listener = listener;
            Map params = new HashMap();
            params.put("url", url);
            params.put("type", "inner_page");
            if(pagename != null){
                params.put("app_page_name", pagename);
            }
            callJs("web_nav_page", params);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            }, 2000);
        }
    }

    /**
     * Key events are never consumed here.
     */
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Routes results by request code; unknown codes return false. FILECHOOSER passes the Uri, or
     * null when cancelled or empty, to mUploadMessage, and returns false when nothing is pending.
     * QRCODESCAN replies "0000" with scanresult taken from the "result" extra, otherwise "1000".
     * CAMERA and UPLOAD need RESULT_OK and an existing temp file; otherwise the matching callback
     * gets "1000".
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode,Intent data) {
        boolean handled = false;
        if(requestCode == FILECHOOSER_RESULTCODE) {//上传图片
            if (null == mUploadMessage)
                return false;
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null: data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            handled =  true;
        } else if(requestCode == QRCODESCAN_RESULTCODE){//扫描二维码
            String callbackId = (String) callbackIds.get(HANDLERNAME_QRCODESCAN);
            // With no pending scan request the result is swallowed but still reported as handled.
            if(callbackId == null){
                handled = true;
            }else{
                String result = "1000";
                if(data != null && resultCode == Activity.RESULT_OK){
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        String str = bundle.getString("result");
                        HashMap hmap = new HashMap();
                        hmap.put("scanresult", str);
                        result = "0000";
                        // Returns at once so the "1000" reply below is not sent as well.
                        jsBridge.callback(callbackId, result, hmap);
                        return true;
                    }
                }
                jsBridge.callback(callbackId, result, null);
                handled = true;
            }
        }else if(requestCode == CAMERA_RESULTCODE){//照相
            boolean isFileExist = false;
            File imgFile = new File(tempImagePath);
            if(!imgFile.exists()){
            }else{
                isFileExist = true;
            }
            if(resultCode == Activity.RESULT_OK && isFileExist){
                // 暂时给文件发放子线程去转换

                JSONObject params = (JSONObject) requestParams.get(HANDLERNAME_CAMERA);
                String format = null;
                try {
                    if(params != null){
                        format = params.getString("format");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only format "base64" is processed: a progress dialog appears and
                // DismissProgressTask does the work on a new thread. A missing or other format
                // answers "1000".
                if(format != null && format.equals("base64")){
                    // Any earlier dialog is dismissed first so two never stack.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    mProgressDialog = ProgressDialog.show(getContext(), "", "正在处理图片...");
                    Thread t = new Thread(new DismissProgressTask(this));
                    t.start();
                    handled = true;
                }else{
                    String callbackId = (String) callbackIds.get(HANDLERNAME_CAMERA);
                    String result = "1000";
                    jsBridge.callback(callbackId, result, null);
                    handled = true;
                }
            }else{
                String callbackId = (String) callbackIds.get(HANDLERNAME_CAMERA);
                String result = "1000";
                jsBridge.callback(callbackId, result, null);
                handled = true;
            }
        }else if(requestCode == UPLOAD_RESULTCODE){
            boolean isFileExist = false;
            File imgFile = new File(tempImagePath);
            if(!imgFile.exists()){
            }else{
                isFileExist = true;
            }
            if(resultCode == Activity.RESULT_OK && isFileExist){
                // The capture goes through as a one-element array, so handleUploadPic's
                // crop-or-upload rules apply to it.
                handleUploadPic(new String[]{tempImagePath});
                handled = true;
            }else{
                String callbackId = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
                String result = "1000";
                jsBridge.callback(callbackId, result, null);
                handled = true;
            }

        }
        return handled;
    }

    /**
     * Back works in two phases. With backPending false, it asks the page for window.AppCanPageBack
     * (answered later in BackKeyListener) and consumes the key. With backPending true, it steps
     * back in WebView history. With no history or no WebView, it clears the flag and returns false
     * so the framework handles back.
     */
    @Override
    public boolean onBack() {
        boolean handled = true;

        if (backPending) {
            if (webView == null || !webView.canGoBack()) {
                backPending = false;
                handled = false;
            } else {
                webView.goBack();
            }

        }else{
            jsBridge.getJsValue("window.AppCanPageBack", new BackKeyListener(this));
        }

        return handled;
    }

    /**
     * Only popup pages tear down their WebView: the bridge is closed, loading stops, and the
     * WebView is destroyed and nulled. Brightness is restored in every case before the base close.
     */
    @Override
    public void onClose() {
        if(webView != null && popupPage){
            jsBridge.close();
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        restoreScreenBrightness();
        super.onClose();
    }

    @Override
    public void onRestore() {
    }

    /**
     * The H5 page says it has drawn itself (notifypageready): the loading tip goes.
     */
    final void setPageReady(String readyPage){
        PLog.out("pageReady:" + readyPage);
        if(statusTips != null){
            statusTips.setVisibility(View.GONE);
        }
    }

    public void setBottomBarVisible(boolean visible){
        if(bottomBar != null){
            bottomBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Decides whether onClose destroys the WebView, so it has to be set before the page closes.
     */
    public void setPopupPage(boolean popup){
        this.popupPage = popup;
    }

    /**
     * Style 0 hides the bar. Style 2 puts a close button right of the back button (id 1), a "more"
     * button at the far right, and narrows the title to 300. Any other value shows a single close
     * button at the far right. Both visible styles first remove the current right and close
     * buttons, so repeated calls rebuild them rather than stack them.
     */
    public void showTopBar(int style){
        if(style == 0){
            topBar.setVisibility(View.GONE);
        }else{
            topBar.setVisibility(View.VISIBLE);
            if(style == 2){
                topBar.removeView(rightButton);
                if(closeButton != null){
                    topBar.removeView(closeButton);
                    closeButton = null;
                }
                titleView.getLayoutParams().width = Utils.getRealPixel2(300);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // 放在id为1的返回按钮右边
                lp.addRule(RelativeLayout.RIGHT_OF, 1);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                ImageButton rightBtn = new ImageButton(getContext());
                rightBtn.setButtonImage(R.drawable.framework_closebtn_normal, R.drawable.framework_closebtn_hover);
                topBar.addView(rightBtn, lp);
                rightBtn.setOnClickListener(buttonClickListener);
                // rightButton now refers to this button, so the next call removes it.
                rightButton = rightBtn;

                lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                closeButton = new ImageButton(getContext());
                closeButton.setButtonImage(R.drawable.webview_morebtn_normal, R.drawable.webview_morebtn_press);
                closeButton.setOnClickListener(buttonClickListener);
                topBar.addView(closeButton, lp);
            }else{
                topBar.removeView(rightButton);
                if(closeButton != null){
                    topBar.removeView(closeButton);
                    closeButton = null;
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                rightButton = new ImageButton(getContext());
                ((ImageButton) rightButton).setButtonImage(R.drawable.framework_closebtn_normal, R.drawable.framework_closebtn_hover);
                rightButton.setOnClickListener(buttonClickListener);
                topBar.addView(rightButton, lp);
            }
        }
    }

    /**
     * Publishes token, user id and expiry on the page as window.__YUE_APP_USER_INFO__. A
     * JSONException keeps the fields put before it; with no WebView nothing is sent.
     */
    public void updateJsLoginInfo(){
        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("token", Configure.getLoginToken());
            loginInfo.put("user_id", Configure.getLoginUid());
            loginInfo.put("token_expirein", Configure.getLoginTokenExpireIn());
        } catch (JSONException e) {
        }
        // token不写入日志，不经过loadUrl()
        if(webView != null){
            webView.loadUrl("javascript:window.__YUE_APP_USER_INFO__ = " + loginInfo.toString() + ";");
        }
    }

    /**
     * The expression returns SHARE_INFO serialized as JSON when it is defined. Otherwise it
     * returns a built {"content": ..., "img": ...} string using the first img element's src and
     * the first element named description's content, each "" when absent.
     */
    private String getShareJsExpression(){
        String getShareJsExpresstion = "(function(){"
                + "if(window.__YUEYUE__APP__ && window.__YUEYUE__APP__.SHARE_INFO) {"
                + "return JSON.stringify(window.__YUEYUE__APP__.SHARE_INFO);"
                + "}else{"
                + "var result=\"\";"
                + "var imgSrc =\"\";"
                + "var contentStr =\"\";"
                + "var arr = document.getElementsByTagName('img');"
                + "if(arr.length > 0){"
                +  "imgSrc = arr[0].src; "
                +  "if(imgSrc == null){ "
                +   "imgSrc = \"\";}"
                + "}"
                + "var contentArr = document.getElementsByName('description');"
                + "if(contentArr.length > 0){"
                +  "contentStr = contentStr + contentArr[0].content;"
                +   "if(contentStr == null){"
                +       "contentStr = \"\";}"
                + "}"
                + "var result = \"{\\\"content\\\": \\\"\"+contentStr+\"\\\",\\\"img\\\": \\\"\"+imgSrc+\"\\\"}\";"
                + "return result;"
                + "}})()";
        return getShareJsExpresstion;
    }

    // operation为modify_headicon(修改头像)或modify_cardcover(修改封面)时先裁剪，否则直接上传
    void handleUploadPic(String[] picPath){
        // A photoSize of 0 (absent, unreadable or zero) fails with a toast and "1000" before any
        // crop or upload. Cropping uses only picPath[0]: modify_headicon calls setImage and
        // modify_cardcover a rectangle at ratio 0.75.
        String callbackId = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
        JSONObject params = (JSONObject) requestParams.get(HANDLERNAME_UPLOADPIC);
        String operation = null;
        int photoSize = 0;
        try {
            if(params != null){
                if(params.has("operation")){
                    operation = params.getString("operation");
                }
            }
            if(params != null){
                if(params.has("photosize")){
                    photoSize = params.getInt("photosize");
                }
            }
        } catch (JSONException e) {
        }

        if(photoSize == 0){
            Toast.makeText(getContext(), "参数错误！", Toast.LENGTH_LONG).show();
            jsBridge.callback(callbackId, "1000", null);
        }else if(operation != null && operation.equals("modify_headicon")){

            ClipPage clipPage = new ClipPage(getContext());
            clipPage.setImage(picPath[0], photoSize);
            clipPage.addOnClipListener(new ClipImageListener(this,clipPage,callbackId));
            Main.getInstance_2().popupPage(clipPage);
        } else if(operation != null && operation.equals("modify_cardcover")){

            ClipPage clipPage = new ClipPage(getContext());
            clipPage.setRectangleImage(picPath[0], 0.75f, photoSize);
            clipPage.addOnClipListener(new ClipImageListener(this, clipPage, callbackId));
            Main.getInstance_2().popupPage(clipPage);
        }else{
            this.uploadPicturesAsync(picPath);

        }

    }

    /**
     * Unless is_async_upload is "1" or "true", a progress dialog is shown, replacing any earlier
     * one; either way the upload runs on a new thread through UploadImagesTask.
     */
    void uploadPicturesAsync(String[] picPath){
        boolean uploadAsync = false;
        JSONObject params = (JSONObject) requestParams.get(HANDLERNAME_UPLOADPIC);
        if(params != null){
            try {
                if(params.has("is_async_upload")){
                    String is_async_upload = params.getString("is_async_upload");
                    uploadAsync = (is_async_upload.equals("1") || is_async_upload.equals("true"));
                }
            } catch (JSONException e) {}
        }

        if (!uploadAsync) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mProgressDialog = ProgressDialog.show(getContext(), "", "图片上传中...");
            mProgressDialog.show();
        }
        Thread t = new Thread(new UploadImagesTask(this,picPath));
        t.start();
    }

    /**
     * On success, answers the pending upload request with "0000", imgs (an array of {url}) and
     * content, then returns true. Any failure sends nothing and returns false, and the method
     * returns false at once when no callback id is stored. Temp JPEGs made by the resize pass are
     * deleted before returning.
     */
    boolean uploadImages(String[] picPath, HttpExecutor.HttpProgressListener progressListener){
        JSONObject params = (JSONObject) requestParams.get(HANDLERNAME_UPLOADPIC);
        String callbackId = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
        String content = null;
        String remote_html_url = null;
        int photoSize = 0;
        boolean is_zip = false;
        boolean result = false;

        // The user id feeds both the hash and the poco_id field of web_params.
        String poco_id = Configure.getLoginUid();
        if(callbackId == null || callbackId.length() == 0){
            return false;
        }
        String hash = "";

        try {
            if(params.has("content")){
                content = params.getString("content");
            }
            if(params.has("url")){
                remote_html_url = params.getString("url");
            }
            if(params.has("photosize")){
                photoSize = params.getInt("photosize");
            }
            if(params.has("is_zip")){
                String is_zip_str = params.getString("is_zip");
                is_zip = (is_zip_str.equals("1") || is_zip_str.equals("true"));
            }
        } catch (JSONException e) {
        }

        //先按照photoSize的大小缩放上传文件
        ArrayList<String> datasWrap;
        ArrayList<String> filesGeneratedTemp;

        datasWrap = new ArrayList<String>();
        filesGeneratedTemp = new ArrayList<String>();

        String path = "";
        String photoPaths = "";
        // photoSize is capped at Utils.getMaxOutputPhotoSize(). Each input is then kept as-is or
        // re-encoded, and the resulting list replaces picPath, so a file that fails here is
        // dropped from the upload.
        if(photoSize > 0){
            int maxSize = Utils.getMaxOutputPhotoSize();
            if (photoSize > maxSize){
                photoSize = maxSize;//以最大为基准
            }
            PLog.out(("photoSize:" + photoSize));
            for (int i = 0; i < picPath.length; i++) {
                Bitmap bmp = null;
                path = picPath[i];

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // A file is kept as-is only if its bounds decode, its longer side fits
                    // photoSize, its MIME type is known and not GIF, and its path is not already
                    // in photoPaths. For photoSize 1200: a 1000x800 JPEG is kept, while a
                    // 3000x2000 JPEG, any GIF, or a repeated path is re-encoded. photoPaths is a
                    // comma-joined string tested with contains.
                    if (options.outHeight > 0 && options.outWidth > 0 && (options.outHeight > options.outWidth ? options.outHeight : options.outWidth) <= photoSize && options.outMimeType != null && !options.outMimeType.equals("image/gif") && !photoPaths.contains(path)) {
                        PLog.out("no resize");
                        datasWrap.add(path);
                        photoPaths += path + ",";
                    } else {
                        // The name joins a yyyyMMddHHmmss timestamp, a random number from 0 to
                        // 9999 and the loop index, so files made in the same second still differ
                        // by index.
                        String dateTimeStr = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.CHINA).format(new Date());
                        String randomNum = String.format(Locale.CHINA, "%d",
                                (int) (Math.random() * 10000));
                        String fileName = dateTimeStr + randomNum + i + ".jpg";

                        String dirPath = Utils.getSdcardPath()+"/YYSeller/appdata/cache";
                        File dirFile = new File(dirPath);

                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }
                        String filePath = dirPath+fileName;
                        // Decoding at photoSize can already shrink the image; scaleBitmap runs
                        // only while a side still exceeds photoSize, and a null result from it
                        // keeps the decoded bitmap.
                        bmp = Utils.decodeFile(path, photoSize);

                        if (bmp != null
                                && (bmp.getWidth() > photoSize || bmp
                                .getHeight() > photoSize)) {
                            Bitmap tmpbmp = Utils.scaleBitmap(bmp,
                                    photoSize);
                            if (tmpbmp != null) {
                                bmp = tmpbmp;
                            }
                        }
                        if(bmp != null){
                            FileOutputStream fos = new FileOutputStream(filePath);
                            // Recorded before compress, so the cleanup loop deletes the file even
                            // when compress or close throws.
                            filesGeneratedTemp.add(filePath);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                            fos.close();
                            datasWrap.add(filePath);
                        }
                    }
                } catch (Exception e) {
                }
            }
            picPath = datasWrap.toArray(new String[datasWrap.size()]);
        }
        // The hash is the md5 of the user id followed by a fixed suffix, sent to the server along
        // with the other web_params.
        hash = Utils.md5sum(poco_id + "UPLOAD_HASH_SALT");
        HashMap extraProperties = new HashMap();

        HashMap results = new HashMap();
        JSONObject web_params = new JSONObject();
        try {
            web_params.put("os" , "android");
            web_params.put("os_ver",  Build.VERSION.RELEASE);
            web_params.put("client_ver", Utils.getAppVersionNoSuffix(getContext()));
            web_params.put("hash", hash);
            web_params.put("poco_id", poco_id);
            web_params.put("role", "yueseller");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extraProperties.put("params",web_params.toString());   // 注意后台传参时是params
        try{
            // When is_zip is "1" or "true", every file is packed into upload.zip and uploaded
            // once; otherwise each file is uploaded separately.
            if(is_zip){
                ArrayList datas = new ArrayList();
                for (int i = 0; i < picPath.length; i++) {
                    datas.add(picPath[i]);
                }

                String filePath = Utils.getSdcardPath()+"/YYSeller/appdata/cache";
                File dirFile = new File(filePath);

                boolean mkDir=true;
                if(!dirFile.exists()){
                    mkDir=dirFile.mkdirs();
                }
                if(!mkDir){
                    // throw null raises a NullPointerException that the outer catch swallows, so
                    // result stays false and no callback is sent.
                    throw null;
                }
                String zipFilePath=filePath+"/upload.zip";
                // 把所有要上传的照片打包成zip文件
                ZipUtils zp=new ZipUtils();
                boolean packResult=zp.zipFiles(datas, zipFilePath);
                if(packResult){
                    if (Web.uploadImages(
                            remote_html_url,
                            new String[]{ zipFilePath},
                            extraProperties, results,progressListener)) {
                        new File(zipFilePath).delete();
                        // Every URL in the "urls" entry of results becomes one {url} element of
                        // imgs.
                        String[] fileUrlList = (String[])results.get("urls");
                        JSONArray imgs = new JSONArray();
                        for (int i = 0; i < fileUrlList.length; i++) {
                            JSONObject data = new JSONObject();
                            try {
                                data.put("url", fileUrlList[i]);
                                imgs.put(data);
                            } catch (JSONException e2) {
                            }
                        }

                        HashMap hmap = new HashMap();
                        hmap.put("imgs", imgs);
                        hmap.put("content",content);
                        jsBridge.callback(
                                callbackId, "0000", hmap);
                        result = true;
                    }

                    new File(zipFilePath).delete();

                }else{
                    throw null;
                }
            }else{
                // Each successful upload contributes its first returned URL and a failed file is
                // skipped. The callback goes out if at least one file succeeded, so 2 successes
                // out of 3 give an imgs array of 2.
                ArrayList datas = new ArrayList();
                for (int i = 0; i < picPath.length; i++) {
                    if (Web.uploadImages(
                            remote_html_url,
                            new String[]{ picPath[i]},
                            extraProperties, results,progressListener)) {
                        String[] fileUrlList = (String[])results.get("urls");
                        if(fileUrlList != null && fileUrlList.length > 0){
                            datas.add(fileUrlList[0]);
                        }
                    }
                }
                if(datas.size() > 0){
                    String[] fileUrlList = (String[])datas.toArray(new String[datas.size()]);
                    JSONArray imgs = new JSONArray();
                    for (int i = 0; i < fileUrlList.length; i++) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("url", fileUrlList[i]);
                            imgs.put(data);
                        } catch (JSONException e2) {
                        }
                    }

                    HashMap hmap = new HashMap();
                    hmap.put("imgs", imgs);
                    hmap.put("content",content);
                    jsBridge.callback(
                            callbackId, "0000", hmap);
                    result = true;
                }
            }

        }catch (Exception e){}

        // Runs after either branch and after any swallowed exception; only files the resize pass
        // generated are deleted, never the caller's inputs.
        for (int i = 0; i < filesGeneratedTemp.size(); i++) {
            new File(filesGeneratedTemp.get(i)).delete();
        }
        return result;
    }
}
