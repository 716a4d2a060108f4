package com.gardenix.v100.ticketlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.TestApp;
import com.gardenix.v100.deal.Deals;
import com.gardenix.yyseller.Link;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tickets 1220092, opened from the app's link, and a ticket's QR code 25. */
@RunWith(RobolectricTestRunner.class)
public class TicketListPageTest {

	private static TicketListPage openTickets() throws Exception {
		Deals.loggedIn();
		Deals.main().openLink(Link.parseUrl("yueseller://goto?type=inner_app&pid=1220092"));
		TicketListPage page = TestApp.waitForTop(TicketListPage.class, 5000);
		assertNotNull("the link opens the tickets, top is " + TestApp.top(), page);
		return page;
	}

	private static TicketRowView rowOf(View root, String number) {
		View v = Deals.waitText(root, number, 5000);
		while (v != null && !(v instanceof TicketRowView)) {
			v = (View) v.getParent();
		}
		return (TicketRowView) v;
	}

	@Test
	public void ticketsListAndShowTheirQrCode() throws Exception {
		TicketListPage page = openTickets();
		assertTrue(TestApp.waitFor(() -> page.ticketItems.size() == 4, 8000));
		assertNotNull(Deals.waitText(page, "Tickets to check in", 5000));
		assertNotNull(Deals.row(page.listView, "000477 0001"));

		Deals.row(page.listView, "001077 0002");
		TicketRowView row = rowOf(page.listView, "001077 0002");
		Deals.clickableChild(row).performClick();
		ShowQRCodeDialog qr = TestApp.waitForTop(ShowQRCodeDialog.class, 5000);
		assertNotNull(qr);
		assertNotNull(Deals.waitText(qr, "Seller Demo", 2000));
		assertNotNull(Deals.waitText(qr, "ID:100001", 2000));
		TicketIndicator indicator = Deals.find(qr, TicketIndicator.class);
		assertTrue(TestApp.waitFor(() -> indicator.pageViews.size() == 2, 8000));
		assertEquals("opens at the tapped ticket", "001077 0002", indicator.numberText.getText().toString());
		assertEquals(1, indicator.viewPager.getCurrentItem());

		TicketPageView shown = (TicketPageView) indicator.pageViews.get(1);
		Bitmap bitmap = ((BitmapDrawable) Deals.find(shown, android.widget.ImageView.class).getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		assertEquals("the QR code holds the ticket's code", "yueseller-ticket:880010:2", text);
	}

	@Test
	public void failedAnswerShowsRetryThatReloads() throws Exception {
		Deals.loggedIn();
		Deals.backend().setStatus("/mobile_app/user/get_qrcode_list.php", 500);
		Deals.main().openLink(Link.parseUrl("yueseller://goto?type=inner_app&pid=1220092"));
		TicketListPage page = TestApp.waitForTop(TicketListPage.class, 5000);
		assertNotNull(Deals.waitText(page, "加载失败，点击重试", 8000));
		Deals.backend().setStatus("/mobile_app/user/get_qrcode_list.php", 0);
		Deals.tap(page, "加载失败，点击重试");
		assertTrue(TestApp.waitFor(() -> page.ticketItems.size() == 4, 8000));
		assertEquals(View.VISIBLE, page.listView.getVisibility());
	}
}
