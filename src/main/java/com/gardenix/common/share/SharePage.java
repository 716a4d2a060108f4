/*
 * Builds a bottom-anchored share sheet entirely in code: a title, an optional subtitle, a
 * horizontally scrolling row of five share buttons, a second row of QR code, copy link, report and
 * refresh buttons, a cancel button, and a centered loading overlay. Callers fill the shared share
 * fields through setShareParams or setShareInfo before the user taps anything. Every button, the
 * content area and the page backdrop all route clicks to one ShareClickListener. The
 * package-private methods are entry points for same-package helpers: prepareAndShare shows the
 * overlay and starts ShareRunnable on a background thread, and shareToSina and shareBitmapToWx
 * register a result listener on the ShareReflect singleton before sending. onShareResult is the
 * common end point that notifies the page listener, calls back into JavaScript and closes the page
 * on success.
 */
package com.gardenix.common.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import com.gardenix.yyseller.R;

public class SharePage extends BasePage {
    /**
     * Fallback icon that setShareParams substitutes whenever the supplied icon is null or empty.
     */
    private final String defaultIconUrl = "http://cdn.shareapp.example/android/share_default_icon.png";
    private LinearLayout contentLayout;
    private QrSharePanel shareDialogView;
    private LinearLayout loadingLayout;
    /**
     * Package-private rather than private, so same-package helpers such as the click listener and
     * the QR panel can reach the dialog and the buttons.
     */
    Dialog shareDialog;
    TextView cancelButton;
    MenuButton weixinFriendButton, weixinMomentsButton, qqFriendButton, qqZoneButton, sinaWeiboButton;
    MenuButton qrCodeButton, copyLinkButton, reportButton, refreshButton;
    /**
     * The share fields below are assigned only in setShareParams and keep their last values until
     * it is called again.
     */
    String shareContent;
    String shareTitle;
    String shareImageUrl;
    String shareLinkUrl;
    String qrcodeUrl;
    private TextView titleView;
    private TextView subtitleView;
    String userId;
    /**
     * Both are set together by setJsCallbackParams; a null jsCallbackName means onShareResult
     * makes no JavaScript call.
     */
    private String jsCallbackSourceId;
    private String jsCallbackName;
    /**
     * Comes from the shareCb argument of setShareParams and is passed as the first argument of
     * ShareReflect.shareToSina.
     */
    private String sinaContent;
    Context context;
    /**
     * Static and bound to the main looper, so work posted from background threads runs on the UI
     * thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    private View.OnClickListener clickListener;
    /**
     * These statistics ids are copied into the TongjiModeInfo built in the constructor.
     */
    private static final String tongjiPid = "8220054";
    private static final String tongjiMid = "822OT04002";

    public SharePage(Context context) {
        super(context);
        // Must be created before initPid runs, because initPid attaches this listener to every
        // view it builds; reversing the order would leave all of them with a null listener.
        this.clickListener = new ShareClickListener(this);
        this.context = context;
        initPid(this.context);
        TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
        tongjiModeInfo.pid = tongjiPid;
        tongjiModeInfo.mid = tongjiMid;
        setTongJiInfo(tongjiModeInfo);
    }

    public void getSharePoints(){

    }

    /**
     * shareListener hears about every result, successful or not. The JavaScript callback, the
     * background ShareCallbackTask and closing the page happen only on success, so after a failed
     * share the page stays open and the user can try again.
     */
    final void onShareResult(boolean isSuccess, String shareSource, String type, String url, String imagePath) {
        if (shareListener != null) {
            shareListener.onShareCallBack(isSuccess, shareSource, type);
        }
        if (isSuccess) {
            if (jsCallbackName != null) {
                HashMap<String, String> jsCallbackMap = new HashMap<>();
                jsCallbackMap.put("user_id", Configure.getLoginUid());
                jsCallbackMap.put("soure_id", jsCallbackSourceId);
                jsCallbackMap.put("share_type", type);
                // share_link is left out of the map entirely when url is null, rather than being
                // stored as a null value.
                if (url != null) {
                    jsCallbackMap.put("share_link", url);
                }
                Main.getInstance_2().callJs(jsCallbackName, jsCallbackMap);
            }
            // ShareCallbackTask runs on its own thread so that closing the page in the next line
            // does not wait for it.
            new Thread(new ShareCallbackTask(this, type, imagePath, url)).start();
            Main.getInstance_2().closePopupPage(this);
        }
    }


