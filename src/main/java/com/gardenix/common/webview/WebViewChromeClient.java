/*
 * Connects a WebView to WebViewPage. It shows JavaScript alert and confirm as native dialogs,
 * keeps titleView in step with page titles, and handles file-input requests. Each openFileChooser
 * overload stores the WebView's ValueCallback in page.mUploadMessage and starts a chooser for
 * result with request code 1. The picked file reaches the page only if the activity's result
 * handling passes it to that callback. Prompt, before-unload and timeout events are only logged
 * before the default handling.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gardenix.yyseller.PLog;

class WebViewChromeClient extends WebChromeClient {
    final WebViewPage page;

    WebViewChromeClient(WebViewPage page) {
        this.page = page;
    }

    public void openFileChooser(ValueCallback valueCallback) {
        PLog.out("openFileChooser");
        page.mUploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // This overload receives no accept type, so only images are offered.
        i.setType("image/*");
        ((Activity) page.getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        PLog.out("openFileChooser:" + acceptType);
        page.mUploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        ((Activity) page.getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    /**
     * capture is ignored, so this overload shows the same chooser as the two-argument overload.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        PLog.out("openFileChooser:" + acceptType);
        page.mUploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        ((Activity) page.getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog alertDialog = new AlertDialog.Builder(page.getContext()).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new JsAlertOkListener(this, result));
        alertDialog.setOnCancelListener(new JsAlertCancelListener(this, result));
        alertDialog.show();
        // True means the app owns this alert, so one of the listeners must confirm or cancel the
        // JsResult or the page's script stays blocked.
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        PLog.out("onJsBeforeUnload:" + message);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        PLog.out("onJsConfirm:" + message);
        AlertDialog alertDialog = new AlertDialog.Builder(page.getContext()).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new JsConfirmOkListener(this, result));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new JsConfirmCancelListener(this, result));
        // Cancelling, for example with back, also answers the JsResult, just like the negative
        // button.
        alertDialog.setOnCancelListener(new JsConfirmDismissListener(this, result));
        alertDialog.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        PLog.out("onJsPrompt:" + message);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        PLog.out("onJsTimeout");
        return super.onJsTimeout();
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Updates arrive while the page loads, and WebPageLoadListener sets the same view again
        // when the page finishes.
        if (page.titleView != null)
            page.titleView.setText(title);
        super.onReceivedTitle(view, title);
    }
}
