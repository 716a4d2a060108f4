package com.gardenix.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.TestApp;
import com.gardenix.index.IndexPage;
import com.gardenix.common.mine.MinePage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.v100.card.HomePage;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.YuePai;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share card (page 13) as the share button of the seller's shop opens it (我的 → my card → share):
 * WeChat and Weibo through their stand-ins, which keep what they were sent, and the QR image.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePageTest {
	ActivityController<YuePai> app;
	HomePage shop;

	@Before
	public void openServices() throws Exception {
		app = TestApp.startLoggedIn();
		IndexPage home = TestApp.waitForTop(IndexPage.class, 3000);
		((ViewGroup) find(home, BottomNavigationBar.class)).getChildAt(2).performClick();
		MinePage mine = TestApp.waitForTop(MinePage.class, 3000);
		String name = BackendServer.get().store("account").getString("nickname");
		assertTrue("我的 → my card opens my shop", TestApp.waitFor(() -> {
			View card = TestApp.findText(mine, name);
			while (card != null && !card.hasOnClickListeners()) {
				card = (View) card.getParent();
			}
			if (card != null) {
				card.performClick();
			}
			return TestApp.top() instanceof HomePage;
		}, 8000));
		shop = (HomePage) TestApp.top();
	}

	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) {
			return c.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T f = find(((ViewGroup) v).getChildAt(i), c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Taps the shop's share button once the shop has loaded; the card it opens. */
	SharePage openCard() throws Exception {
		java.lang.reflect.Field f = HomePage.class.getDeclaredField("shareButton");
		f.setAccessible(true);
		View share = (View) f.get(shop);
		assertTrue(TestApp.waitFor(() -> {
			share.performClick();
			return TestApp.top() instanceof SharePage;
		}, 8000));
		return (SharePage) TestApp.top();
	}

	@Test
	public void sharesToAWeChatFriend() throws Exception {
		SharePage card = openCard();
		int before = WXAPIFactory.getSentRequests().size();
		card.weixinFriendButton.performClick();
		assertTrue(TestApp.waitFor(() -> WXAPIFactory.getSentRequests().size() > before, 8000));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(before);
		assertEquals(0, req.scene);
		assertEquals("My shop", req.message.title);
		assertEquals("Seller Demo's shop", req.message.description);
		assertEquals("http://h5.service.example/shop/100001.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertTrue("the card closes", TestApp.waitFor(() -> !(TestApp.top() instanceof SharePage), 3000));
		assertEquals("分享到微信成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesToWeiboWithThePicture() throws Exception {
		SharePage card = openCard();
		int before = WeiboShareSDK.sentMessages.size();
		card.sinaWeiboButton.performClick();
		assertTrue(TestApp.waitFor(() -> WeiboShareSDK.sentMessages.size() > before, 8000));
		SendMessageToWeiboRequest sent = WeiboShareSDK.sentMessages.get(before);
		assertTrue("the card's picture goes with it", sent.imagePath != null && new java.io.File(sent.imagePath).exists());
		// Weibo answers by starting the app's activity again (singleTop), as the client does
		Intent answer = shadowOf(app.get()).getNextStartedActivity();
		app.newIntent(answer);
		TestApp.idle(200);
		assertEquals("分享到新浪成功！", ShadowToast.getTextOfLatestToast());
		assertTrue("the card closes", !(TestApp.top() instanceof SharePage));
	}

	@Test
	public void showsTheLinkAsAQrImage() throws Exception {
		SharePage card = openCard();
		card.qrCodeButton.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Bitmap qr = ((BitmapDrawable) findQrPanel(card).qrImage.getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals(card.shareLinkUrl, text);
	}

	static QrSharePanel findQrPanel(SharePage card) throws Exception {
		java.lang.reflect.Field f = SharePage.class.getDeclaredField("shareDialogView");
		f.setAccessible(true);
		return (QrSharePanel) f.get(card);
	}
}