    /**
     * The listener is registered before the send so that the result comes back to this page;
     * sinaContent from setShareParams goes first and text second.
     */
    void shareToSina(String text) {
        ShareReflect shareReflect = ShareReflect.getInstance(this.context);
        shareReflect.setOnSendListener(new SinaShareResultListener(this));
        shareReflect.shareToSina(this.sinaContent, text);
    }

    /**
     * The overlay is made visible before the worker thread starts, so it covers the whole wait.
     * This method never hides it again; setLoadingVisible(false) has to be called when the work
     * ends.
     */
    void prepareAndShare(boolean isMoment) {
        setLoadingVisible(true);
        new Thread(new ShareRunnable(this, isMoment)).start();
    }

    /**
     * Sends the current shareLinkUrl, shareContent and shareTitle, so setShareParams must have run
     * first; the isMoment flag is passed to both the result listener and the send call.
     */
    void shareBitmapToWx(final boolean isMoment, final Bitmap bitmap) {
        ShareReflect shareReflect = ShareReflect.getInstance(this.context);
        shareReflect.setOnSendListener(new WxShareResultListener(this, isMoment));
        shareReflect.shareUrlToWx(bitmap, shareLinkUrl, shareContent, shareTitle, isMoment);
    }

    /**
     * Builds a name from a 14-digit timestamp, an underscore and a random integer from 0 to 99999,
     * giving for example ".../imageCahe/<timestamp>_4821.jpg". The cache directory is created if
     * it is missing.
     */
    @SuppressLint("SimpleDateFormat")
    String createImageCachePath(String url) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String path = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String datetime = dateFormat.format(new Date()) + "_" + (int) (Math.random() * 100000);
        datetime = datetime.replaceAll(" ", "_");
        datetime = datetime.replaceAll(":", "_");
        File cacheFile = new File(datetime);
        return path + "/" + cacheFile.getName() + ".jpg";
    }

    /**
     * Returns null for a null path or for an imageSize of zero or below; otherwise it returns
     * whatever compressImageFile returns, which may be the original path unchanged.
     */
    String getCompressedImagePath(String urlImagePath, int imageSize) {
        String urlImageCompressedPath = null;
        if (urlImagePath == null || imageSize < 1) {
            return urlImageCompressedPath;
        }

        return compressImageFile(urlImagePath, imageSize);
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the ShareReflect singleton so that the share it
        // started can finish; the result is always reported as false.
        ShareReflect shareReflect = ShareReflect.getInstance(this.getContext());
        shareReflect.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onClose() {
        super.onClose();
        // Clears the send listener on the shared singleton, so that a result arriving after the
        // page closes is not routed to listeners bound to this page.
        ShareReflect shareReflect = ShareReflect.getInstance(this.context);
        shareReflect.setOnSendListener(null);
    }

    // Re-encodes the image into the cache folder when it is too large or rotated; otherwise returns the original path
    private String compressImageFile(String path, int scaleSzie) {
        Bitmap bitmap = null;
        // Reduced modulo 360, so a full-turn rotation counts as unrotated.
        int degree = Utils.getJpgRotation(path) % 360;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixel memory, which
        // keeps the size check cheap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, with scaleSzie 640 a 1200x800 image is decoded and re-encoded, while an
        // unrotated 600x400 image skips all of this and its original path is returned.
        if (options.outWidth > scaleSzie || options.outHeight > scaleSzie || degree != 0) {
            bitmap = Utils.decodeFile(path, scaleSzie);
        }

        if (bitmap != null) {
            Bitmap newBitmap;
            File dstdir = new File(Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe");
            if (!dstdir.exists()) {
                dstdir.mkdirs();
            }
            newBitmap = Utils.scaleBitmap(bitmap, scaleSzie);
            // Drops this method's reference to the decoded bitmap and requests a collection before
            // the JPEG is written.
            bitmap = null;
            System.gc();

            // Keeps the source file name: the substring starts at the last '/', so
            // "/x/y/photo.jpg" becomes ".../imageCahe/photo.jpg" and overwrites an earlier copy of
            // the same name.
            String savePath = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe" + path.substring(path.lastIndexOf('/'));
            FileOutputStream compressImageFile = null;
            try {
                compressImageFile = new FileOutputStream(savePath);
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, compressImageFile);
                compressImageFile.close();
                // path is replaced only after the write succeeds; if the write throws, the
                // original path is returned.
                path = savePath;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return path;
    }


    private void initPid(Context context) {
        // ARGB with alpha 0x66 (about 40 percent), which dims everything behind the sheet.
        this.setBackgroundColor(0x66000000);
        RelativeLayout.LayoutParams pagelp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchors the white content column to the bottom of the page.
        pagelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout = new LinearLayout(context);
        // The content column has the same click listener as the backdrop set at the end of this
        // method, so the listener can tell taps on the sheet apart from taps outside it.
        contentLayout.setOnClickListener(clickListener);
        this.addView(contentLayout, pagelp);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.topMargin = Utils.getRealPixel2(25);
        lpTitle.leftMargin = Utils.getRealPixel2(30);
        titleView = new TextView(context);
        titleView.setText("分享到:");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xff666666);
        contentLayout.addView(titleView, lpTitle);

        LinearLayout.LayoutParams singlePidlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        singlePidlp.topMargin = Utils.getRealPixel2(25);
        singlePidlp.leftMargin = Utils.getRealPixel2(30);
        singlePidlp.rightMargin = Utils.getRealPixel2(30);
        singlePidlp.gravity = Gravity.CENTER_HORIZONTAL;
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setTextColor(0xffff6a6e);
        contentLayout.addView(subtitleView, singlePidlp);
        // Hidden until setShareParams receives a non-empty subtitle.
        subtitleView.setVisibility(View.GONE);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this raw form is used throughout the
        // method.
        LinearLayout.LayoutParams layoutscrollerLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutscrollerLayoutParams.topMargin = Utils.getRealPixel2(25);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setFadingEdgeLength(0);
        scrollView.setHorizontalScrollBarEnabled(false);
        contentLayout.addView(scrollView, layoutscrollerLayoutParams);


        LinearLayout.LayoutParams dividerlp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        dividerlp.topMargin = Utils.getRealPixel2(50);
        dividerlp.leftMargin = Utils.getRealPixel2(30);
        dividerlp.rightMargin = Utils.getRealPixel2(30);
        View divider = new View(context);
        divider.setBackgroundColor(Color.rgb(210, 210, 210));
        contentLayout.addView(divider, dividerlp);

        LinearLayout.LayoutParams shareViewlp = new LinearLayout.LayoutParams(-1, -2);
        shareViewlp.topMargin = Utils.getRealPixel2(25);
        LinearLayout shareView = new LinearLayout(context);
        // The five platform buttons sit in a row inside the scroll view, so they scroll sideways
        // when they are wider than the screen.
        scrollView.addView(shareView, shareViewlp);

        LinearLayout.LayoutParams weixinFriendButtonlp = new LinearLayout.LayoutParams(-2, -2);
        weixinFriendButtonlp.leftMargin = Utils.getRealPixel2(30);
        weixinFriendButton = new MenuButton(context);
        weixinFriendButton.setOrientation(LinearLayout.VERTICAL);
        weixinFriendButton.setTextMarginTop(Utils.getRealPixel2(15));
        weixinFriendButton.setText("微信好友");
        weixinFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        weixinFriendButton.setTextColor(0xff666666);
        weixinFriendButton.setOnClickListener(clickListener);
        weixinFriendButton.setButtonImage(R.drawable.share_page_mm_normal, R.drawable.share_page_mm_hover);
        shareView.addView(weixinFriendButton, weixinFriendButtonlp);

        LinearLayout.LayoutParams weixinMomentsButtonlp = new LinearLayout.LayoutParams(-2, -2);
        weixinMomentsButtonlp.leftMargin = Utils.getRealPixel2(30);
        weixinMomentsButton = new MenuButton(context);
        weixinMomentsButton.setOrientation(LinearLayout.VERTICAL);
        weixinMomentsButton.setTextMarginTop(Utils.getRealPixel2(15));
        weixinMomentsButton.setText("微信朋友圈");
        weixinMomentsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        weixinMomentsButton.setTextColor(0xff666666);
        weixinMomentsButton.setOnClickListener(clickListener);
        weixinMomentsButton.setButtonImage(R.drawable.share_page_mmfriend_normal, R.drawable.share_page_mmfriend_hover);
        shareView.addView(weixinMomentsButton, weixinMomentsButtonlp);

        LinearLayout.LayoutParams qqFriendButtonlp = new LinearLayout.LayoutParams(-2, -2);
        qqFriendButtonlp.leftMargin = Utils.getRealPixel2(30);
        qqFriendButton = new MenuButton(context);
        qqFriendButton.setOrientation(LinearLayout.VERTICAL);
        qqFriendButton.setTextMarginTop(Utils.getRealPixel2(15));
        qqFriendButton.setText("QQ好友");
        qqFriendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        qqFriendButton.setTextColor(0xff666666);
        qqFriendButton.setOnClickListener(clickListener);
        qqFriendButton.setButtonImage(R.drawable.share_page_qq_normal, R.drawable.share_page_qq_hover);
        shareView.addView(qqFriendButton, qqFriendButtonlp);

        LinearLayout.LayoutParams qqZoneButtonlp = new LinearLayout.LayoutParams(-2, -2);
        qqZoneButtonlp.leftMargin = Utils.getRealPixel2(30);
        qqZoneButton = new MenuButton(context);
        qqZoneButton.setOrientation(LinearLayout.VERTICAL);
        qqZoneButton.setTextMarginTop(Utils.getRealPixel2(15));
        qqZoneButton.setText("QQ空间");
        qqZoneButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        qqZoneButton.setTextColor(0xff666666);
        qqZoneButton.setOnClickListener(clickListener);
        qqZoneButton.setButtonImage(R.drawable.share_page_qq_zone_normal, R.drawable.share_page_qq_zone_hover);
        shareView.addView(qqZoneButton, qqZoneButtonlp);

        LinearLayout.LayoutParams sinaWeiboButtonlp = new LinearLayout.LayoutParams(-2, -2);
        sinaWeiboButtonlp.leftMargin = Utils.getRealPixel2(30);
        // Only the last button in the row has a right margin, which gives the end of the scrolled
        // row the same 30-unit inset as its start.
        sinaWeiboButtonlp.rightMargin = Utils.getRealPixel2(30);
        sinaWeiboButton = new MenuButton(context);
        sinaWeiboButton.setOrientation(LinearLayout.VERTICAL);
        sinaWeiboButton.setTextMarginTop(Utils.getRealPixel2(15));
        sinaWeiboButton.setText("新浪微博");
        sinaWeiboButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sinaWeiboButton.setTextColor(0xff666666);
        sinaWeiboButton.setOnClickListener(clickListener);
        sinaWeiboButton.setButtonImage(R.drawable.share_page_sina_normal, R.drawable.share_page_sina_hover);
        shareView.addView(sinaWeiboButton, sinaWeiboButtonlp);

        LinearLayout.LayoutParams shareView2lp = new LinearLayout.LayoutParams(-1, -2);
        shareView2lp.topMargin = Utils.getRealPixel2(30);
        LinearLayout shareView2 = new LinearLayout(context);
        contentLayout.addView(shareView2, shareView2lp);

        LinearLayout.LayoutParams qrCodeButtonlp = new LinearLayout.LayoutParams(-2, -2);
        qrCodeButtonlp.leftMargin = Utils.getRealPixel2(30);
        qrCodeButton = new MenuButton(context);
        qrCodeButton.setOrientation(LinearLayout.VERTICAL);
        qrCodeButton.setTextMarginTop(Utils.getRealPixel2(15));
        qrCodeButton.setText("二维码");
        qrCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        qrCodeButton.setTextColor(0xff666666);
        qrCodeButton.setOnClickListener(clickListener);
        qrCodeButton.setButtonImage(R.drawable.share_page_qrcode_normal, R.drawable.share_page_qrcode_hover);
        shareView2.addView(qrCodeButton, qrCodeButtonlp);

        LinearLayout.LayoutParams copyLinkButtonlp = new LinearLayout.LayoutParams(-2, -2);
        copyLinkButtonlp.leftMargin = Utils.getRealPixel2(30);
        copyLinkButton = new MenuButton(context);
        copyLinkButton.setOrientation(LinearLayout.VERTICAL);
        copyLinkButton.setTextMarginTop(Utils.getRealPixel2(15));
        copyLinkButton.setText("复制链接");
        copyLinkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        copyLinkButton.setTextColor(0xff666666);
        copyLinkButton.setOnClickListener(clickListener);
        copyLinkButton.setButtonImage(R.drawable.share_page_copy_normal, R.drawable.share_page_copy_hover);
        shareView2.addView(copyLinkButton, copyLinkButtonlp);

        LinearLayout.LayoutParams reportButtonlp = new LinearLayout.LayoutParams(-2, -2);
        reportButtonlp.leftMargin = Utils.getRealPixel2(30);
        reportButton = new MenuButton(context);
        reportButton.setOrientation(LinearLayout.VERTICAL);
        reportButton.setTextMarginTop(Utils.getRealPixel2(15));
        reportButton.setText("举报");
        reportButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        reportButton.setTextColor(0xff666666);
        // Hidden by default, and nothing in this class makes it visible.
        reportButton.setVisibility(View.GONE);
        reportButton.setOnClickListener(clickListener);
        reportButton.setButtonImage(R.drawable.share_page_report_normal, R.drawable.share_page_report_hover);
        shareView2.addView(reportButton, reportButtonlp);

        LinearLayout.LayoutParams refreshButtonlp = new LinearLayout.LayoutParams(-2, -2);
        refreshButtonlp.leftMargin = Utils.getRealPixel2(30);
        refreshButton = new MenuButton(context);
        refreshButton.setOrientation(LinearLayout.VERTICAL);
        refreshButton.setTextMarginTop(Utils.getRealPixel2(15));
        refreshButton.setText("刷新");
        refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        refreshButton.setTextColor(0xff666666);
        // Hidden until setOnRefreshListener is given a non-null listener.
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(clickListener);
        refreshButton.setButtonImage(R.drawable.share_page_refresh_normal, R.drawable.share_page_refresh_hover);
        shareView2.addView(refreshButton, refreshButtonlp);

        LinearLayout.LayoutParams dividerlp2 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        dividerlp2.topMargin = Utils.getRealPixel2(30);
        View divider2 = new View(context);
        divider2.setBackgroundColor(Color.rgb(210, 210, 210));
        contentLayout.addView(divider2, dividerlp2);

        // An 8-unit light grey band between the two thin dividers separates the cancel button from
        // the button rows.
        LinearLayout.LayoutParams divider3lp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(8));
        View divider3 = new View(context);
        divider3.setBackgroundColor(Color.rgb(238, 238, 238));
        contentLayout.addView(divider3, divider3lp);

        LinearLayout.LayoutParams divider4lp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        View divider4 = new View(context);
        divider4.setBackgroundColor(Color.rgb(210, 210, 210));
        contentLayout.addView(divider4, divider4lp);

        LinearLayout.LayoutParams cancelButtonlp = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        cancelButton = new TextView(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("取消");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelButton.setTextColor(Color.rgb(51, 51, 51));
        cancelButton.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal,
                R.color.item_bg_pressed));
        cancelButton.setOnClickListener(clickListener);
        contentLayout.addView(cancelButton, cancelButtonlp);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.getRealPixel2(15));
        drawable.setColor(Color.GRAY);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added to the page after the content column, so the RelativeLayout draws it on top of the
        // sheet while it is visible.
        loadingLayout = new LinearLayout(context);
        loadingLayout.setBackgroundDrawable(drawable);
        loadingLayout.setVisibility(View.GONE);
        this.addView(loadingLayout, llp);
        LinearLayout.LayoutParams lpProgress = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
        lpProgress.leftMargin = Utils.getRealPixel2(20);
        lpProgress.gravity = Gravity.CENTER_VERTICAL;
        ProgressBar progressBar = new ProgressBar(context);
        loadingLayout.addView(progressBar, lpProgress);
        LinearLayout.LayoutParams lptv = new LinearLayout.LayoutParams(-2, LayoutParams.WRAP_CONTENT);
        lptv.leftMargin = Utils.getRealPixel2(20);
        lptv.rightMargin = Utils.getRealPixel2(20);
        lptv.gravity = Gravity.CENTER_VERTICAL;
        TextView shareText = new TextView(context);
        shareText.setTextColor(Color.WHITE);
        shareText.setText("正在分享，请稍候...");
        loadingLayout.addView(shareText, lptv);

        // Taps on the dimmed area outside the content column also reach the shared listener.
        this.setOnClickListener(clickListener);
    }

    @Override
    public void onRestore() {}

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Like the key handlers above, this returns false and adds no behaviour of its own.
     */
    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * Each call builds a new QrSharePanel and Dialog and overwrites both fields. The panel is 560
     * scaled pixels wide and shows url as its QR content, and a tap outside the dialog dismisses
     * it.
     */
    void showShareDialog(Context context, String url) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(Utils.getRealPixel2(560), RelativeLayout.LayoutParams.WRAP_CONTENT);

        shareDialogView = new QrSharePanel(this, context);
        shareDialogView.setQrContent(url);
        shareDialog = new Dialog(context, R.style.popupDialog);
        shareDialog.setContentView(shareDialogView, rl);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    void setLoadingVisible(boolean isVisible) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The same listener also receives every onShareResult callback, so passing null both hides the
     * refresh button and stops share result notifications.
     */
    public void setOnRefreshListener(OnWebViewShareListener listener) {
        shareListener = listener;
        refreshButton.setVisibility(listener != null ? VISIBLE : GONE);
    }

    OnWebViewShareListener shareListener;

    /**
     * Passing a null callbackName turns the JavaScript callback in onShareResult off.
     */
    public void setJsCallbackParams(String callbackName, String callbackSourceId) {
        jsCallbackName = callbackName;
        jsCallbackSourceId = callbackSourceId;
    }

    /**
     * Passes null subtitle and top title, so the subtitle is hidden and the title text is left as
     * it is.
     */
    public void setShareParams(String title, String text, String shareCb, String shareIcon, String shareUrl, String qrCodeUrl) {
        setShareParams(title, text, shareCb, shareIcon, shareUrl, qrCodeUrl, null, null);
    }

    /**
     * The mapping is not in argument order: text becomes shareContent and shareCb becomes
     * sinaContent. The title text changes only for a non-empty topTitle. A non-empty subtitle
     * re-centres the title and gives it a right margin; a later call without one hides the
     * subtitle but leaves the title centred.
     */
    public void setShareParams(String title, String text, String shareCb, String shareIcon, String shareUrl, String qrCodeUrl, String subTitle, String topTitle) {
        shareTitle = title;
        shareContent = text;
        shareImageUrl = TextUtils.isEmpty(shareIcon) ? defaultIconUrl : shareIcon;
        shareLinkUrl = shareUrl;
        sinaContent = shareCb;
        qrcodeUrl = qrCodeUrl;
        if (topTitle != null && topTitle.length() > 0) {
            titleView.setText(topTitle);
        }
        if (subTitle != null && subTitle.length() > 0) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subTitle);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.rightMargin = Utils.getRealPixel2(30);
            titleView.setLayoutParams(lp);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    public void setShareInfo(PageDataInfo.ShareInfo shareInfo) {
        // welfareStr fills the subtitle and pageTitle replaces the heading; every other field maps
        // straight onto its share parameter.
        setShareParams(shareInfo.title, shareInfo.content, shareInfo.sinaContent, shareInfo.imgurl, shareInfo.linkurl, shareInfo.qrcodeUrl, shareInfo.welfareStr, shareInfo.pageTitle);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * onShareCallBack gets the success flag, the source and the type passed to onShareResult;
     * onRefresh is not called anywhere in this class.
     */
    public interface OnWebViewShareListener {

        void onShareCallBack(boolean result, String callMsg, String type);

        void onRefresh();
    }
}
