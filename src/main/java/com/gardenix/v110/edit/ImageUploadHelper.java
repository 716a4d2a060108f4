/*
 * Lets a page get one or more photos from the camera or an album, crop them if needed, shrink
 * them, upload them, and hand back thumbnails with the URLs the server returns. A public entry
 * method such as modifyCover, modifyHeader, modifyUserCover or uploadWorks first stores the mode,
 * the sizes and both upload URLs in fields. It then opens a source dialog, the album picker or the
 * camera, so those fields must be set before any result comes back. Camera results arrive in
 * onActivityResult_2 and go to dispatchByMode, which opens a crop page or calls
 * uploadInBackground. Upload runs on a worker thread, and its result runnables are posted to the
 * main thread through mainHandler.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;

import com.gardenix.common.clip.ClipPage;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.ctrls.AlertBtmChooseDialog;
import com.gardenix.ctrls.AlertBtmChooseHasTipsDialog;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.HttpExecutor;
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

public class ImageUploadHelper extends BasePage{

    /**
     * Read only by dispatchByMode: clipRoundMode, clipSquareMode or clipWideMode opens a crop
     * page, and any other value, such as the 0 passed by the short uploadWorks, uploads without
     * cropping.
     */
    private int uploadMode;

    /**
     * Request code for the camera intent; onActivityResult_2 acts only on this value.
     */
    public final static int UPLOAD_RESULTCODE = 1;

    /**
     * Longest-side limit in pixels, also passed to the crop pages; 0 or less makes uploadPhotos
     * skip re-encoding and send the given files as they are.
     */
    int photoSize = 0;
    /**
     * Size passed to Utils.scaleBitmap for the thumbnails handed back after upload.
     */
    private int thumbSize = 0;
    /**
     * uploadPhotos uses this URL unless Utils.isWifi() is true, in which case it uses
     * uploadUrlWifi.
     */
    private String uploadUrl;
    private String uploadUrlWifi;
    private final String logTag = "ImageUploadHelper";

    /**
     * Fixed file the camera writes into; it is reused for every capture.
     */
    private String tempFilePath = Utils.getSdcardPath() + "/YYSeller/appdata/cache/webtemp.img";

    /**
     * These three values are the uploadMode codes that dispatchByMode routes to roundClip,
     * wideClip and squareClip.
     */
    private final int clipRoundMode = 1;
    private final int clipWideMode = 2;
    private final int clipSquareMode = 3;

    /**
     * Kept for the dialogs and pages; launchCamera also casts it to Activity.
     */
    Context hostContext;

    public ImageUploadHelper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
    }

    public ImageUploadHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }

    public ImageUploadHelper(Context context) {
        super(context);
        hostContext = context;
    }

    /**
     * Makes sure the cache folder exists and clears the old capture, so the exists() check in
     * onActivityResult_2 can only pass for a new photo.
     */
    final void launchCamera() {
        File tempFolder = new File(Utils.getSdcardPath() + "/YYSeller/appdata/cache");
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }

        File file = new File(tempFilePath);
        if (file.exists()) {
            file.delete();
        }
        // The camera writes its full-size image to this file URI instead of returning a small
        // bitmap in the result intent.
        Uri outputUri = Uri.fromFile(file);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra( MediaStore.Images.ImageColumns.ORIENTATION , 0);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Works only when hostContext is an Activity; a failed cast or launch is caught, and then
        // no result ever arrives.
        try {
            ((Activity) hostContext).startActivityForResult(cameraIntent, UPLOAD_RESULTCODE);
        } catch (Exception e) {
        }
    }

    /**
     * Offers two choices, shooting a photo or picking from the album, and passes photoCount and
     * this helper to the dialog's listener.
     */
    private void showPhotoSourceDialog(final int photoCount) {
        String items[] = new String[] {"拍摄", "从相册选择"};

        AlertBtmChooseDialog chooseDialog = new AlertBtmChooseDialog(getContext());
        chooseDialog.setChoooseItems(items);
        chooseDialog.show();
        chooseDialog.setCanceledOnTouchOutside(false);
        chooseDialog.setOnChooseListener(new ImageSourceDialogListenerNoClose(this, photoCount));
    }
    
    /**
     * Same two choices as showPhotoSourceDialog, plus a tip image and text, and it uses
     * ImageSourceDialogListener instead.
     */
    private void showPhotoSourceDialogWithTips(final int photoCount, int resTipsImage, String tipsText) {
        String items[] = new String[] {"拍摄", "从相册选择"};

        AlertBtmChooseHasTipsDialog chooseDialog = new AlertBtmChooseHasTipsDialog(getContext());
        chooseDialog.setTipsImageResource(resTipsImage);
        chooseDialog.setTips(tipsText);
        chooseDialog.setChoooseItems(items);
        chooseDialog.show();
        chooseDialog.setCanceledOnTouchOutside(false);
        chooseDialog.setOnChooseListener(new ImageSourceDialogListener(this, photoCount));
    }

    /**
     * At most one progress dialog is kept; uploadInBackground dismisses any earlier one before
     * showing a new one.
     */
    ProgressDialog progressDialog;

    /**
     * The dialog is shown on the calling thread, and the upload runs on a new thread so the
     * network work stays off the UI thread.
     */
    void uploadInBackground(String[] photos) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(hostContext, "", "图片上传中...");
        progressDialog.show();
        new Thread(new UploadRunnable(this, photos)).start();
    }

    /**
     * Bound to the main looper, so runnables posted from the upload thread touch views on the UI
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The clip methods use only photos[0]. For example, modifyHeader sets uploadMode to 1, so a
     * camera result goes to roundClip with squareSize equal to photoSize.
     */
    void dispatchByMode(String[] photos, int squareSize) {
        switch (uploadMode) {
            case clipRoundMode:
                roundClip(photos, squareSize);
                break;
            case clipSquareMode:
                squareClip(photos, squareSize);
                break;
            case clipWideMode:
                wideClip(photos, squareSize);
                break;
            default:
                uploadInBackground(photos);
                break;
        }
    }

    /**
     * When true, all photos go up in one request as a single zip. modifyHeader sets it to false,
     * so each file is sent in its own request.
     */
    private boolean zipUpload = true;
    /**
     * Re-encodes the photos, builds the request parameters, picks the URL and uploads. It returns
     * true in zip mode only when the single upload succeeds, and in per-file mode when at least
     * one upload returned a non-empty URL list. Any exception ends the upload and returns the
     * result reached so far.
     */
    boolean uploadPhotos(String[] photos, HttpExecutor.HttpProgressListener listener) {
        String pocoId = Configure.getLoginUid();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        ArrayList<String> outPhotos = new ArrayList<String>();
        ArrayList<String> allCacheFile = new ArrayList<String>();
        // The limit is capped by Utils.getMaxOutputPhotoSize(). For example, a request of 2000
        // with a maximum of 1280 is re-encoded at 1280.
        if(photoSize > 0){
            int maxOutputPhotoSize = Utils.getMaxOutputPhotoSize();
            if (photoSize > maxOutputPhotoSize) {
                photoSize = maxOutputPhotoSize;
            }
            PLog.out(logTag, "photoSize:" + photoSize);
            for (int i = 0; i < photos.length; i++) {
                String srcFilePath = photos[i];
                try {
                    String mDateString = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                            .format(new Date());
                    String mRandString = String.format(Locale.CHINA, "%d",(int)(Math.random()*10000));

                    // The index plus 100, a timestamp to the second and a random number up to 9999
                    // make the name; index 0 gets the prefix "100", so photos saved in the same
                    // second still differ.
                    String fileName = Integer.toString(i + 100) + mDateString
                            + mRandString + ".jpg";
                    String cacheDirString = Utils.getSdcardPath()
                            + "/YYSeller/appdata/cache";
                    File cacheDir = new File(cacheDirString);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    String path = cacheDirString + "/" + fileName;
                    // Files that fail to decode are skipped, so outPhotos and bitmaps can be
                    // shorter than the input, but they stay in the same order.
                    Bitmap b = Utils.decodeFile(srcFilePath, photoSize);
                    if (b == null) continue;
                    if (b.getWidth() > photoSize|| b.getHeight() > photoSize) {
                        //大于最大值的才处理,防止小尺寸的图片变得模糊
                        Bitmap nb = Utils.scaleBitmap(b, photoSize);
                        if (nb != null) {
                            b = nb;
                        }
                    }
                    if (b != null) {
                        FileOutputStream os = new FileOutputStream(path);
                        allCacheFile.add(path);
                        // Each saved file gets a thumbnail at thumbSize in bitmaps at the same
                        // position as its path in outPhotos.
                        b.compress(Bitmap.CompressFormat.JPEG, 95, os);
                        os.close();
                        outPhotos.add(path);
                        bitmaps.add(Utils.scaleBitmap(b, thumbSize));
                    }
                } catch (Exception e) {
                }
            }

            // From here on, photos holds the re-encoded cache copies, and these are what is
            // uploaded and later passed back as srcFile.
            photos = (String[]) outPhotos.toArray(new String[outPhotos.size()]);
        }
        String yyKey = "YOUR_HASH_SALT";
        // The hash is the MD5 of the login uid joined with the fixed key, and it is sent together
        // with that uid.
        String md5 = Utils.md5sum(pocoId + yyKey);

        HashMap<String, Object> retObjs = new HashMap<String, Object>();
        HashMap<String,String> datas = new HashMap<String,String>();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("os", "android");
            paramJson.put("os_ver", Build.VERSION.RELEASE);
            paramJson.put("client_ver", Utils.getAppVersionNoSuffix(hostContext));
            paramJson.put("hash", md5);
            paramJson.put("poco_id", pocoId);
            paramJson.put("role", "yueseller");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // All metadata goes in one form field, "params", as JSON text.
        datas.put("params", paramJson.toString());

        boolean wifi = Utils.isWifi();
        String url = uploadUrl;
        if(wifi){
            url = uploadUrlWifi;
        }
        boolean uploaded = false;
        try {
            // Zips every path into upload.zip in the cache folder and uploads that one file. The
            // zip is deleted after success or failure, and on success the "urls" entry of retObjs
            // is posted back.
            if(zipUpload){
                ArrayList<String> array = new ArrayList<String>();
                for(int i=0;i<photos.length;i++){
                    array.add(photos[i]);
                }
                String filePath = Utils.getSdcardPath() + "/YYSeller/appdata/cache";
                File cacheDir = new File(filePath);
                if (!cacheDir.exists()) {
                    boolean crt = cacheDir.mkdirs();
                    // throw null raises a NullPointerException, which the outer catch absorbs, so
                    // the method returns false.
                    if(!crt) throw null;
                }
                String zipFileName = filePath + "/" + "upload.zip";
                ZipUtils zipUtils = new ZipUtils();
                boolean zip = zipUtils.zipFiles(array,zipFileName);
                if(!zip) throw null;
                boolean success = Web.uploadImages(url,
                        new String[]{zipFileName}, datas, retObjs, listener);
                if (success) {
                    File zipFile = new File(zipFileName);
                    zipFile.delete();
                    String[] urls = (String[]) retObjs.get("urls");
                    mainHandler.post(new ReturnAndRecycleRunnable(this,bitmaps,urls,photos));
                    return true;
                }
                File zipFile = new File(zipFileName);
                zipFile.delete();
                return false;

            }else{
                boolean success;
                String[] url_array;
                // Each photo is sent alone with the same datas and retObjs. Every success with a
                // non-empty URL list posts a runnable that carries the full bitmaps and photos
                // lists.
                for(int i = 0; i < photos.length; i++){
                    success = Web.uploadImages(url ,
                            new String[] { photos[i] }, datas, retObjs, listener);
                    if (success) {
                        url_array = (String[]) retObjs.get("urls");
                        if (url_array.length > 0) {
                            mainHandler.post(new ReturnAndRecycleSimpleRunnable(this,bitmaps,url_array,photos));
                            uploaded = true;
                        }
                    }else{
                        PLog.out("test", "上传失败");
                    }
                }
            }
        } catch (Exception e) {
        }
        return uploaded;
    }



