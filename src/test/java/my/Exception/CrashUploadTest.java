package my.Exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.utils.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash-log upload: a crash on a worker thread of the running app is written as a log
 * and ExceptionService is started; the service uploads the log to the backend and drops it once
 * taken, and keeps it when the upload fails. (The service is run through uploadAll: its start
 * ends the process with System.exit.)
 */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {

	@Test
	public void crashIsLoggedAndUploaded() throws Exception {
		TestApp.start(false);
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("order list broke");
		}, "order-loader");
		worker.start();
		worker.join();

		File dir = CaughtApplication.getLogDir(RuntimeEnvironment.getApplication());
		File[] logs = dir.listFiles(new XmlFileFilter());
		assertEquals("one crash log", 1, logs.length);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (started != null && !ExceptionService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertNotNull("the crash starts ExceptionService", started);

		ExceptionService service = Robolectric.buildService(ExceptionService.class, started).create().get();
		BackendServer.get().setStatus("/phone_exception_post.php", 500);
		service.uploadAll();
		assertTrue("a failed upload keeps the log", logs[0].exists());

		BackendServer.get().setStatus("/phone_exception_post.php", 0);
		service.uploadAll();
		assertTrue("a taken log is dropped", !logs[0].exists());
		JSONArray uploaded = BackendServer.get().list("crash_logs");
		assertEquals(1, uploaded.length());
		JSONObject upload = uploaded.getJSONObject(0);
		assertEquals(Utils.getAppVersion(RuntimeEnvironment.getApplication()), upload.getString("app_version"));
		assertEquals(Build.MODEL, upload.getString("model"));
		String text = upload.getJSONObject("files").getJSONObject("exception").getString("text");
		assertTrue(text, text.contains("java.lang.IllegalStateException: order list broke") && text.contains("<thread>order-loader</thread>"));
	}
}
