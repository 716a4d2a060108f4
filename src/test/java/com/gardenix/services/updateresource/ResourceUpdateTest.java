package com.gardenix.services.updateresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gardenix.TestApp;
import com.gardenix.common.webview.WebResourceCache;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resource update service: started by Main at start, it asks for the web resource
 * package, downloads and checks it, unpacks it into the web cache and hands the new entry URLs
 * to Main, which keeps them in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateTest {

	static byte[] zip(String... nameAndText) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 0; i < nameAndText.length; i += 2) {
				zip.putNextEntry(new ZipEntry(nameAndText[i]));
				zip.write(nameAndText[i + 1].getBytes("UTF-8"));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** The package info the test keeps in "web_package", else the seed's "nothing new". */
	static void offer(JSONObject info, byte[] pkg) throws Exception {
		BackendServer.route("/mobile/package/android_package.php", (server, req) -> BackendServer.Response.json(
				server.store("web_package").length() > 0 ? server.store("web_package")
						: new JSONObject().put("packageVer", "0").put("packageForceUpdate", "0").put("packageUrl", "")));
		BackendServer.route("/webpackage/poco-2.zip", (server, req) -> {
			BackendServer.Response r = new BackendServer.Response();
			r.contentType = "application/zip";
			r.body = pkg;
			return r;
		});
		for (java.util.Iterator<String> it = info.keys(); it.hasNext();) {
			String key = it.next();
			BackendServer.get().store("web_package").put(key, info.get(key));
		}
	}

	/** The service Main bound at start, started as the system starts it. */
	static UpdateService startService() {
		assertTrue("Main binds the update service", TestApp.waitFor(() -> CheckUpdate.getInstance().service instanceof UpdateServiceBinder
				&& ((UpdateServiceBinder) CheckUpdate.getInstance().service).service.updateClient != null, 5000));
		UpdateService service = ((UpdateServiceBinder) CheckUpdate.getInstance().service).service;
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("Main starts the update service", started);
		} while (!UpdateService.class.getName().equals(started.getComponent().getClassName()));
		service.onStartCommand(started, 0, 1);
		// it checks 10 s after its start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		return service;
	}

	@Test
	public void newPackageIsUnpackedIntoTheWebCache() throws Exception {
		CheckUpdate.getInstance().service = null; // nothing bound yet in this run
		TestApp.start(false);
		String config = "{\"currentVer\":\"2\",\"cacheTable\":{\"http://m.shop.example/index.html\":\"index.html\"}}";
		offer(new JSONObject().put("packageVer", "2").put("packageForceUpdate", "1")
				.put("packageUrl", "http://packages.example/webpackage/poco-2.zip").put("no_wifi_packageUrl", "http://packages.example/webpackage/poco-2.zip")
				.put("enterUrl", "http://m.shop.example/index.html?wifi=1").put("no_wifi_enterUrl", "http://m.shop.example/index.html")
				.put("isShowAppTips", "0").put("appUpdateTips", ""),
				zip("cacheConfig.json", config, "index.html", "<html>shop v2</html>"));
		startService();

		assertTrue("the new package is in use", TestApp.waitFor(
				() -> "2".equals(WebResourceCache.getInstance().getPackageVersion(RuntimeEnvironment.getApplication())), 10000));
		File page = new File(RuntimeEnvironment.getApplication().getFilesDir() + "/YYSeller/appdata/webcache/index.html");
		assertEquals("<html>shop v2</html>", Utils.readFileToString(page.getPath()));
		assertEquals("the entry URLs are kept", "http://m.shop.example/index.html", Configure.getConfigInfo().strHomeUrl);
		assertEquals("http://m.shop.example/index.html?wifi=1", Configure.getConfigInfo().strHomeUrlWifi);
	}

	@Test
	public void aPackageThatFailsItsCheckIsNotUsed() throws Exception {
		CheckUpdate.getInstance().service = null;
		TestApp.start(false);
		String before = WebResourceCache.getInstance().getPackageVersion(RuntimeEnvironment.getApplication());
		// no cacheConfig.json in it
		offer(new JSONObject().put("packageVer", "3").put("packageForceUpdate", "1")
				.put("packageUrl", "http://packages.example/webpackage/poco-2.zip").put("no_wifi_packageUrl", "http://packages.example/webpackage/poco-2.zip")
				.put("enterUrl", "").put("no_wifi_enterUrl", "").put("isShowAppTips", "0").put("appUpdateTips", ""),
				zip("index.html", "<html>broken</html>"));
		startService();
		assertTrue(TestApp.waitFor(() -> BackendServer.get().requests().stream().anyMatch(r -> r.path.equals("/webpackage/poco-2.zip")), 10000));
		TestApp.idle(1000);
		assertEquals(before, WebResourceCache.getInstance().getPackageVersion(RuntimeEnvironment.getApplication()));
		assertTrue(!new File(RuntimeEnvironment.getApplication().getFilesDir() + "/YYSeller/appdata/webcache/index.html").exists());
	}
}