/**
 * One listener instance, holding this helper, is created with the page and reused for every
 * upload.
 */
HttpExecutor.HttpProgressListener progressListener = new UploadProgressListener(this);


/**
 * photoCount caps how many photos can be picked. The cancel and choose listeners receive this
 * helper, and the choose listener also gets the picker page.
 */
final void openAlbumPicker(int photoCount){
	PhotoPickerPage photoPicker = new PhotoPickerPage(hostContext);
	photoPicker.setChooseMaxNumber(photoCount);
	// 1: multiple choice, 0: single choice
	if(photoCount>1){
		photoPicker.setMode(1);
	}else{
		photoPicker.setMode(0);
	}
	photoPicker.setOnCancelListener(new PhotoPickerCancelListener(this));
	photoPicker.setOnChooseListener(new PhotoPickerChooseListener(this, photoPicker));
	Main.getInstance_2().popupPage(photoPicker);
}



    /**
     * Crops photos[0] into a round image at squareSize, and the result goes to ClipResultListener.
     */
    private void roundClip(String[] photos, int squareSize) {
        if (photos == null) return;

        ClipPage page = new ClipPage(hostContext);
        page.setRoundImage(photos[0], squareSize);
        page.addOnClipListener(new ClipResultListener(this, page));
        Main.getInstance_2().popupPage(page);
    }


    private void squareClip(String[] photos, int squareSize) {
        ClipPage page = new ClipPage(hostContext);
        // Ratio 1f gives a square crop of photos[0], handled by ClipResultListenerB.
        page.setRectangleImage(photos[0], 1f, squareSize);
        page.addOnClipListener(new ClipResultListenerB(this, page));
        Main.getInstance_2().popupPage(page);
    }

    private void wideClip(String[] photos, int squareSize) {
        ClipPage page = new ClipPage(hostContext);
        // Ratio 2.4f, compared with squareClip's 1f, gives the wide crop used for user covers; the
        // result goes to ClipResultListenerC.
        page.setRectangleImage(photos[0], 2.4f, squareSize);
        page.addOnClipListener(new ClipResultListenerC(this, page));
        Main.getInstance_2().popupPage(page);
    }


    /**
     * Same as the full form with showTips false, no tip image and no tip text.
     */
    public void modifyCover(int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi) {
    	modifyCover(modifyIconSize,iconSize,uploadUrl,uploadUrlWifi,false,0,null);
    }

    /**
     * Square crop of one photo with zip upload; showTips decides whether the dialog carries the
     * tip image and text.
     */
    public void modifyCover(int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi,boolean showTips,int resTipsImage,String tipsText) {
        uploadMode = clipSquareMode;
        thumbSize = iconSize;
        photoSize = modifyIconSize;
        this.uploadUrl = uploadUrl;
        this.uploadUrlWifi = uploadUrlWifi;
        if (showTips)
        	showPhotoSourceDialogWithTips(1,resTipsImage,tipsText);
        else
        	showPhotoSourceDialog(1);
    }
    
    public void modifyCoverNoclip(int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi) {
    	modifyCoverNoclip(modifyIconSize,iconSize,uploadUrl,uploadUrlWifi,false,0,null);
    }
    
    /**
     * Leaves uploadMode as it is, so on a new helper it stays 0 and the photo is uploaded without
     * cropping.
     */
    public void modifyCoverNoclip(int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi,boolean showTips,int resTipsImage,String tipsText) {
    	thumbSize = iconSize;
    	photoSize = modifyIconSize;
    	this.uploadUrl = uploadUrl;
    	this.uploadUrlWifi = uploadUrlWifi;
        if (showTips)
        	showPhotoSourceDialogWithTips(1,resTipsImage,tipsText);
        else
        	showPhotoSourceDialog(1);
    }


    /**
     * Round crop of one photo, sent as a plain file instead of a zip.
     */
    public void modifyHeader(int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi) {
        uploadMode = clipRoundMode;
        thumbSize = iconSize;
        photoSize = modifyIconSize;
        this.uploadUrl = uploadUrl;
        this.uploadUrlWifi = uploadUrlWifi;
        zipUpload = false;
        showPhotoSourceDialog(1);
    }

    /**
     * Wide crop of one photo, uploaded as a zip.
     */
    public void modifyUserCover(int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi) {
        uploadMode = clipWideMode;
        thumbSize = iconSize;
        photoSize = modifyIconSize;
        this.uploadUrl = uploadUrl;
        this.uploadUrlWifi = uploadUrlWifi;
        showPhotoSourceDialog(1);
    }

    /**
     * A cancelled result closes this helper's page. For the camera request, work starts only when
     * the result is OK and the temp file exists, but true is returned either way to mark the
     * request handled; other request codes return false.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            Main.getInstance_2().closePopupPage(this);
        } else {
            switch (requestCode) {
                case UPLOAD_RESULTCODE:
                    File file = new File(tempFilePath);
                    if (resultCode == Activity.RESULT_OK && file.exists()) {
                        dispatchByMode(new String[]{tempFilePath}, photoSize);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * bitmaps are the thumbnails, urls come from the server's "urls" entry, and srcFile holds the
     * uploaded paths, which are cache copies whenever photoSize was positive.
     */
    public interface OnBitmapReturnListener {
    	public void onReturn(ArrayList<Bitmap> bitmaps, String[] urls,String[] srcFile);
    }

    OnBitmapReturnListener bitmapReturnListener;

    public void setOnBitmapReturnListener(OnBitmapReturnListener listener) {
        bitmapReturnListener = listener;
    }


    /**
     * Uses mode 0, so the photos are uploaded without any crop page.
     */
    public void uploadWorks(int photoCount, int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi) {
    	uploadWorks(photoCount,modifyIconSize,iconSize,uploadUrl, uploadUrlWifi, 0);
    }


    /**
     * photoCount goes to the source dialog and limits how many photos can be picked from the
     * album.
     */
    public void uploadWorks(int photoCount, int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi, int mode) {
        uploadMode = mode;
        thumbSize = iconSize;
        photoSize = modifyIconSize;
        this.uploadUrl = uploadUrl;
        this.uploadUrlWifi = uploadUrlWifi;
        showPhotoSourceDialog(photoCount);
    }


    /**
     * Skips the source dialog and opens the album picker directly.
     */
    public void uploadWorksByAlbum(int photoCount, int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi, int mode) {
        uploadMode = mode;
        thumbSize = iconSize;
        photoSize = modifyIconSize;
        this.uploadUrl = uploadUrl;
        this.uploadUrlWifi = uploadUrlWifi;
        openAlbumPicker(photoCount);
    }


    /**
     * Skips the source dialog and starts the camera directly.
     */
    public void uploadWorksByCamera(int photoCount, int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi, int mode) {
        uploadMode = mode;
        thumbSize = iconSize;
        photoSize = modifyIconSize;
        this.uploadUrl = uploadUrl;
        this.uploadUrlWifi = uploadUrlWifi;
        launchCamera();
    }


    /**
     * Same as uploadWorks, but with clipSquareMode, so the first photo is square-cropped before
     * upload.
     */
    public void uploadWorksClip(int photoCount, int modifyIconSize, int iconSize, String uploadUrl, String uploadUrlWifi) {
        uploadWorks(photoCount,modifyIconSize,iconSize,uploadUrl,uploadUrlWifi,clipSquareMode);
    }
}
