/*
 * Checks a version server for app updates and drives the update flow from the client side.
 * checkUpdate starts the service and runs the check on a new thread; requestVersionInfo parses the
 * reply and posts the results to the main looper. handleUpdateAvailable then shows a dialog or
 * starts a silent download, depending on the server's update type. Downloads and installs run in
 * AppUpdateService through callService, and the service's replies come back through
 * handleClientCall. The fields apkUrl, apkFile, updateMessage and updateType hold the last offered
 * update, so they must be set before startDownload or an install page reads them.
 */
package com.gardenix.services.appupdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.framework.PluginManager;
import com.gardenix.framework.service.BaseClient;
import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateClient extends BaseClient{
	/**
	 * Update types sent by the server in the "update" field. A value of 0 means no update; it is
	 * also the initial value of updateType, and it makes onDownloadFinished do nothing.
	 */
	public static final int ADVISE = 1;
	public static final int FORCE = 2;
	public static final int SILENTADVISE = 3;
	public static final int SILENTFORCE = 4;
	public static final int SILENTWIFI = 5;
	public static final int SILENT = 6;
	
	/**
	 * Called on the main looper after a version request; haveVersionInfo is set once the server
	 * answers with result "0000".
	 */
	public interface OnCheckUpdateListener {
		public void onCheckFinish(boolean haveVersionInfo, boolean haveUpdate);
	}
	
	String apkUrl;
	String apkFile;
	Context context2;
	private String updateMessage;
	/**
	 * Set from the server reply. It selects the dialogs, the progress display and the failure
	 * actions used by every later step.
	 */
	private int updateType = 0;
	/**
	 * At most one dialog is kept here; each method that opens a new one dismisses the old one
	 * first.
	 */
	private ProgressDialog progressDialog;
	OnCheckUpdateListener checkFinishListener;
	
	public AppUpdateClient(Context context) {
		super(context, com.gardenix.services.appupdate.AppUpdateService.class);
		context2 = context;
	}
	
	/**
	 * The service is started first and the blocking network check runs on a new thread, which is
	 * given this client.
	 */
	public void checkUpdate(){
		startService(null);
		new Thread(new UpdateCheckRunnable(this)).start();
	}
	
	public void setOnCheckFinishListener(OnCheckUpdateListener listener){
		checkFinishListener = listener;
	}
	
	/**
	 * Dispatches service replies by name and ignores a null or unknown name. "setProgress" opens
	 * the download dialog if none is showing and then updates its percentage. The other two names
	 * pass the bundle values on. These steps touch dialogs, so they must run on the main thread.
	 */
	final void handleServiceMessage(String message, Bundle data){
		if(message != null){
			if(message.equals("setProgress")){
				if(progressDialog == null){
					showDownloadProgress();
				}
				if(progressDialog != null) {
					int progress = data.getInt("progress");
					progressDialog.setMessage("正在下载更新,已下载 " + progress + "%...");
				}
			}else if(message.equals("onFinishDownload")){
				boolean updateWithWifi = data.getBoolean("updateWithWifi");
				boolean success = data.getBoolean("success");
				onDownloadFinished(data.getString("apkFile"), success, updateWithWifi);
			}else if(message.equals("onInstallComplete")){
				String apkFile = data.getString("apkFile");
				boolean updateShow = data.getBoolean("updateShow");
				int errorCode = data.getInt("errorCode");
				if(apkFile != null){
					showInstallResult(apkFile, updateShow, errorCode);
				}
			}
		}
	}
	
	/**
	 * Blocks on the HTTP request, so it must run off the main thread; every UI step is posted to
	 * the main looper instead.
	 */
	final void requestVersionInfo(){
		boolean haveVersion = false;
		boolean hasUpdate = false;
		HttpExecutor httpExecutor = new HttpExecutor();
		String url;
		// The host is chosen by network type, and the same Wi-Fi flag is also sent as "iswifi".
		if(Utils.isWifi()){
			url = "http://wifi.app.example/mobile_app/version/android_app.php";
		}else{
			url = "http://app.example/mobile_app/version/android_app.php";
		}
		List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
		params.add(new Pair<String, String>("osver", URLEncoder.encode(android.os.Build.VERSION.RELEASE)));
		params.add(new Pair<String, String>("appver", URLEncoder.encode(Utils.getAppVersionNoSuffix(context2))));
		params.add(new Pair<String, String>("iswifi", Utils.isWifi() ? "1" : "0"));
		params.add(new Pair<String, String>("uid", Configure.getLoginUid()));
		// A null reply or the string "fail" counts as no answer, and both flags stay false.
		String content = httpExecutor.openUrl(url, "GET", params, null, null);
		if(content != null && !content.equals("fail")){
			try {
				JSONQuery jsonQuery = new JSONQuery(content);				
				String result = jsonQuery.getString("result");
				// Only result "0000" counts as a valid reply. Any parse exception is swallowed and
				// leaves the flags as they were.
				if(result != null && result.equals("0000")){
					haveVersion = true;
					int updateType = jsonQuery.getInt("update");
					if(updateType == 0){
						hasUpdate = false;
					}else {
						String version = jsonQuery.getString("version");
						final String apkUrl = jsonQuery.getString("app_url");
						String message = jsonQuery.getString("detail");
						// A nonzero type with no URL, no version or an empty version returns here,
						// before the finish listener is reached.
						if(apkUrl == null || apkUrl.length() == 0 || version == null){
							return;
						}
						if(version.length() == 0){
							return;
						}
						
						try {
							// The type is stored on the field before the post, so that
							// handleUpdateAvailable, which runs later on the main thread, reads
							// it.
							this.updateType = updateType;
							AppInfo.hasAppUpdate = true;
							new Handler(Looper.getMainLooper()).post(new UpdateInfoRunnable(this, apkUrl, message, version));
							hasUpdate = true;
						} catch (Exception e) {
							hasUpdate = true;
						}
					}
				}
			}catch (Exception e) {}
		}
		if(checkFinishListener != null){
			new Handler(Looper.getMainLooper()).post(new CheckFinishRunnable(this, haveVersion, hasUpdate));
		}
	}
	
	/**
	 * Runs on the main thread with the values from the reply. It first asks the service whether an
	 * install or download is running and stops if so, so a repeated check cannot start a second
	 * one.
	 */
	void handleUpdateAvailable(String apkUrl, String message, String version){
		if(isInstalling() || isDownloading()) {
			PLog.out("dev", "isInstalling or isDownloading");
			return;
		}
		boolean hasUpdatePackage = false;
		// A file already at the versioned path means this version was downloaded before, so the
		// install page is shown instead of a download prompt.
		final String apkFile = buildApkPath(version, apkUrl);
		if(apkFile != null && new File(apkFile).exists()){
			hasUpdatePackage = true;
		}
		
		if(message == null || message.length() == 0){
			// Fallback text used when the server sends no detail.
			message = "发现新版本，是否立即更新？";
		}
		
		// Stored before the switch, because showSilentAdvisePage and the later callbacks read
		// these fields rather than parameters.
		this.apkUrl = apkUrl;
		this.apkFile = apkFile;
		this.updateMessage = message;
		if(hasUpdatePackage){
			showInstallPage(this.apkFile, "新增功能", updateMessage, Utils.isWifi());
		}else{
			switch (updateType) {
			case AppUpdateClient.ADVISE:
				showAdvisePage(message);
				break;
			case AppUpdateClient.FORCE:
				showForcePage(message);
				break;
			case AppUpdateClient.SILENTADVISE:
				showSilentAdvisePage(message);
				break;
			case AppUpdateClient.SILENTFORCE:
				showSilentForcePage(message);
				break;
			// SILENTWIFI downloads only on Wi-Fi and otherwise does nothing. SILENT downloads on
			// any network and passes on whether Wi-Fi is up.
			case AppUpdateClient.SILENTWIFI:
				if(Utils.isWifi()){
					startDownload(apkUrl, apkFile, true);
				}
				break;
			case AppUpdateClient.SILENT:
				startDownload(apkUrl, apkFile, Utils.isWifi());
				break;
			// An unknown type shows nothing.
			default:
				break;
			}
		}
	}
	
	/**
	 * Only the two forced types show a progress dialog at once; the others get one when the first
	 * "setProgress" reply arrives. The service drops the request if either path is null or a
	 * download is already running.
	 */
	void startDownload(String apkUrl, String apkFile, boolean updateWithWifi){
		if(updateType == FORCE || updateType == SILENTFORCE){
			showDownloadProgress();
		}
		
		Bundle param = new Bundle();
		param.putString("apkUrl", apkUrl);
		param.putString("apkFile", apkFile);
		param.putBoolean("updateWithWifi", updateWithWifi);
		param.putInt("type", updateType);
		callService("downloadApk", param);
	}
	
	@Override
	protected Bundle handleClientCall(final String message, final Bundle data) {
		new Handler(Looper.getMainLooper()).post(new ClientCallRunnable(this, message, data));
		return null;
	}

	@Override
	protected void onConnected() {
		PLog.out("onServiceConnected");
	}

	@Override
	protected void onDisconnected() {
		PLog.out("onServiceDisconnected");
	}
	
	/**
	 * A cancellable prompt: the user may confirm or dismiss it.
	 */
	private void showAdvisePage(String message){
		AppUpdateAlertPage alertPage = new AppUpdateAlertPage(context2);
		alertPage.setText("新增功能", 16, Gravity.CENTER_HORIZONTAL, message, 13, Gravity.LEFT);
		alertPage.setPositiveButton("立刻更新", new  BackgroundWifiClickListener(this, alertPage));
		alertPage.setOnCancelListener(new  UpdateAlertDismissListener(this, alertPage));
		Main.getInstance().popupPage(alertPage);
	}
	
	/**
	 * The cancel button is hidden, and a cancel goes to ExitUpdateCancelListener instead of a
	 * dismissal listener.
	 */
	private void showForcePage(String message){
		AppUpdateAlertPage alertPage = new AppUpdateAlertPage(context2);
		alertPage.setText("新增功能", 16, Gravity.CENTER_HORIZONTAL, message, 13, Gravity.LEFT);
		alertPage.setPositiveButton("立刻更新", new  WifiUpdateClickListener(this, alertPage));
		alertPage.setCancelbtnVisible(false);
		alertPage.setOnCancelListener(new  ExitUpdateCancelListener(this));
		Main.getInstance().popupPage(alertPage);
	}
	
	/**
	 * 静默建议更新：非WiFi时询问，WiFi下直接下载
	 * @param message 更新说明
	 */
	private void showSilentAdvisePage(String message){
		if(!Utils.isWifi()) {
			AppUpdateAlertPage alertPage = new AppUpdateAlertPage(context2);
			alertPage.setText("新增功能", 16, Gravity.CENTER_HORIZONTAL, message, 13, Gravity.LEFT);
			alertPage.setPositiveButton("立刻更新", new  BackgroundMobileClickListener(this, alertPage));
			alertPage.setOnCancelListener(new  AlertCancelListener(this, alertPage));
			Main.getInstance().popupPage(alertPage);
		} else {
			// Uses the fields set by handleUpdateAvailable, not the message argument.
			startDownload(apkUrl, apkFile, true);
		}
	}
	
	/**
	 * 静默强制更新：弹出不可取消的更新提示
	 * @param message 更新说明
	 */
	private void showSilentForcePage(String message){
		AppUpdateAlertPage alertPage = new AppUpdateAlertPage(context2);
		alertPage.setText("新增功能", 16, Gravity.CENTER_HORIZONTAL, message, 13, Gravity.LEFT);
		alertPage.setPositiveButton("立刻更新", new  UpdateConfirmClickListener(this, alertPage));
		alertPage.setCancelbtnVisible(false);
		alertPage.setOnCancelListener(new  ExitOnCancelListener(this));
		Main.getInstance().popupPage(alertPage);
	}
	
	/**
	 * Every versioned package lives in this directory under the external storage path.
	 */
	private String getUpdateDir(){
		return Utils.getSdcardPath() + "/" + "YYSeller" + "/appdata" + "/update";
	}
	
	/**
	 * Returns null if either input is null or the URL has no '/'. Dots are removed from the
	 * version, and the last URL segment is appended: version "2.1.3" with a URL ending
	 * "/seller.apk" gives <update dir>/213_seller.apk.
	 */
	private String buildApkPath(String version, String apkUrl){
		String result = null;
		if(apkUrl != null && version != null){
			String file = null;
			int i = apkUrl.lastIndexOf('/');
			if(i != -1){
				file = apkUrl.substring(i + 1);
			}
			if(file != null){
				result = getUpdateDir() + "/" + version.replace(".", "") + "_" + file;
			}
		}
		return result;
	}
	
	/**
	 * A file passes only if the package manager can read it, it declares at least one activity,
	 * and PluginManager.isSameSigner accepts it. A failing file is deleted, so the next check sees
	 * no cached package and offers a download again.
	 */
	private boolean isValidApk(String file){
		boolean result = true;
		PackageInfo info = context2.getPackageManager().getPackageArchiveInfo(file, PackageManager.GET_ACTIVITIES);
		if (info == null || info.activities == null || info.activities.length <= 0 || !PluginManager.isSameSigner(context2, file)) {
			new File(file).delete();
			result = false;
		}
		return result;
	}
	
	/**
	 * Clears the download notification, then hands a valid file to the system installer.
	 * FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity context.
	 */
	final void openApkInstaller(String file){
		AppUpdateNotify.clearNotify(context2);
		if(isValidApk(file)){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
			context2.startActivity(intent);
		}else {
			Toast.makeText(context2, "无效的安装文件！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**显示下载进度的对话框*/
	private void showDownloadProgress(){
		// Any earlier dialog is dismissed, so only one stays on screen.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(context2);
		progressDialog.setMessage("正在下载更新,已下载0%...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new  DownloadCancelDialogListener(this));
		progressDialog.show();
	}
	
	/**
	 * Returns at once while updateType is still 0, that is, when this client has not handled a
	 * reply that carried an update.
	 */
	private void onDownloadFinished(String apkFile, boolean isSuccess, boolean updateWithWifi){
		if(updateType == 0){
			return;
		}
		
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(isSuccess){
			// On success the title slot carries the question and the message is empty.
			showInstallPage(apkFile,"更新已下载完毕，是否立即安装？", "", updateWithWifi);
		}else{
			AlertPage alertPage = new AlertPage(context2);
			alertPage.setText("", "更新下载失败，是否重试？");
			alertPage.setPositiveButton("重试", new  ClosePopupUpdateClickListener(this));
			// On failure, ADVISE offers retry or cancel, and the two forced types offer retry or
			// exit. SILENTADVISE shows the dialog only for a download that was not done over
			// Wi-Fi. SILENTWIFI and SILENT show nothing.
			switch (updateType) {
			case ADVISE:
				alertPage.setNegativeButton("取消", new  ClosePopupClickListener(this));
				Main.getInstance().popupPage(alertPage);
				break;
			case FORCE:
			case SILENTFORCE:
				alertPage.setNegativeButton("退出", new  ExitClickListener(this));
				alertPage.setOnCancelListener(new  AlertExitCancelListener(this));
				Main.getInstance().popupPage(alertPage);
				break;
			case SILENTADVISE:
				if(!updateWithWifi){
					alertPage.setNegativeButton("取消", new  ClosePopupOnlyClickListener(this));
					Main.getInstance().popupPage(alertPage);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Chooses between asking the user and installing directly, by update type and by whether the
	 * download used Wi-Fi.
	 */
	private void showInstallPage(final String apkFile, String title, String message, boolean updateWithWifi){
		final AppUpdateAlertPage alertPage = new AppUpdateAlertPage(context2);
		switch (updateType) {
		case ADVISE:
			alertPage.setText(title, 16, Gravity.CENTER_HORIZONTAL, message, 13, Gravity.LEFT);
			alertPage.setPositiveButton("马上安装", new  DownloadClosePopupClickListener(this, alertPage, apkFile));
			alertPage.setOnCancelListener(new  ClosePopupCancelListener(this, alertPage));
			Main.getInstance().popupPage(alertPage);
			break;
		case FORCE:
			alertPage.setText(title, 16, Gravity.CENTER_HORIZONTAL, message, 13, Gravity.LEFT);
			alertPage.setPositiveButton("马上安装", new  DownloadAndExitClickListener(this, apkFile));
			// Forced installs hide cancel and send a cancel to ExitCancelListener.
			alertPage.setCancelbtnVisible(false);
			alertPage.setOnCancelListener(new  ExitCancelListener(this));
			Main.getInstance().popupPage(alertPage);
			break;
		case SILENTADVISE:
			// A Wi-Fi download installs without asking and without a dialog; on mobile data the
			// user is asked first.
			if(updateWithWifi){
				installApk(apkFile, false);
			}else{
				alertPage.setText(title, 16, Gravity.CENTER_HORIZONTAL, message, 13, Gravity.LEFT);
				alertPage.setPositiveButton("立即更新", new  ForegroundDownloadClickListener(this, alertPage, apkFile));
				alertPage.setOnCancelListener(new  BackgroundDownloadCancelListener(this, alertPage, apkFile));
				Main.getInstance().popupPage(alertPage);
			}
			break;
		case SILENTFORCE:
			// SILENTFORCE installs without asking, but shows the installing dialog.
			installApk(apkFile, true);
			break;
		case SILENTWIFI:
		case SILENT:
			installApk(apkFile, false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 安装apk，并清除通知
	 * @param apkFile 安装包路径
	 * @param updateShow 是否显示进度对话框
	 */
	void installApk(String apkFile, boolean updateShow){
		AppUpdateNotify.clearNotify(context2);
		if(updateShow){
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = new ProgressDialog(context2);
			progressDialog.setMessage("正在安装更新...");
			progressDialog.setCanceledOnTouchOutside(false);
			// It cannot be cancelled, so it stays until showInstallResult dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		if(isServiceConnected()){
			Bundle param = new Bundle();
			param.putString("apkFile", apkFile);
			param.putBoolean("updateShow", updateShow);
			callService("installPlugin", param);
		}else{
			PluginManager.installPlugin(context2, apkFile, updateShow, new  InstallCompleteListener(this, apkFile, updateShow));
		}
	}
	
	/**
	 * 更新安装完成的回调处理
	 * @param apkFile 安装包路径
	 * @param updateShow 是否显示进度对话框
	 * @param errorCode 0为安装成功，其他为失败
	 */
	void showInstallResult(String apkFile, boolean updateShow, int errorCode){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(errorCode != 0){
			if(updateShow && errorCode != 7){
				Toast.makeText(context2, "自动安装更新失败，请尝试手动安装", Toast.LENGTH_LONG).show();
				openApkInstaller(apkFile);
			}else if(errorCode == 1){
				Toast.makeText(context2, "更新安装失败，手机内部存储空间不足，请清理手机内部存储空间！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 3){
				Toast.makeText(context2, "更新安装失败，无效的安装文件！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 6){
				Toast.makeText(context2, "更新安装失败，未安装SD卡！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 5){
				Toast.makeText(context2, "更新安装失败，SD卡存储空间不足！", Toast.LENGTH_LONG).show();
			}else if(errorCode == 7){
				Toast.makeText(context2, "更新安装失败，已经是最新版了", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context2, "更新安装失败！", Toast.LENGTH_LONG).show();
			}
		}else{
			if(updateShow){
				Toast.makeText(context2, "更新安装成功", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * A null reply from the service counts as not installing, and likewise for downloading below,
	 * so an unreachable service does not block an update offer.
	 */
	private boolean isInstalling(){
		Bundle param = callService("isInstalling", null);
		return param != null ? param.getBoolean("isInstalling") : false;
	}
	
	private boolean isDownloading(){
		Bundle param = callService("isDownloading", null);
		return param != null ? param.getBoolean("isDownloading") : false;
	}

}
