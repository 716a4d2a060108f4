package com.gardenix.common.qrcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.index.IndexPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.v100.deal.OrderDetailPage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The scan page (22) as the home page's scan button opens it, with Robolectric's camera: a ticket's
 * QR code held under the scan frame is read from the preview and signs the order in; the number
 * input page (27) does the same with the ticket's number code.
 */
@RunWith(RobolectricTestRunner.class)
public class CapturePageTest {
	CapturePage page;

	@Before
	public void openScan() throws Exception {
		TestApp.startLoggedIn();
		IndexPage home = TestApp.waitForTop(IndexPage.class, 3000);
		home.findViewById(111).performClick();
		page = TestApp.waitForTop(CapturePage.class, 3000);
		assertNotNull("the scan button opens page 22", page);
		// a frame of the screen goes by: the page is laid out before its surface comes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Status of a seeded order in the backend stand-in. */
	static int orderStatus(String sn) throws Exception {
		JSONArray orders = BackendServer.get().list("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (sn.equals(orders.getJSONObject(i).getString("order_sn"))) {
				return orders.getJSONObject(i).getInt("status");
			}
		}
		return -1;
	}

	/**
	 * A preview frame (the camera's landscape luminance plane) that shows the text's QR code under
	 * the page's scan frame, as a phone held in portrait sees it; text null: an empty scene.
	 */
	byte[] frame(String text, int width, int height) throws Exception {
		byte[] yuv = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(yuv, 0, width * height, (byte) 200);
		if (text == null) {
			return yuv;
		}
		// the scan frame in the turned picture (height wide, width high)
		Rect f = page.scanView.getFrameRect();
		int cx = f.centerX() * height / page.scanView.getWidth();
		int cy = f.centerY() * width / page.scanView.getHeight();
		int side = Math.min(f.width() * height / page.scanView.getWidth(), f.height() * width / page.scanView.getHeight()) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		for (int row = 0; row < side; row++) {
			for (int col = 0; col < side; col++) {
				int tx = cx - side / 2 + col, ty = cy - side / 2 + row;
				// turned back into the sensor's landscape frame
				int x = ty, y = height - 1 - tx;
				yuv[x + y * width] = (byte) (code.get(col, row) ? 10 : 240);
			}
		}
		return yuv;
	}

	@Test
	public void scannedTicketIsSignedIn() throws Exception {
		// the system creates the preview surface; the page opens the camera on it
		SurfaceHolder holder = page.surfaceView.getHolder();
		for (SurfaceHolder.Callback cb : shadowOf(page.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(page.cameraManager);
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();

		// a frame without a code: the page keeps scanning
		shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
		TestApp.waitFor(() -> !page.decodeHandler.decoding, 5000);
		assertTrue(TestApp.top() == page);

		shadowOf(camera).invokePreviewCallback(frame("yueseller-ticket:880004:1", size.width, size.height));
		assertTrue("the order page opens", TestApp.waitFor(() -> TestApp.top() instanceof OrderDetailPage, 10000));
		assertEquals("signed in", 10, orderStatus("880004"));
		assertTrue("the camera is let go", shadowOf(camera).isReleased());
	}

	@Test
	public void numberCodeSignsInTheTicket() throws Exception {
		TestApp.findText(page, "输入数字密码").performClick();
		InputQRCodePage input = TestApp.waitForTop(InputQRCodePage.class, 3000);
		assertNotNull(input);

		input.confirmButton.performClick();
		assertEquals("请输入活动券密码！", ShadowToast.getTextOfLatestToast());

		input.numberInput.setText("000477 0001");
		assertEquals("digits only", "0004770001", input.numberInput.getText().toString());
		input.confirmButton.performClick();
		assertTrue("the order page opens", TestApp.waitFor(() -> TestApp.top() instanceof OrderDetailPage, 10000));
		assertEquals(10, orderStatus("880004"));
	}

	@Test
	public void numberCodeErrorsShowTheirMessage() throws Exception {
		TestApp.findText(page, "输入数字密码").performClick();
		InputQRCodePage input = TestApp.waitForTop(InputQRCodePage.class, 3000);
		// a code no ticket has: the server's message, the page stays
		input.numberInput.setText("123");
		input.confirmButton.performClick();
		assertTrue(TestApp.waitFor(() -> "invalid code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 8000));
		// the server fails: the page's own message
		BackendServer.get().setStatus("/mobile_app/merchant/verify_code.php", 500);
		input.numberInput.setText("0004770001");
		input.confirmButton.performClick();
		assertTrue(TestApp.waitFor(() -> "签到失败！请重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 8000));
		assertTrue(TestApp.top() == input);
		assertEquals("not signed in", 2, orderStatus("880004"));
	}
}
