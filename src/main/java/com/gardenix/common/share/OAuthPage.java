/*
 * Full-page web view used for an OAuth login flow. startOauth stores a result listener and
 * callback URL, then loads the authorization URL. OAuthWebViewClient and OAuthChromeClient, each
 * built with this page, are installed as the WebView's client callbacks. A title bar with back and
 * close buttons and a horizontal progress bar sit above the web view, and both start GONE. A back
 * press reports cancellation to the listener, and onClose stops and destroys the WebView.
 */
package com.gardenix.common.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class OAuthPage extends BasePage {
    /**
     * Set by startOauth; while it is null, onBack leaves the back press unhandled.
     */
    OAuthPage.OAuthResultListener resultListener;
    TextView titleText;
    private ImageButton backButton;
    private ImageButton closeButton;
    WebView webView;
    ProgressBar progressBar;
    String callbackUrl;

    /**
     * All three constructors build the same view tree through initPid.
     */
    public OAuthPage(Context context) {
        super(context);
        initPid(context);
    }

    public OAuthPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPid(context);

    }

    public OAuthPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPid(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initPid(Context context) {
        // Vertical root filling the page; children stack top to bottom: title bar, progress bar,
        // web view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setBackgroundColor(Color.WHITE);
        addView(mainView, params);

        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        FrameLayout topBar = new FrameLayout(context);
        mainView.addView(topBar, params);
        topBar.setId(1);
        // Title bar starts GONE, so by default only the progress bar slot and the web view take
        // space.
        topBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.LEFT;
        ImageView logoImage = new ImageView(context);
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        logoImage.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.framework_top_bar_bk2)));
        topBar.addView(logoImage, frameParams);

        frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Title is capped at 10 characters by the LengthFilter, which also applies to setText; a
        // 14-character title shows only its first 10.
        titleText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        topBar.addView(titleText, frameParams);

        frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        frameParams.leftMargin = Utils.getRealPixel2(10);
        backButton = new ImageButton(context);
        backButton.setBackgroundResource(R.drawable.framework_back_btn);
        topBar.addView(backButton, frameParams);
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setId(2);

        frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        frameParams.rightMargin = Utils.getRealPixel2(10);
        closeButton = new ImageButton(context);
        closeButton.setBackgroundResource(R.drawable.framework_cancel2_btn);
        topBar.addView(closeButton, frameParams);
        closeButton.setOnClickListener(new OAuthCloseClickListener(this));
        closeButton.setId(3);

        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(5));
        // Horizontal bar with max 100, so progress values read as percentages;
        // Utils.getRealPixel2(5) tall, full width, and GONE at start.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setMinimumHeight(3);
        progressBar.setId(4);
        mainView.addView(progressBar, relativeLayout);
        progressBar.setVisibility(View.GONE);

        relativeLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        mainView.addView(webView, relativeLayout);

        // Cache and database directories come from getDir with mode 0 (MODE_PRIVATE), so they sit
        // in the app's private storage.
        String appCachePath = context.getDir("webcache", 0).getPath();
        webView.getSettings().setAppCachePath(appCachePath);
        // App cache limit is 20971520 bytes, which is 20 × 1024 × 1024.
        webView.getSettings().setAppCacheMaxSize(20971520);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String databasePath = context.getDir("webdatabase", 0).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDatabaseEnabled(true);
        // Form data is saved but passwords are not.
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setPluginsEnabled(true);
        // Focus lets the web view take keyboard input for the login form.
        webView.requestFocus();

        webView.setVerticalScrollBarEnabled(false);
        // Both clients receive this page, so they can reach its package-private fields such as
        // webView, progressBar, titleText and callbackUrl.
        webView.setWebViewClient(new OAuthWebViewClient(this));
        webView.setWebChromeClient(new OAuthChromeClient(this));
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBack() {
        boolean back = false;
        if (resultListener != null) {
            resultListener.onCancel();
            back = true;
        }
        return back;
    }

    @Override
    public void onClose() {
        // Stops loading, drops the drawing cache and destroys the WebView, then nulls the field;
        // the null check makes a second onClose do nothing.
        if (webView != null) {
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onRestore() {
    }

    /**
     * Must run before onClose, while webView is still set. The listener and callback are stored
     * before loadUrl so client callbacks fired by the load already see them.
     */
    public void startOauth(String url, String callBack, OAuthPage.OAuthResultListener listener) {
        resultListener = listener;
        callbackUrl = callBack;
        webView.loadUrl(url);
    }

	/**
	 * Outcome callback for the flow; only onCancel is called in this class (from onBack), while
	 * onResult carries a code string.
	 */
	public interface OAuthResultListener {
	    public void onCancel();
	    public void onResult(String code);
	}
}
