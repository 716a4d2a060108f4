package com.gardenix.utils.dn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.TestApp;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.index.IndexPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.StartTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Image download and cache, through its first caller: the home page's avatar is
 * downloaded into the page image cache that Main sets up and shown; a failed download leaves
 * nothing in the cache, and a cached image is shown from the cache before it is fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
	static final String AVATAR = "/avatar/100001.png";

	@Test
	public void homePageAvatarIsDownloadedCachedAndShown() throws Exception {
		StartTest.startLoggedIn();
		IndexPage home = TestApp.waitForTop(IndexPage.class, 5000);
		RoundedImageView avatar = StartTest.find(home, RoundedImageView.class);
		assertTrue("the avatar shows", TestApp.waitFor(() -> avatar.getDrawable() != null, 10000));
		BackendServer.Request asked = BackendServer.get().requests().stream().filter(r -> r.path.equals(AVATAR)).findFirst().get();
		File cached = new File(new DnImg().buildCachePath("http://" + asked.host + AVATAR));
		assertTrue("in the page image cache: " + cached, cached.getPath().contains("/YYSeller/local/pageimgcache/") && cached.exists());
		assertNotNull(BitmapFactory.decodeFile(cached.getPath()));
	}

	/** Records what a load reports, in order. */
	static class Calls implements DnImg.OnDnImgCacheListener {
		final List<String> calls = new ArrayList<String>();

		public void onCache(String url, String path, Bitmap bitmap) {
			calls.add("cache:" + (bitmap != null));
		}

		public void onFinish(String url, String path, Bitmap bitmap) {
			calls.add("finish:" + (bitmap != null));
		}

		public void onProgress(String url, int progress, int total) {
		}
	}

	@Test
	public void failedDownloadIsNotCachedAndACachedImageShowsFirst() throws Exception {
		TestApp.start(false);
		String url = "http://img.service.example/board/9.jpg";
		DnImg loader = new DnImg();
		File cached = new File(loader.buildCachePath(url));

		BackendServer.get().setStatus("/board/9.jpg", 404);
		Calls failed = new Calls();
		loader.dnImg(url, 100, failed);
		assertTrue(TestApp.waitFor(() -> failed.calls.size() > 0, 8000));
		assertEquals("[finish:false]", failed.calls.toString());
		assertFalse(cached.exists());

		BackendServer.get().setStatus("/board/9.jpg", 0);
		Calls first = new Calls();
		loader.dnImg(url, 100, first);
		assertTrue(TestApp.waitFor(() -> first.calls.size() > 0, 8000));
		assertEquals("[finish:true]", first.calls.toString());
		assertTrue(cached.exists());

		Calls again = new Calls();
		loader.dnImg(url, 100, again);
		assertTrue(TestApp.waitFor(() -> again.calls.size() > 1, 8000));
		assertEquals("shown from the cache, then fetched anew", "[cache:true, finish:true]", again.calls.toString());
		assertNotNull("a size of 0 still gives the image", loader.dnImg(url, 0));
	}
}
