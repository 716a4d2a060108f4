/*
 * Background service that fetches a package description, downloads a web resource zip when it is
 * newer or forced, checks it, and installs it as the local web cache. onStart schedules
 * ServiceStartTask on the main thread after ten seconds. requestPackageInfo posts device details,
 * stores the returned JSON fields, reports the enter URLs to the client, and calls downloadPackage
 * when needed. downloadPackage streams the zip to local/cache, moves it to local/temp, passes it
 * through verifyPackage, then replaces local/webcache and notifies the client. Most ending paths
 * post ServiceStopTask through retryLater, and onDestroy kills the whole process.
 */
package com.gardenix.services.updateresource;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.gardenix.common.webview.WebResourceCache;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProxySelector;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService extends Service {
	/**
	 * One fixed name is used for the downloaded zip in both the cache and temp folders, so each
	 * download overwrites the last.
	 */
	public static String fileName = "poco.zip";
	private static String ZIP_SUFFIX = ".zip";

	/**
	 * Entry the unzipped package must contain, with currentVer and cacheTable keys, for
	 * verifyPackage to accept it.
	 */
	public static String verfyFile = "cacheConfig.json";

	/**
	 * Handed out by onBind for every bind.
	 */
	private IUpdateService.Stub binder = new UpdateServiceBinder(this);

	private String packageVer;
	/**
	 * Server flag kept as text; only the exact value "1" counts as a forced update.
	 */
	private String packageForceUpdate;
	private String packageUrl;
	private String noWifiPackageUrl;
	private String enterUrl;
	private String noWifiEnterUrl;

	private String showUpdateTips;
	private String appUpdateTips;
	/**
	 * Installed package version read from WebResourceCache; "0" is used when none is recorded.
	 */
	private String localVersion;

	/**
	 * Callbacks go here only when it is non-null; each call site checks this and logs
	 * RemoteException without retrying.
	 */
	IUpdateClient updateClient;

	public UpdateService() {
	}

	/**
	 * Directories are emptied recursively and each child is deleted after its own contents. The
	 * directory passed in is deleted only if it was already empty; otherwise just its contents go.
	 * Example: webcache holding a/b.js and c.css loses b.js, then a, then c.css, while webcache
	 * itself stays. A missing path or a plain file returns at once.
	 */
	public void delDir(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory())// 判断是否存在，不存在就直接返回了
		{
			return;
		}
		if (dir.listFiles().length == 0)// 当前目录没有文件就直接删除了
		{
			dir.delete();
		} else// 有文件
		{
			File[] files = dir.listFiles();
			int length = dir.listFiles().length;
			for (int i = 0; i < length; i++) {
				if (files[i].isDirectory())// 是文件夹继续递归往文件深处来
				{
					delDir(files[i].getAbsolutePath());
				}
				files[i].delete();
			}
		}
		return;
	}

	/**
	 * Picks the request URL by network type, and debug mode with debug cache both on overrides
	 * either choice with the beta endpoint.
	 */
	final void requestPackageInfo() {
		String url;
		if (Utils.isWifi(UpdateService.this)) {
			url = "http://wifi.packages.example/mobile/package/android_package.php";
		} else {
			url = "http://packages.example/mobile/package/android_package.php";
		}

		//线下模式，请求内测服数据
		boolean onOffline = Configure.getConfigInfo().boolDebugMode;
		boolean onOffDebugCache = Configure.getConfigInfo().boolDebugCacheOnOff;

		if (onOffline && onOffDebugCache) {
			url = "http://packages.example/mobile/package/beta_info.php";
		}

		// Form fields sent: OS release, app version without suffix, device model and a fixed app
		// type, encoded as UTF-8.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		//请求获取远程包
		HttpPost post = new HttpPost(url);
		pairs.add(new BasicNameValuePair("osver", android.os.Build.VERSION.RELEASE));
		pairs.add(new BasicNameValuePair("appver", Utils.getAppVersionNoSuffix(UpdateService.this)));
		pairs.add(new BasicNameValuePair("modelver", android.os.Build.MODEL));
		pairs.add(new BasicNameValuePair("app_type", "android_yueseller"));
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

		} catch (UnsupportedEncodingException e) {
			PLog.out(" post UnsupportedEncodingException ** ");

		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// the JVM's proxy settings reach this client as they reach Android's own
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		HttpResponse response;
		try {
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				localVersion = WebResourceCache.getInstance().getPackageVersion(getApplicationContext());
				String respond = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				try {
					// getString throws on the first missing key, so the fields after it keep the
					// values from an earlier call, or null, and onConfigUpdate is skipped.
					JSONObject json = new JSONObject(respond);
					packageVer = json.getString("packageVer");
					packageForceUpdate = json.getString("packageForceUpdate");
					packageUrl = json.getString("packageUrl");
					noWifiPackageUrl = json.getString("no_wifi_packageUrl");
					enterUrl = json.getString("enterUrl");
					noWifiEnterUrl = json.getString("no_wifi_enterUrl");
					showUpdateTips = json.getString("isShowAppTips");
					appUpdateTips = json.getString("appUpdateTips");

					if (updateClient != null) {
						try {
							updateClient.onConfigUpdate(noWifiEnterUrl, enterUrl);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}

				} catch (JSONException e) {
					PLog.out("JSONException : 解析json异常");
				}

				if (null == localVersion) {
					localVersion = "0";
				}
				PLog.out("本地版本:" + localVersion);
				if (null != packageVer) {

					// A download starts when the flag is "1" or the versions differ. Example:
					// local "3", server "4", flag "0" downloads; local "4", server "4", flag "1"
					// also downloads.
					if (packageForceUpdate.equals("1") || !localVersion.equals(packageVer)) {
						// 强制更新或版本不同时下载更新包，wifi与非wifi使用不同的地址
						boolean result = Utils.isWifi(getApplicationContext());
						if (result) {
							//  wifi
							PLog.out("有版本更新 :" + packageVer + "  " + packageUrl);
							downloadPackage(this.packageUrl);
						} else {
							//不是wifi，下载非wifi更新包
							PLog.out("有版本更新 :" + noWifiPackageUrl + "  " + noWifiPackageUrl);
							downloadPackage(noWifiPackageUrl);
						}
					}
				}
				// With matching versions retryLater is posted here even if a forced download above
				// already posted it; a null packageVer only logs and schedules nothing.
				if (null != packageVer && localVersion.equals(packageVer)) {
					PLog.out("已是最新版本:" + packageVer);
					//已是最新版本
					retryLater();

				} else if (null == packageVer) {
					//获取版本失败
					PLog.out("获取版本失败..");

				}
				PLog.out("enterUrl:" + enterUrl);
				PLog.out("no_wifi_enterUrl:" + noWifiEnterUrl);

				PLog.out("版本:" + packageVer);
				PLog.out("强制更新:" + packageForceUpdate);
				PLog.out("wifi更新包路径:" + packageUrl);
				PLog.out("no_wifi更新包路径:" + noWifiPackageUrl);
				PLog.out("是否提示更新:" + showUpdateTips);

			} else {
				// Any status other than 200, and any protocol or IO failure below, ends in
				// retryLater.
				PLog.out("", "HttpGet方式请求异常  :" + response.getStatusLine().getStatusCode());
				//请求失败
				retryLater();
			}
		} catch (ClientProtocolException e) {
			retryLater();
		} catch (IOException e) {
			retryLater();
		}
	}

	/**
	 * Does nothing if the file is missing. The target folder is created first, and only names
	 * ending in .zip are extracted. On an extraction failure the client is told about low memory
	 * with 10 when available space reads under 10.
	 */
	private void unzipPackage(File file, String target) {
		if (file.exists()) {
			final File dir = new File(target);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (file.getPath().endsWith(ZIP_SUFFIX)) {
				try {
					ZipUtils.decompress(file, target);
					PLog.out("文件:" + file.getPath() + "\n解压到:" + target);
				} catch (Exception e) {
					//空间不足时通知客户端
					if (Utils.getAvailaleSize() < 10 && updateClient != null) {
						try {
							updateClient.onLowMemory(10);
						} catch (RemoteException e1) {
							e1.printStackTrace();
						}
					}
					PLog.out("解压异常");
				}
			} else {
				PLog.out("不解压非zip文件...");
			}
		}
	}

	/**
	 * Unzips into a scratch checkout folder and looks for cacheConfig.json. It passes only when
	 * both keys are present and the package version differs from localVersion or the update is
	 * forced. Example: local "5" and currentVer "5" fail with flag "0" but pass with flag "1". The
	 * checkout contents are removed whatever the outcome.
	 */
	private boolean verifyPackage(File file) {

		final File dir = new File(getFilesDir().getPath() + "/YYSeller/local/checkout");
		unzipPackage(file, dir.toString());
		boolean result = false;

		if (dir.exists()) {
			File[] files = dir.listFiles();

			for (File p : files) {

				if (p.getName().equals(verfyFile)) {
					String verifyJson = null;
					try {
						verifyJson = Utils.readFileToString(p.getPath());
					} catch (IOException e) {
						result = false;
					}
					try {
						JSONObject json = new JSONObject(verifyJson);
						boolean hasCurrentVer = json.has("currentVer");
						boolean hasCacheTable = json.has("cacheTable");
						if (hasCurrentVer && hasCacheTable) {
							PLog.out("验证json通过");
							String currentVer = json.getString("currentVer");

							//返回版本验证的结果
							if (localVersion.equals(currentVer) && !packageForceUpdate.equals("1")) {
								result = false;

							} else {
								PLog.out("解压验证版本通过:" + currentVer);
								result = true;
							}
						} else {
							result = false;
						}
					} catch (Exception e) {
						result = false;
					}
				}
			}

		} else {
			result = false;
		}

		delDir(getFilesDir().getPath() + "/YYSeller/local/checkout");

		return result;
	}

	/**
	 * A null URL returns without downloading or scheduling anything.
	 */
	private void downloadPackage(String url) {

		String filePath = null;
		if (null != url) {
			// 创建缓存文件夹：
			filePath = getFilesDir().getPath() + "/YYSeller/local" + "/cache";
			OutputStream outputStream = null;
			try {
				URL httpUrl = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
				File filePathFile = new File(filePath);
				if (!filePathFile.exists())
					filePathFile.mkdirs();
				File file = new File(filePath, fileName);
				InputStream inputStream = null;
				inputStream = connection.getInputStream();
				// A leftover zip from an earlier run is deleted before the new stream is written.
				if (file.exists())
					file.delete();
				outputStream = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int ret = -1;
				PLog.out("onRead...");
				while ((ret = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, ret);
				}
				outputStream.flush();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// On a read or write failure the client may get a low-space notice, then
				// retryLater runs and the method returns; the finally block still closes the
				// output stream.
				if (Utils.getAvailaleSize() < 10 && updateClient != null) {
					try {
						updateClient.onLowMemory(10);
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
				}

				retryLater();
				return;
			} finally {
				try {
					if (outputStream != null)
						outputStream.close();
					PLog.out("success,finish...");
				} catch (IOException e) {
					PLog.out("fail...");
				}
			}
			File zipFile = new File(filePath + File.separator + fileName);
			if (zipFile != null && zipFile.exists()) {
				//创建临时文件夹：
				File temp = new File(getFilesDir().getPath() + "/YYSeller/local" + "/temp");
				if (!temp.exists())
					temp.mkdirs();
				// Any older temp copy is cleared so the rename below has a fresh target.
				File tempPackage = new File(temp.getPath() + File.separator + fileName);
				if (tempPackage != null && tempPackage.exists()) {
					tempPackage.delete();
				}
				try {
					tempPackage.createNewFile();
				} catch (IOException e) {
					PLog.out("createNewFile fail");
				}
				boolean renameResult = zipFile.renameTo(tempPackage);

				PLog.out("renameTo temp " + (renameResult ? "success" : "fail"));
				if (renameResult) {
					boolean verifyResult = verifyPackage(tempPackage);
					if (verifyResult) {

						// The old cache is cleared before extracting, so files dropped from the
						// new package do not linger.
						delDir(getFilesDir().getPath() + "/YYSeller/local/webcache");

						unzipPackage(tempPackage, getFilesDir().getPath() + "/YYSeller/local/webcache");
						WebResourceCache.getInstance().updateCache(getApplicationContext());

						if (updateClient != null) {
							try {
								// A missing tips flag counts as "0", so no tips are requested.
								if (showUpdateTips == null) {
									showUpdateTips = "0";
								}
								//调用回调
								updateClient.onUpdateFinish(packageForceUpdate.equals("1"), showUpdateTips.equals("1"), appUpdateTips);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}

						if (tempPackage != null && tempPackage.exists()) {
							tempPackage.delete();
						}
					} else {
						PLog.out("验证结果未通过");
					}
				}
			}

			// Reached after a successful write whether or not verification passed.
			retryLater();
		}
	}

	void retryLater() {
		// 在主线程执行结束任务
		Handler handler = new Handler(Looper.getMainLooper());
		ServiceStopTask task = new ServiceStopTask(this);
		handler.post(task);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		PLog.out("UpdateService onBind");

		return binder;
	}

	@Override
	public void onCreate() {
		PLog.out("UpdateService onCreate");
		// A failed config read is ignored, so the service still starts; requestPackageInfo later
		// reads its debug flags from Configure.
		try {
			Configure.readConfig(getApplicationContext());
		} catch (Exception e) {

		}

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		PLog.out("服务停止..");
		// Ends the entire process this service runs in, along with anything else running in it.
		android.os.Process.killProcess(android.os.Process.myPid());

		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		PLog.out("UpdateService onStart");

		Handler handler = new Handler(Looper.getMainLooper());
		ServiceStartTask task = new ServiceStartTask(this);
		// 10000 ms, so the start task runs ten seconds after each start request, once per request.
		handler.postDelayed(task, 10000);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		PLog.out("解绑服务..");
		return super.onUnbind(intent);
	}

}
