/*
 * Builds a dimmed full-screen page that shows a sample ID card image with intro text and two
 * buttons, one for taking a photo and one for picking from the album, then crops the chosen
 * picture if required and uploads it. A camera result comes back through onActivityResult_2, which
 * reads the fixed temp file and hands it to dispatchImages. dispatchImages either opens a ClipPage
 * whose shape depends on uploadMode, or goes straight to uploadImages. uploadImages shows a
 * progress dialog and starts an ImageUploadTask on a new thread. compressAndUpload re-encodes,
 * zips and posts the images, and sends its results back to the main thread through mainHandler.
 * One of the modify or uploadWorks setters should run first so that the sizes and upload URLs are
 * set.
 */
package com.gardenix.v140.IdentityEdit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.HttpExecutor.HttpProgressListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.ZipUtils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.Web;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class IDCardImageUploadPage extends BasePage {

	/**
	 * Request code passed with the camera intent in openCamera and matched again in
	 * onActivityResult_2.
	 */
	public static final int UPLOAD_RESULTCODE = 1;
	private final String logTag = "IDCardImageUploadPage";
	
	/**
	 * The camera writes to this single fixed file, so each capture overwrites the one before it.
	 */
	private String tempImagePath = Utils.getSdcardPath() + "/YYSeller/appdata/cache" + "/webtemp.img";
	
	private RoundedImageView cardImageView;
	Context context;

	private TextView exampleLabel;

	/**
	 * These values match the cases in dispatchImages; any other value, including the default 0,
	 * uploads without cropping.
	 */
	private final int modeHeader = 1, modeUserCover = 2, modeCover = 3;
	private int uploadMode;  //0不裁剪， 1头像， 2用户封面， 3封面
	
	/**
	 * Longest edge in pixels for re-encoded uploads; compressAndUpload skips re-encoding when this
	 * is 0 or less and lowers it to Utils.getMaxOutputPhotoSize() when it is larger.
	 */
	int photoSize;
	/**
	 * Edge size of the thumbnails returned alongside the upload URLs.
	 */
	private int thumbSize;
	private String uploadUrl;
	/**
	 * compressAndUpload uses this instead of uploadUrl whenever Utils.isWifi() is true.
	 */
	private String wifiUploadUrl;
	private RelativeLayout contentLayout;
	private TextView introTextView;
	TextView takePhotoButton;
	TextView choosePhotoButton;
	private RelativeLayout buttonLayout;
	ImageView cameraButton;
	ProgressDialog progressDialog;
	OnBitmapReturnListener bitmapReturnListener;
	/**
	 * Lets the upload thread post results back to the UI thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Stays true unless modifyHeader runs, which switches to one request per file.
	 */
	private boolean useZipUpload = true;
	/**
	 * Set by uploadWorks from its maxCount argument.
	 */
	int worksCount = 1;
	
	/**
	 * Receives the thumbnails, the server URLs and the local file paths of an upload.
	 */
	public interface OnBitmapReturnListener {
		void onReturn(ArrayList<Bitmap> bitmaps, String[] urls, String path[]);
	}
	
	/**
	 * Each constructor stores the context and builds the views; init and openCamera cast the
	 * context to Activity, so it must be one.
	 */
	public IDCardImageUploadPage(Context context) {
		super(context);
		this.context = context;
        init(context);
	}
	
	public IDCardImageUploadPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        init(context);
	}

	public IDCardImageUploadPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        init(context);
	}
	
	/**
	 * Shared by cameraButton (id 1), takePhotoButton (id 4) and choosePhotoButton, which has no id
	 * set.
	 */
	private OnClickListener clickListener = new UploadPageClickListener(this);
	
	/**
	 * Creates the cache directory and deletes any earlier temp image first, so the
	 * picture.exists() check in onActivityResult_2 only passes for a new capture.
	 */
	final void openCamera() {
		File file = new File(Utils.getSdcardPath() + "/YYSeller/appdata/cache");
		if (!file.exists()){
			file.mkdirs();
		}
		File imgFile = new File(tempImagePath);
		if (imgFile.exists()){
			imgFile.delete();
		}
		Uri uri = Uri.fromFile(imgFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // An exception from starting the camera activity is ignored, and the page stays open.
        try {
        	((Activity)context).startActivityForResult(intent, UPLOAD_RESULTCODE);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Picker mode 1 is used for multi-select when more than one photo is allowed, mode 0
	 * otherwise; for example, a max of 3 gives mode 1.
	 */
	final void showPhotoPicker(int maxPhotosCount){
        PhotoPickerPage photoPickerPage = new PhotoPickerPage(context);
        photoPickerPage.setChooseMaxNumber(maxPhotosCount);
        if (maxPhotosCount > 1) {
        	photoPickerPage.setMode(1);
        } else {
        	photoPickerPage.setMode(0);
        }
        
        photoPickerPage.setOnCancelListener(new PhotoPickerCancelListener(this));
        photoPickerPage.setOnChooseListener(new PhotoChooseListener(this, photoPickerPage));

        Main.getInstance().popupPage(photoPickerPage);
	}
	
	/**
	 * Builds the view tree in code: contentLayout is centred with 40-unit side margins and holds
	 * the card image, the sample label, the intro text and the button row, while cameraButton sits
	 * near the bottom of the page.
	 */
	private void init(Context context){
        Utils.hideInput((Activity)getContext());
		setBackgroundColor(0xCC000000);
		
		RelativeLayout.LayoutParams pidLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.setMargins(Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40), 0);
		
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, lp);
		
		RelativeLayout.LayoutParams cameraLp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
		cameraLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cameraLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cameraLp.bottomMargin = Utils.getRealPixel2(100);
		cameraButton = new ImageView(context);
		// The ids exist so that RelativeLayout rules such as BELOW and RIGHT_OF can refer to these
		// views.
		cameraButton.setId(1);
		cameraButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.uploadchosse_close_normal, R.drawable.uploadchosse_close_press));
		cameraButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cameraButton.setOnClickListener(clickListener);
		addView(cameraButton, cameraLp);
		
		//证照图片
		lp = new RelativeLayout.LayoutParams( Utils.getRealPixel2(540), Utils.getRealPixel2(341));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardImageView = new RoundedImageView(context);
		cardImageView.setId(2);
		cardImageView.setCornerRadius(Utils.getRealPixel2(23));
		cardImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		contentLayout.addView(cardImageView, lp);
		
		GradientDrawable  d = new GradientDrawable();
		d.setCornerRadius(Utils.getRealPixel2(30));
		d.setColor(0xAA000000);
		
		// Pins the sample label near the top-right corner, over the card image.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.topMargin = Utils.getRealPixel2(20);
		lp.rightMargin = Utils.getRealPixel2(70);
		exampleLabel = new TextView(context);
		exampleLabel.setGravity(Gravity.CENTER);
		exampleLabel.setPadding( Utils.getRealPixel2(15), Utils.getRealPixel2(5), Utils.getRealPixel2(15), Utils.getRealPixel2(5));
		exampleLabel.setText("示例");
		exampleLabel.setTextColor(0xffffffff);
		exampleLabel.setTextSize(11);
		exampleLabel.setBackgroundDrawable(d);
		contentLayout.addView(exampleLabel, lp);
		
		// Intro text sits under the card; the button row below it is anchored to this view's id 3.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(25);
		lp.addRule(RelativeLayout.BELOW, cardImageView.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		introTextView = new TextView(context);
		introTextView.setId(3);
		introTextView.setTextSize(13);
		introTextView.setText("");
		introTextView.setTextColor(Color.WHITE);
		introTextView.setLineSpacing(10, 1);
		contentLayout.addView(introTextView, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, introTextView.getId());
		lp.topMargin = Utils.getRealPixel2(45);
		buttonLayout = new RelativeLayout(context);
		contentLayout.addView(buttonLayout, lp);
		
		GradientDrawable  tpbn = new GradientDrawable();
		tpbn.setCornerRadius( Utils.getRealPixel2(10));
		tpbn.setColor(0xFFFF6A6E);
		
		GradientDrawable  tpbp = new GradientDrawable();
		tpbp.setCornerRadius(Utils.getRealPixel2(10));
		tpbp.setColor(0xFFFFB4B6);
		
		
		// Each button is half the screen width minus 55 scaled units, so both buttons plus the
		// 30-unit gap take up W−80, which matches contentLayout's two 40-unit margins.
		lp = new RelativeLayout.LayoutParams(Utils.getScreenW()/2 - Utils.getRealPixel2(55), Utils.getRealPixel2(90));
		takePhotoButton = new TextView(context);
		takePhotoButton.setText("拍照");
		takePhotoButton.setId(4);
		takePhotoButton.setOnClickListener(clickListener);
		takePhotoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		takePhotoButton.setGravity(Gravity.CENTER);
		takePhotoButton.setTextColor(Color.WHITE);
		takePhotoButton.setBackgroundDrawable(Utils.newSelector(context, tpbn, tpbp));
		buttonLayout.addView(takePhotoButton, lp);
		
		GradientDrawable  fpbn = new GradientDrawable();
		fpbn.setCornerRadius( Utils.getRealPixel2(10));
		fpbn.setStroke(Utils.getRealPixel2(2), 0xFFFF6A6E);
		
		GradientDrawable  fpbp = new GradientDrawable();
		fpbp.setCornerRadius( Utils.getRealPixel2(10));
		fpbp.setStroke(Utils.getRealPixel2(2), 0xFFFFB4B6);
		
		lp = new RelativeLayout.LayoutParams(Utils.getScreenW()/2 - Utils.getRealPixel2(55), Utils.getRealPixel2(90));
		lp.addRule(RelativeLayout.RIGHT_OF, takePhotoButton.getId());
		lp.leftMargin = Utils.getRealPixel2(30);
		choosePhotoButton = new TextView(context);
		choosePhotoButton.setText("选择相册");
		choosePhotoButton.setOnClickListener(clickListener);
		choosePhotoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		choosePhotoButton.setGravity(Gravity.CENTER);
		// Text colour follows the stroke colours of the background selector, normal and pressed.
		choosePhotoButton.setTextColor(Utils.createColorStateList(0xFFFF6A6E ,0xFFFFB4B6));
		choosePhotoButton.setBackgroundDrawable(Utils.newSelector(context, fpbn, fpbp));
		buttonLayout.addView(choosePhotoButton, lp);
	}
	
	/**
	 * Any dialog still showing is dismissed first, so only one progress dialog is ever visible.
	 */
	final void uploadImages(final String[] path) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", "图片上传中...");
		progressDialog.show();
		
		new Thread(new ImageUploadTask(this, path)).start();
	}
	
	/**
	 * 根据对图片的裁剪要求进行页面的转化
	 */
	final void dispatchImages(String path[], int photoSize){
		// modeHeader opens a round crop, modeUserCover a 2.4:1 crop and modeCover a square crop;
		// the default branch uploads the paths as they are.
		switch (uploadMode) {
		case modeHeader:
			showRoundClip(path, photoSize);
			break;

		case modeUserCover:
			showWideClip(path, photoSize);
			break;

		case modeCover:
			showSquareClip(path, photoSize);
			break;
		default:
			uploadImages(path);
			break;
		}
		
	}
	
	/**
	 * Shared listener for upload progress, passed to compressAndUpload.
	 */
	HttpProgressListener progressListener = new UploadProgressListener(this);

	
	/**
	 * Does blocking file and network work, so it belongs on a worker thread; it returns true when
	 * at least one upload succeeded.
	 */
	final boolean compressAndUpload(String[] path, HttpProgressListener progressListener){
		String loginUid = Configure.getLoginUid();
		
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<String> pathlist = new ArrayList<String>();
		ArrayList<String> cachelist = new ArrayList<String>();
		// With photoSize 0 or less the original paths are uploaded unchanged and the bitmaps list
		// stays empty.
		if (photoSize > 0){
			final int maxPhotoSize = Utils.getMaxOutputPhotoSize();
			// The capped value is written back to the field, so later calls also use it.
			if (photoSize > maxPhotoSize) {
				photoSize = maxPhotoSize;
			}
			
			PLog.out(logTag, "photoSize:" + photoSize);
			int i = 0;
			for (String filePath : path) {
				try {
					SimpleDateFormat formatter 	= new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
					String 	date 	= formatter.format(new Date());
					String number = String.format(Locale.CHINA, "%d", (int)(Math.random()*10000));
					// Names start with 100 for the first file and 101 for the second, followed by
					// a 14-digit timestamp and a random number from 0 to 9999.
					String destFilename = Integer.toString(100+i++) + date + number + ".jpg";
					String destPath = Utils.getSdcardPath() + "/YYSeller/appdata/cache";
					File destDirFile = new File(destPath);
					if(!destDirFile.exists()){
						destDirFile.mkdirs();
					}

					destPath = destPath +"/"+destFilename;

					Bitmap src = Utils.decodeFile(filePath, photoSize);
					
					// The decoded bitmap can still be larger than photoSize, so it is scaled again
					// to fit.
					if (src != null && (src.getWidth()>photoSize || src.getHeight()>photoSize)){
						Bitmap scaleBmp = Utils.scaleBitmap(src, photoSize);
						if (scaleBmp != null)
							src = scaleBmp;
					}
					
					// Files that fail to decode are skipped, so the result arrays can be shorter
					// than the input.
					if (src != null){
						FileOutputStream fos = new FileOutputStream(destPath);
						cachelist.add(destPath);
						src.compress(Bitmap.CompressFormat.JPEG, 95, fos);
						fos.close();
						
						pathlist.add(destPath);
						Bitmap scaledBitmap = Utils.scaleBitmap(src, thumbSize);
						bitmaps.add(scaledBitmap);
					}
				} catch (Exception e) {
				}
			}
			// From here on, path holds the re-encoded copies, not the caller's originals.
			path = pathlist.toArray(new String[pathlist.size()]);
		}
		
		// Hash of the login uid joined with a fixed suffix, sent as "hash" in the request params.
		String md5	= Utils.md5sum(loginUid+"YOUR_HASH_SALT");
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		
		HashMap<String, String> postParams = new HashMap<String, String>();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("os", "android");
			jsonObject.put("os_ver", Build.VERSION.RELEASE);
			jsonObject.put("client_ver", Utils.getAppVersionNoSuffix(context));
			jsonObject.put("hash", md5);
			jsonObject.put("poco_id", loginUid);
			jsonObject.put("role", "yueseller");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// All metadata travels as a single JSON string in the "params" form field.
		postParams.put("params", jsonObject.toString());
		String url = uploadUrl;
		if (Utils.isWifi()){
			url = wifiUploadUrl;
		}
		
		boolean ret = false;
		
		try {
			// Zip mode puts every file into one archive, sends one request and posts a single
			// result task covering all bitmaps.
			if (useZipUpload) {
				ArrayList<String> imgPath = new ArrayList<String>();
				for (int i = 0; i < path.length; i++) {
					String filePath = path[i];
					imgPath.add(filePath);
				}
				String zipPath = Utils.getSdcardPath() + "/YYSeller/appdata/cache";
				File zipDirFile = new File(zipPath);
				// Returns false if the cache directory is missing and cannot be created.
				if(!zipDirFile.exists() && !zipDirFile.mkdirs())
					return false;
				zipPath = zipPath + "/upload.zip";
				
				ZipUtils zip = new ZipUtils();
				if(!zip.zipFiles(imgPath, zipPath)){
					return false;
				}
				
				ArrayList<String> zipArray = new ArrayList<String>();
				zipArray.add(zipPath);
				if (Web.uploadImages(url, zipArray.toArray(new String[zipArray.size()]) , postParams, hashMap, progressListener)){
					new File(zipPath).delete();
					// After a successful upload the URLs are read from hashMap under the key
					// "urls".
					final String[] urls =  (String[])hashMap.get("urls");
					final ArrayList<Bitmap> tmp = bitmaps;
					final String[] tmp2 = path;
					
					mainHandler.post(new ClipResultReturnTask(this, tmp, urls, tmp2));
					ret = true;
				}
				// The archive is deleted whether the upload succeeded or failed.
				new File(zipPath).delete();
				return ret;
			} else {
				// Per-file mode sends one request per file and reuses the same hashMap, so "urls"
				// holds only the latest response; a result task is posted for each success.
				for (int i=0; i<path.length; i++){
					String filePath = path[i];
					if (Web.uploadImages(url, new String[]{filePath}, postParams, hashMap, progressListener)){
						final String[] urls =  (String[])hashMap.get("urls");
						// If urls is null, the exception ends the loop, is caught below, and ret
						// is returned as it stood.
						if (urls.length > 0) {
							final ArrayList<Bitmap> tmp = bitmaps;
							final String[] tmp2 = path;
							mainHandler.post(new RecycleBitmapsTask(this, tmp, urls , tmp2));
							ret = true;
						}
					}else{
						PLog.out("test", "上传失败");
					}
				}
			}
			
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	
	@Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
    	// A cancel closes this page whatever the request code was.
    	if (resultCode == Activity.RESULT_CANCELED) {
    		 Main.getInstance().closePopupPage(this);
    	}else if(requestCode == UPLOAD_RESULTCODE){  
            File picture = new File(tempImagePath);  
            // Only a successful capture that actually wrote the temp file moves on to cropping or
            // upload.
            if (resultCode == Activity.RESULT_OK && picture.exists()) {
				dispatchImages(new String[] {tempImagePath}, photoSize);
            }
            // Returns true for the camera request code even when no picture was produced, and
            // false for other non-cancelled results.
            return true;
        }
    	return false;
    }
    
	/**
	 * Only the first path is cropped; a null array does nothing.
	 */
	private void showRoundClip(String[] path, int photoSize){
		if (path != null) {
			ClipPage clipPage = new ClipPage(context);
			clipPage.setRoundImage(path[0], photoSize);
			clipPage.addOnClipListener(new ClipCompleteListener(this, clipPage));
			Main.getInstance().popupPage(clipPage);
		} 
	}
	
	private void showSquareClip(String[] path, int size){
		ClipPage clipPage = new ClipPage(context);
		// Aspect ratio 1 gives a square crop for modeCover.
		clipPage.setRectangleImage(path[0], 1, size);
		clipPage.addOnClipListener(new IdCardClipCallbackListener(this, clipPage));
		Main.getInstance().popupPage(clipPage);
	}
	
	private void showWideClip(String[] path, int size){
		ClipPage clipPage = new ClipPage(context);
		// Aspect ratio 2.4 gives a wide crop for modeUserCover.
		clipPage.setRectangleImage(path[0], 2.4f, size);
		clipPage.addOnClipListener(new IdCardClipResultListener(this, clipPage));
		Main.getInstance().popupPage(clipPage);
	}
	
	/**
	 * Sets the mode to square cropping, plus the sizes and URLs that compressAndUpload reads.
	 */
	public void modifyCover(int photoSize, int thumbSize, String uploadUrl, String wifiUploadUrl){
		uploadMode = modeCover;
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.wifiUploadUrl = wifiUploadUrl;
	}
	
	/**
	 * Leaves uploadMode as it is, so photos upload without cropping unless an earlier setter chose
	 * a crop mode.
	 */
	public void uploadWorks(int maxCount, int photoSize, int thumbSize, String uploadUrl, String wifiUploadUrl){
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.wifiUploadUrl = wifiUploadUrl;
		worksCount = maxCount;
	}
	
	/**
	 * Like modifyCover, but keeps the current uploadMode, which is 0 (no crop) unless it was set
	 * before.
	 */
	public void modifyCoverNoclip(int photoSize, int thumbSize, String uploadUrl, String wifiUploadUrl){
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.wifiUploadUrl = wifiUploadUrl;
	}
	
	public void modifyUserCover(int photoSize, int thumbSize, String uploadUrl, String wifiUploadUrl){
		uploadMode = modeUserCover;
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.wifiUploadUrl = wifiUploadUrl;
	}
	
	/**
	 * Header uploads are round-cropped and sent one file per request, because zip upload is
	 * switched off here.
	 */
	public void modifyHeader(int photoSize, int thumbSize, String uploadUrl, String wifiUploadUrl){
		uploadMode = modeHeader;
		this.thumbSize = thumbSize;
		this.photoSize = photoSize;
		this.uploadUrl = uploadUrl;
		this.wifiUploadUrl = wifiUploadUrl;
		useZipUpload = false;
	}
	
	public void setIntroText(String text) {
		introTextView.setText(text);
	}
	/**
	 * Type 4 raises the card height from 341 to 392 scaled units; other types keep whatever height
	 * the view already has.
	 */
	public void setIDCardStyleImage(Drawable drawable,int type) {
		if (type==4) {
			RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) cardImageView.getLayoutParams();
			lp.height = Utils.getRealPixel2(392);
			cardImageView.setLayoutParams(lp);
		}
		cardImageView.setImageDrawable(drawable);
	}
	
	/**
	 * Stores the listener that receives the upload results.
	 */
	public void setOnBitmapReturnListener(OnBitmapReturnListener l) {
		bitmapReturnListener = l;
	}
}
