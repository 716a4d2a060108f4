/*
 * Builds a full-screen page with a translucent backdrop, a share menu pinned to the bottom and a
 * hidden centred loading strip, and holds the title, text, link and image that the share actions
 * read. setShareParams, setJsCallbackParams and setUserId should run before a share starts,
 * because the share methods read those fields directly. Each share goes through the ShareReflect
 * singleton: the page installs a Sina or Wx send listener on it, and onClose clears it again.
 * shareToPlatform reports a share to the JavaScript callback, if one was given, then runs
 * ShareCallbackTask on a new thread; shareAsync shows the loading strip and hands Wx work to
 * WxShareTask on another thread.
 */
package com.gardenix.common.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ShareDialog extends BasePage{
	Context context;
	private ShareMenuView shareView;
	private ShareContentView contentView;
	private LinearLayout loadingLayout;
	Dialog shareDialog;
	TextView titleView;
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	String shareContent;
	String shareImageUrl;
	String shareImage;
	String shareLink;
	String shareTitle;
	/**
	 * Both identifiers are copied into the TongjiModeInfo that the constructor passes to
	 * setTongJiInfo.
	 */
	private static final String TONGJI_PID = "8220054";
	private static final String TONGJI_MID = "822OT04002";
	private String jsCallback;
	private String sourceId;
	private String sinaText;
	String userId;
	
	/**
	 * The views are built first, so shareView and loadingLayout exist before the TongjiModeInfo is
	 * attached.
	 */
	public ShareDialog(Context context) {
		super(context);
		this.context = context;
		initViews(this.context);
		TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
		tongjiModeInfo.pid = TONGJI_PID;
		tongjiModeInfo.mid = TONGJI_MID;
		
		this.setTongJiInfo(tongjiModeInfo);
	}
	
	/**
	 * A null jsCallback turns off the JavaScript report in shareToPlatform; sourceId is used only
	 * inside that report.
	 */
	public void setJsCallbackParams(String jsCallback,String sourceId){
		this.jsCallback = jsCallback;
		this.sourceId = sourceId;
	}
	
	/**
	 * Returns null for a null path or a maxSize below 1. Otherwise it returns the path of a
	 * compressed copy, or the original path when no copy was needed or writing one failed.
	 */
	String scaleImage(String image,int maxSize) {
		if(image == null || maxSize < 1)
			return null;
		return compressAndCache(image,maxSize);
	}
	
	/**
	 * Only stores the values and redraws nothing. sinaText is read only by shareToSina, while
	 * title, content and link feed the Wx share.
	 */
	public void setShareParams(String shareTitle ,String shareContent,String sinaText,String shareImageUrl,
			String shareLink,String shareImage){
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImageUrl = shareImageUrl;
		this.shareLink = shareLink;
		this.sinaText = sinaText;
		this.shareImage = shareImage;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	/**
	 * The menu is added before the loading strip, so the strip draws on top of the menu once
	 * setLoadingVisible shows it.
	 */
	private void initViews(Context context) {
		this.setBackgroundColor(0x66000000);
		RelativeLayout.LayoutParams lp = null;
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		shareView = new ShareMenuView(this, context);
		this.addView(shareView, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingLayout = new LinearLayout(context);
		loadingLayout.setBackgroundColor(Color.GRAY);
		loadingLayout.setVisibility(View.GONE);
		this.addView(loadingLayout, lp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
		llp.leftMargin = Utils.getRealPixel2(20);
		llp.gravity = Gravity.CENTER_VERTICAL;
		ProgressBar pb = new ProgressBar(context);
		loadingLayout.addView(pb , llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(20);
		llp.rightMargin = Utils.getRealPixel2(20);
		llp.gravity = Gravity.CENTER_VERTICAL;
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setText("正在分享，请稍候...");
		loadingLayout.addView(tv, llp);
	}
	
	/**
	 * Each call builds a fresh ShareContentView and Dialog and overwrites shareDialog, so only the
	 * latest dialog stays reachable from this page. A touch outside the dialog cancels it.
	 */
	void showContentDialog(Context context,String content) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(560), LayoutParams.WRAP_CONTENT);
		contentView = new ShareContentView(this, context);
		contentView.setContent(content);
		
		shareDialog = new Dialog(context , R.style.popupDialog);
		shareDialog.setContentView(contentView, lp);
		shareDialog.setCanceledOnTouchOutside(true);
		
		shareDialog.show();
	}
	
	@Override
	public void onClose() {
		super.onClose();
		ShareReflect.getInstance(context).setOnSendListener(null);
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		
		ShareReflect.getInstance(getContext()).onActivityResult(requestCode, resultCode, data);
		
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * The listener is installed before the send call, so any callback from shareToSina finds it in
	 * place.
	 */
	void shareToSina(String image) {
		ShareReflect shareReflect = ShareReflect.getInstance(context);
		shareReflect.setOnSendListener(new SinaShareListener(this));
		shareReflect.shareToSina(sinaText , image);
	}
	
	/**
	 * The map goes to Main's callJs only when a JavaScript callback was set. share_link is left
	 * out of the map, rather than sent as null, when shareLinkPath is null. ShareCallbackTask then
	 * starts on its own thread whether or not the report was sent.
	 */
	final void shareToPlatform(String type,String shareLinkPath , String imgPath) {
		
		if(jsCallback != null){
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("user_id", Configure.getLoginUid());
			map.put("soure_id", sourceId);
			map.put("share_type", type);
			if(shareLinkPath != null)
				map.put("share_link", shareLinkPath);
			
			Main.getInstance_2().callJs(jsCallback,map);
		}
		
		new Thread(new ShareCallbackTask(this, type, imgPath, shareLinkPath)).start();
	}
	
	/**
	 * Uses the same listener-before-send order as shareToSina. The bitmap is sent with shareLink,
	 * shareContent and shareTitle, so setShareParams must have run first.
	 */
	void shareBitmapToWx(final boolean isWxCircle, final Bitmap bitmap) {
		
		ShareReflect shareReflect = ShareReflect.getInstance(context);
		shareReflect.setOnSendListener(new WxShareListener(this, isWxCircle));
		shareReflect.shareUrlToWx(bitmap, shareLink, shareContent, shareTitle, isWxCircle);
	}
	
	/**
	 * Must run on the thread that owns the views, because it changes the loading strip's
	 * visibility before it starts the worker thread.
	 */
	void shareAsync(final boolean isWxCircle){
		setLoadingVisible(true);
		new Thread(new WxShareTask(this, isWxCircle)).start();
	}
	
	
	/**
	 * Creates the cache folder if needed. The file name is the current time as 14 digits
	 * (yyyyMMddHHmmss), an underscore and a random number from 0 to 99999, then ".jpg", so two
	 * calls in the same second differ only by the random part.
	 */
	String createCachePath(String srcPath) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String cacheDirPath = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe";
		File cacheDir = new File(cacheDirPath);
		if(!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		
		String fileName = df.format(new Date())+ "_" + ((int)(Math.random()*100000)) ;
		fileName = fileName.replaceAll(" ", "_").replaceAll(":", "_");
		File f = new File(fileName);
		
		return cacheDirPath+"/"+f.getName() + ".jpg";
	}
	
	/**
	 * Reads the JPEG rotation and the image bounds without decoding any pixels, and re-encodes
	 * only when a side is larger than size or the image is rotated. Example: a 1280x960 upright
	 * file at /x/pic.jpg with size 640 is decoded by Utils.decodeFile, scaled, and written at JPEG
	 * quality 90 to the imageCahe folder as pic.jpg. A 600x400 upright file is returned unchanged.
	 */
	private String compressAndCache(String image,int size) {
		int angle = Utils.getJpgRotation(image);
		angle = angle % 360;
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, so the size check
		// allocates no bitmap.
		opt.inJustDecodeBounds  = true;
		BitmapFactory.decodeFile(image,opt);
		
		if (opt.outWidth > size|| opt.outHeight > size || angle != 0) {
			Bitmap bitmap = Utils.decodeFile(image, size);
			if (bitmap != null) {
				String cacheDirPath = Utils.getSdcardPath()
						+ "/YYSeller/appdata/imageCahe";
				File cacheDir = new File(cacheDirPath);
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				// 先调整图片大小
				bitmap = Utils.scaleBitmap(bitmap, size);
				System.gc();
				// The substring starts at the last '/', so it keeps the slash and the file name,
				// and the image path must contain a '/'. The same source name always maps to the
				// same cache file, so a later call overwrites the earlier copy.
				String cachePath = Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe" + image.subSequence(image.lastIndexOf('/'), image.length());
				FileOutputStream out;
				try {
					out = new FileOutputStream(cachePath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					// The cache path replaces the result only after close succeeds; an exception
					// leaves image as the original path.
					image = cachePath;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return image;
	}
	
	/**
	 * Switches between VISIBLE and GONE, so the hidden strip takes no layout space.
	 */
	void setLoadingVisible(boolean b) {
		if(loadingLayout != null)
			loadingLayout.setVisibility(b ? VISIBLE : GONE);
	}
}
