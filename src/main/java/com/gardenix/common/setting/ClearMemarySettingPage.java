/*
 * Shows a cache-clearing screen with two tappable rows, one for chat image cache and one for page
 * cache, each with a size label that starts as a "calculating" placeholder. Construction builds
 * the views in initPid and then starts CacheSizeTask on a new thread. The helper getDirSize totals
 * file lengths recursively, and formatSize turns a byte count into a short string with a unit. The
 * handler is bound to the main looper, so any message sent to it from the worker is handled on the
 * UI thread, the thread where these views may be changed. Row and back-button clicks share one
 * CacheClearClickListener, and showClearDialog asks for confirmation before passing the directory
 * list to ClearCacheConfirmListener.
 */
package com.gardenix.common.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import com.gardenix.yyseller.R;

public class ClearMemarySettingPage extends BasePage{
	private static final int CACHE_TYPE_IMAGE = 1;
	private static final int CACHE_TYPE_PAGE = 2;
	
	private RelativeLayout titleBar;
	private ScrollView scrollView;
	private RelativeLayout contentLayout;
	RelativeLayout imageCacheLayout;
	RelativeLayout pageCacheLayout;
	TextView imageCacheSizeView;
	TextView pageCacheSizeView;
	TextView clearPageCacheView;
	TextView clearImageCacheView;
	ImageButton backButton;
	ProgressDialog progressDialog;
	
	/**
	 * Bound to the main looper explicitly, not to the looper of whichever thread constructs the
	 * page, so messages posted from the calculation thread run on the UI thread.
	 */
	Handler handler = new CacheClearHandler(this, Looper.getMainLooper());
	private OnClickListener clickListener = new CacheClearClickListener(this);
	
	// 递归统计目录下所有文件的字节数
	long getDirSize(String[] dirs) {    
        // A null array gives 0. Paths that are missing or are not directories are skipped, and a
        // directory whose listFiles returns null (for example when it is unreadable) or an empty
        // array adds nothing.
        long size = 0;
       if (dirs != null) {
    	   for(String dir : dirs) {
    	    File file = new File(dir);    
            if(file.exists() && file.isDirectory()) {    
                File[] fileList = file.listFiles();
                
                if (fileList != null && fileList.length > 0) {
                	for(File file2 : fileList) {    
                		// A subdirectory is recursed into with a one-element array, and its own
                		// entry length is then added too, because the exists check below does not
                		// exclude directories. For example, files of 100 and 200 bytes plus a
                		// subfolder holding a 50-byte file give 350 plus the subfolder entry's
                		// length.
                		if (file2.isDirectory()) {
                			size += getDirSize(new String[]{file2.getAbsolutePath()});
                		}
                		
                		if (file2.exists()) {
	                		size += file2.length();
                		}
                	}
                }
            }
    	   }
       }
       
        return size;    
    }
	
	String formatSize(long size) {
		String str = "";
		// Two fixed decimals, with units stepping by 1024: 500 bytes prints "500.00B", and 1536
		// bytes gives 1536/1024 = 1.5 and prints "1.50K".
		DecimalFormat df = new DecimalFormat("#.00");	
		
		// A size of zero or less yields a single space rather than "0B".
		if (size < 1) {
			str = " ";
		} else if (size < 1024) { 
			str = df.format((double)size) + "B";
		} else if (size < 1024 * 1024) {
			str = df.format((double)size / (double)1024) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			str = df.format((double)size / (double)(1024 * 1024)) + "M";
		} else {
			str = df.format((double)size / (double)(1024 * 1024 * 1024)) + "G";
		}
		
		return str;
		
	}
	
	public ClearMemarySettingPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * These hooks, like onBack below, only return false; onClose only defers to BasePage.
	 */
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean onBack() {
		return false;
	}

	public void onRestore() {
		
	}

	public void onClose() {
		super.onClose();
	}
	
	/**
	 * Does nothing when images is null. Otherwise the message is shown in a DialogUtils dialog:
	 * cancel goes to DialogDismissListener, and confirm hands this same images array to
	 * ClearCacheConfirmListener, so the paths to clear are fixed when the dialog opens.
	 */
	final void showClearDialog(final String[] images, final String message) {
		if (images != null) {
			AlertDialog.Builder builder = DialogUtils.getAlertDialog(getContext(), false);
			
			builder.setMessage(message);
			builder.setNegativeButton("取消", new DialogDismissListener(this));
			builder.setPositiveButton("确定", new ClearCacheConfirmListener(this, images));
			
			builder.show();
		}
	}
	
	/**
	 * Starts a new unpooled thread on each call. Calling it again while a calculation is running
	 * starts a second one in parallel.
	 */
	final void startCalcCacheSize() {
		new Thread(new CacheSizeTask(this)).start();
	}
	
	private void initPid(Context context){
		setBackgroundColor(0xffebebeb);
		
		// 标题栏
		RelativeLayout.LayoutParams lpTitleBar = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		lpTitleBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		// Id 1 is what the scroll view's BELOW rule refers to among this page's children.
		titleBar.setId(1);
		RelativeLayout.LayoutParams lpTitileBg = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(context);
		titleBg.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.addView(titleBg, lpTitileBg);
		addView(titleBar, lpTitileBg);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("清理缓存");
		titleBar.addView(titleView, lpTitle);
		
		RelativeLayout.LayoutParams lpBackBtn = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lpBackBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBackBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lpBackBtn);
		
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
		rlParams.addRule(RelativeLayout.BELOW, 1);
		scrollView = new ScrollView(context);
		
		addView(scrollView, rlParams);
		
		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
		contentLayoutParams.topMargin = Utils.getRealPixel2(40);
		contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentLayout = new RelativeLayout(context);
		// A ScrollView holds a single child; contentLayout is that child, and both rows are
		// positioned inside it.
		scrollView.addView(contentLayout, contentLayoutParams);
		
		// 清理图片缓存部分
		RelativeLayout.LayoutParams iclParams = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(90));
		imageCacheLayout = new RelativeLayout(context);
		imageCacheLayout.setBackgroundColor(0xffffffff);
		// This id 1 does not clash with the title bar's id 1 because RelativeLayout resolves rule
		// ids only among siblings. pageCacheLayout's BELOW 1 therefore means this row.
		imageCacheLayout.setId(1);
		imageCacheLayout.setOnClickListener(clickListener);
		// The selector replaces the white background set just above and supplies the normal and
		// pressed drawables.
		imageCacheLayout.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_list_item_bg_normal, R.drawable.framework_list_item_bg_hover));
		contentLayout.addView(imageCacheLayout, iclParams);
		
		RelativeLayout.LayoutParams icParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		icParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		icParams.addRule(RelativeLayout.CENTER_VERTICAL);
		icParams.leftMargin = Utils.getRealPixel2(25);
		clearImageCacheView = new TextView(context);
		clearImageCacheView.setText("清除聊天图片缓存");
		clearImageCacheView.setTextSize(14);
		clearImageCacheView.setTextColor(0xdd000000);
		// Id 2 lets the size label sit RIGHT_OF this text inside imageCacheLayout. pageCacheLayout
		// also uses id 2, but in a different parent.
		clearImageCacheView.setId(2);
		imageCacheLayout.addView(clearImageCacheView, icParams);
		
		RelativeLayout.LayoutParams isParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		isParams.leftMargin = Utils.getRealPixel2(30);
		isParams.addRule(RelativeLayout.RIGHT_OF, 2);
		isParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageCacheSizeView = new TextView(context);
		// Placeholder text, shown until a computed size replaces it.
		imageCacheSizeView.setText("正在计算缓存大小...");
		imageCacheSizeView.setTextSize(12);
		imageCacheSizeView.setTextColor(0xcc000000);
		imageCacheLayout.addView(imageCacheSizeView, isParams);
		
		// 清理页面缓存部分
		RelativeLayout.LayoutParams pclParams = new RelativeLayout.LayoutParams(MATCH_PARENT, Utils.getRealPixel2(90));
		pclParams.topMargin = Utils.getRealPixel2(20);
		pclParams.addRule(RelativeLayout.BELOW, 1);
		pageCacheLayout = new RelativeLayout(context);
		pageCacheLayout.setBackgroundColor(0xffffffff);
		pageCacheLayout.setId(2);
		pageCacheLayout.setOnClickListener(clickListener);
		pageCacheLayout.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_list_item_bg_normal, R.drawable.framework_list_item_bg_hover));
		contentLayout.addView(pageCacheLayout, pclParams);
		
		RelativeLayout.LayoutParams pcParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		pcParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		pcParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pcParams.leftMargin = Utils.getRealPixel2(25);
		clearPageCacheView = new TextView(context);
		clearPageCacheView.setText("清除页面缓存");
		clearPageCacheView.setTextSize(14);
		clearPageCacheView.setTextColor(0xdd000000);
		clearPageCacheView.setId(3);
		pageCacheLayout.addView(clearPageCacheView, pcParams);
		
		RelativeLayout.LayoutParams psParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		psParams.leftMargin = Utils.getRealPixel2(30);
		// Id 3 is clearPageCacheView, so the page cache size follows its label the same way the
		// image cache size does.
		psParams.addRule(RelativeLayout.RIGHT_OF, 3);
		psParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pageCacheSizeView = new TextView(context);
		pageCacheSizeView.setText("正在计算缓存大小...");
		pageCacheSizeView.setTextSize(12);
		pageCacheSizeView.setTextColor(0xcc000000);
		// The calculation starts only after this, so both size labels already exist before the
		// worker thread can report back.
		pageCacheLayout.addView(pageCacheSizeView, psParams);
		
		// 开始计算缓存
		startCalcCacheSize();
	}
}
