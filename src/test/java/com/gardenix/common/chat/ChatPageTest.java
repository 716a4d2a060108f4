package com.gardenix.common.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardenix.TestApp;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.photopicker.ChatPhotoPickerPage;
import com.gardenix.common.photopicker.ImageBrowser;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.v110.edit.Taps;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {
	private final StringBuffer atBuyer = new StringBuffer();
	private MqttClient buyer;

	@After
	public void buyerLeaves() throws Exception {
		if (buyer != null) {
			buyer.disconnect();
			buyer.close();
		}
	}

	/** Logs in, buyer 500001 writes first, the seller opens that chat from the chat list; the buyer listens. */
	private ChatPage openChatWithBuyer() throws Exception {
		Chats.loggedIn();
		Chats.publish("500001", "Is Saturday still free?");
		ChatPage chat = Chats.openChat(Chats.openChatList(), "Is Saturday still free?");
		buyer = Chats.buyer("500001", atBuyer);
		return chat;
	}

	/** The shown row of the chat list whose message matches. */
	private static <T extends View> T row(ChatPage chat, Class<T> type, Predicate<MQTTChatMsg> match) {
		for (int i = 0; i < chat.listView.getChildCount(); i++) {
			View child = chat.listView.getChildAt(i);
			if (type.isInstance(child) && match.test(((ChatPage.BaseAction) child).getItemInfo())) {
				return type.cast(child);
			}
		}
		return null;
	}

	private static MQTTChatMsg last(ChatPage chat) {
		return (MQTTChatMsg) chat.messages.get(chat.messages.size() - 1);
	}

	/** Taps the photo of a photo row (row > message layout > photo frame); the viewer it opens. */
	private static ImageBrowserNoTitle tapPhoto(View row) {
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(1).performClick();
		return TestApp.waitForTop(ImageBrowserNoTitle.class, 3000);
	}

	/** The buyer sends msg (its media type, notice id and fields); true when it shows on a row of the given class. */
	private static boolean receives(ChatPage chat, Class<? extends View> rowType, JSONObject msg) throws Exception {
		String id = msg.getString("notice_id");
		Chats.publish("500001", msg.put("to_user_id", Configure.getLoginUid()));
		return TestApp.waitFor(() -> row(chat, rowType, m -> id.equals(m.id)) != null, 10000);
	}

	/** The buyer's text, photo, voice clip and location show on the buyer's (left-hand) rows, the seller's text on the seller's. */
	@Test
	public void receivedMessagesShowOnTheBuyersSideSentOnesOnTheSellers() throws Exception {
		ChatPage chat = openChatWithBuyer();
		assertNotNull("the buyer's text", row(chat, ChatTextItem.class, m -> "Is Saturday still free?".equals(m.content)));
		chat.inputEdit.setText("Yes, 10 am works");
		chat.sendButton.performClick();
		assertTrue("the seller's text", TestApp.waitFor(() -> row(chat, ChatMessageItem.class, m -> "Yes, 10 am works".equals(m.content)) != null, 5000));
		assertTrue("the buyer's photo", receives(chat, ChatImageItem.class, new JSONObject().put("media_type", "photo").put("notice_id", "n-photo")
				.put("file_url", "http://img.service.example/chat/room.jpg").put("file_small_url", "http://img.service.example/chat/room_s.jpg")));
		assertNotNull("opens in the viewer", tapPhoto(row(chat, ChatImageItem.class, m -> "photo".equals(m.mediaType))));
		TestApp.main().onBack();
		assertTrue(TestApp.waitForTop(ChatPage.class, 3000) == chat);
		assertTrue("the buyer's voice clip", receives(chat, ChatSoundItem.class, new JSONObject().put("media_type", "sound").put("notice_id", "n-sound")
				.put("file_url", "http://media.chat-service.example/chatfile.cgi?name=hello.spx")));
		assertTrue("the buyer's location", receives(chat, ChatMapItem.class, new JSONObject().put("media_type", "location").put("notice_id", "n-location")
				.put("content", "深圳市 南山区 科兴科学园").put("lat", "22.540803").put("lon", "113.934528")));
	}

	@Test
	public void sendsATextAndReceivesTheReply() throws Exception {
		ChatPage chat = openChatWithBuyer();
		chat.inputEdit.setText("Yes, 10 am works");
		chat.sendButton.performClick();
		assertEquals("the input is cleared", "", chat.inputEdit.getText().toString());
		assertTrue("the buyer receives it over the broker", TestApp.waitFor(() -> atBuyer.toString().contains("Yes, 10 am works"), 10000));
		JSONObject sent = BackendServer.get().list("chat_messages").getJSONObject(0);
		assertEquals("100001", sent.getString("send_user_id"));
		assertEquals("500001", sent.getString("to_user_id"));
		assertTrue("the message shows as sent", TestApp.waitFor(() -> TestApp.findText(chat.listView, "Yes, 10 am works") != null
				&& last(chat).status == 1, 10000));

		Chats.publish("500001", "Great, see you then");
		assertTrue("the reply shows in the chat", TestApp.waitFor(() -> TestApp.findText(chat.listView, "Great, see you then") != null, 10000));
	}

	@Test
	public void aFailedSendShowsRetryAndTheRetrySends() throws Exception {
		ChatPage chat = openChatWithBuyer();
		int shown = chat.messages.size();
		chat.sendButton.performClick();
		TestApp.idle(300);
		assertEquals("an empty input sends nothing", shown, chat.messages.size());

		BackendServer.get().setStatus("/sendtxt.cgi", 500);
		chat.inputEdit.setText("Are you there?");
		chat.sendButton.performClick();
		assertTrue(TestApp.waitFor(() -> {
			ChatMessageItem r = row(chat, ChatMessageItem.class, m -> "Are you there?".equals(m.content));
			return r != null && r.statusView.getChildAt(0).isShown();
		}, 10000));
		assertEquals("kept as not sent", 0, last(chat).status);

		BackendServer.get().setStatus("/sendtxt.cgi", 0);
		row(chat, ChatMessageItem.class, m -> "Are you there?".equals(m.content)).statusView.getChildAt(0).performClick();
		assertTrue("the retry sends it", TestApp.waitFor(() -> last(chat).status == 1
				&& !row(chat, ChatMessageItem.class, m -> "Are you there?".equals(m.content)).statusView.isShown(), 10000));
		assertTrue(TestApp.waitFor(() -> atBuyer.toString().contains("Are you there?"), 10000));
	}

	/** Album: a photo picked, 预览, sent from there; a tap on it opens the viewer. Camera (拍摄): the shot, sent from its preview. */
	@Test
	public void sendsAPhotoFromTheAlbumsPreviewAndOneFromTheCamera() throws Exception {
		ChatPage chat = openChatWithBuyer();
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/beach.jpg");
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);

		chat.moreButton.performClick();
		chat.moreList.cameraButton.performClick();
		ChatPhotoPickerPage album = TestApp.waitForTop(ChatPhotoPickerPage.class, 3000);
		assertNotNull("the album opens", album);
		ListView photos = Chats.find(album, ListView.class);
		assertTrue(TestApp.waitFor(() -> photos.getChildCount() > 0, 5000));
		// the first photo of the first row (row > photos > photo)
		((ViewGroup) ((ViewGroup) photos.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
		Taps.tap(album, "预览");
		ImageBrowser preview = TestApp.waitForTop(ImageBrowser.class, 3000);
		assertNotNull("预览 shows the picked photo", preview);
		Taps.tap(preview, "发送(1)");
		assertTrue("back on the chat", TestApp.waitForTop(ChatPage.class, 3000) == chat);
		assertTrue("the photo shows as sent", TestApp.waitFor(() -> {
			ImageMessageItem r = row(chat, ImageMessageItem.class, m -> "photo".equals(m.mediaType));
			return r != null && r.getItemInfo().status == 1;
		}, 15000));
		assertTrue(TestApp.waitFor(() -> atBuyer.toString().contains("\"media_type\":\"photo\""), 10000));
		BackendServer.Request upload = BackendServer.get().requests().stream().filter(r -> r.path.equals("/sendmedia.cgi")).findFirst().get();
		assertTrue("the image is uploaded", upload.files.get("photo").length > 0);
		assertNotNull("a tap on it opens the viewer", tapPhoto(row(chat, ImageMessageItem.class, m -> "photo".equals(m.mediaType))));
		TestApp.main().onBack();
		assertTrue(TestApp.waitForTop(ChatPage.class, 3000) == chat);

		chat.moreButton.performClick();
		chat.moreList.photoButton.performClick();
		ShadowActivity.IntentForResult camera = shadowOf((Activity) chat.getContext()).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera app saves the shot where it is asked to and answers OK
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "jpg", new File(shot.getPath()));
		shadowOf((Activity) chat.getContext()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ImageBrowser taken = TestApp.waitForTop(ImageBrowser.class, 3000);
		assertNotNull("the shot shows before it is sent", taken);
		// its send icon (browser > bottom bar > send icon)
		((ViewGroup) taken.getChildAt(2)).getChildAt(1).performClick();
		assertTrue("the shot is sent too", TestApp.waitFor(() -> chat.messages.stream()
				.filter(m -> "photo".equals(((MQTTChatMsg) m).mediaType) && ((MQTTChatMsg) m).status == 1).count() == 2, 15000));
	}

	/** The emoji cell of the chat's emoji panel that stands for code. */
	private static EmojiCellView emoji(View root, String code) {
		if (root instanceof EmojiCellView && root.isShown() && code.equals(((EmojiCellView) root).info.resName)) {
			return (EmojiCellView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			EmojiCellView found = emoji(((ViewGroup) root).getChildAt(i), code);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text holds one emoji picture: it stands for "[emoji_01]" and draws emoji_01. */
	private static void assertOneEmoji(CharSequence text) {
		assertTrue("styled: " + text, text instanceof Spanned);
		Spanned s = (Spanned) text;
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals("[emoji_01]", s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
		assertEquals(R.drawable.emoji_01, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
	}

	/** Emoji (common.emoji): the one picked in the panel shows as its picture in the input, the sent message and the chat list. */
	@Test
	public void aPickedEmojiShowsAsItsPictureOnceSent() throws Exception {
		ChatPage chat = openChatWithBuyer();
		chat.emojiToggleButton.performClick();
		assertTrue("the emoji panel", TestApp.waitFor(() -> emoji(chat, "[emoji_01]") != null, 3000));
		EmojiCellView cell = emoji(chat, "[emoji_01]");
		AdapterView<?> grid = (AdapterView<?>) cell.getParent();
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		assertEquals("[emoji_01]", chat.inputEdit.getText().toString());
		assertOneEmoji(chat.inputEdit.getText());

		chat.inputEdit.append("好");
		chat.sendButton.performClick();
		assertTrue("sent", TestApp.waitFor(() -> "[emoji_01]好".equals(last(chat).content) && last(chat).status == 1, 10000));
		assertTrue(TestApp.waitFor(() -> TestApp.findText(chat.listView, "[emoji_01]好") != null, 3000));
		assertOneEmoji(TestApp.findText(chat.listView, "[emoji_01]好").getText());

		// back closes the emoji panel, then the chat
		for (int i = 0; i < 3 && TestApp.top() == chat; i++) {
			TestApp.main().onBack();
			TestApp.idle(300);
		}
		ChatListPage list = TestApp.waitForTop(ChatListPage.class, 3000);
		assertTrue("the chat list's last line", TestApp.waitFor(() -> TestApp.findText(list.listView, "[emoji_01]好") != null, 5000));
		assertOneEmoji(TestApp.findText(list.listView, "[emoji_01]好").getText());
	}

	/** Send location: the map locates the phone (stubs/amap/location.properties), lists the places nearby, the tapped one is sent. */
	@Test
	public void sendsAPlaceNearTheCurrentLocation() throws Exception {
		ChatPage chat = openChatWithBuyer();
		chat.moreButton.performClick();
		chat.moreList.locationButton.performClick();
		com.gardenix.common.position.PositionPage map = TestApp.waitForTop(com.gardenix.common.position.PositionPage.class, 3000);
		assertNotNull("the map opens", map);
		assertTrue("the places around the location", TestApp.waitFor(() -> TestApp.findText(map, "科兴科学园") != null, 10000));
		assertTrue("far places are not listed", TestApp.findText(map, "深圳湾公园") == null);
		Taps.tap(map, "科兴科学园");
		assertTrue("back on the chat", TestApp.waitForTop(ChatPage.class, 3000) == chat);
		assertTrue("the buyer receives the place", TestApp.waitFor(() -> atBuyer.toString().contains("\"media_type\":\"location\""), 10000));
		MQTTChatMsg sent = last(chat);
		assertEquals("location", sent.mediaType);
		assertEquals("22.540803", sent.lat);
		assertTrue(sent.content, sent.content.startsWith("深圳市 南山区 "));
		assertTrue("on the seller's side", TestApp.waitFor(() -> row(chat, LocationMessageItem.class, m -> m == sent) != null, 3000));

		// a place further down the list is the one sent
		chat.moreList.locationButton.performClick();
		com.gardenix.common.position.PositionPage map2 = TestApp.waitForTop(com.gardenix.common.position.PositionPage.class, 3000);
		assertTrue(TestApp.waitFor(() -> TestApp.findText(map2, "科技园便利店") != null, 10000));
		Taps.tap(map2, "科技园便利店");
		assertTrue(TestApp.waitForTop(ChatPage.class, 3000) == chat);
		assertTrue("the tapped place", TestApp.waitFor(() -> last(chat) != sent, 10000));
		assertEquals("22.540403", last(chat).lat);
	}

	/** Holds the press-to-talk button for about ms milliseconds. */
	private static void press(ChatPage chat, long ms) {
		press(chat, ms, MotionEvent.ACTION_UP);
	}

	/** Holds the press-to-talk button for about ms milliseconds, then ends the gesture with endAction. */
	private static void press(ChatPage chat, long ms, int endAction) {
		long down = SystemClock.uptimeMillis();
		chat.pressToTalkButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		TestApp.idle(ms);
		chat.pressToTalkButton.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), endAction, 10, 10, 0));
	}

	/** The microphone gives a tone of 8000 samples a second: in real time, or at once. */
	private static void microphone(boolean realTime) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				if (realTime) {
					TestApp.sleep(Math.max(1, size / 8));
				}
				for (int i = 0; i < size; i++) {
					data[offset + i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 8000));
				}
				return size;
			}
		});
	}

	@Test
	public void aVoiceMessageHeldPastTheLimitEndsThereAndShowsOnce() throws Exception {
		ChatPage chat = openChatWithBuyer();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		microphone(false);
		chat.voiceToggleButton.performClick();
		press(chat, 3000);
		assertTrue("sent", TestApp.waitFor(() -> atBuyer.toString().contains("\"media_type\":\"sound\""), 10000));
		TestApp.idle(500);
		assertEquals("one voice message shows", 1, chat.messages.stream().filter(m -> "sound".equals(((MQTTChatMsg) m).mediaType)).count());
		assertEquals("cut at the limit", 60, last(chat).soundLength);
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void aVoiceMessageWhoseTouchIsCancelledIsNotSent() throws Exception {
		ChatPage chat = openChatWithBuyer();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		microphone(false);
		chat.voiceToggleButton.performClick();
		// the system takes the gesture away, e.g. a call comes in
		press(chat, 0, MotionEvent.ACTION_CANCEL);
		assertFalse("nothing reaches the buyer", TestApp.waitFor(() -> atBuyer.toString().contains("\"media_type\":\"sound\""), 8000));
		assertEquals("no voice message shows", 0, chat.messages.stream().filter(m -> "sound".equals(((MQTTChatMsg) m).mediaType)).count());
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void recordsSendsAndPlaysAVoiceMessage() throws Exception {
		ChatPage chat = openChatWithBuyer();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// the microphone: a tone, delivered at the pace of 8000 samples a second
		microphone(true);
		chat.voiceToggleButton.performClick();
		press(chat, 0);
		assertEquals("录音太短，请重新录音", ShadowToast.getTextOfLatestToast());
		press(chat, 2000);

		assertTrue("the voice message shows as sent", TestApp.waitFor(() -> {
			SoundMessageItem r = row(chat, SoundMessageItem.class, m -> "sound".equals(m.mediaType));
			return r != null && r.getItemInfo().status == 1 && r.getItemInfo().soundLength >= 1;
		}, 15000));
		assertTrue(TestApp.waitFor(() -> atBuyer.toString().contains("\"media_type\":\"sound\""), 10000));
		assertEquals("only the long one reaches the buyer", 1, atBuyer.toString().split("\"media_type\":\"sound\"", -1).length - 1);
		assertEquals("one voice message shows", 1, chat.messages.stream().filter(m -> "sound".equals(((MQTTChatMsg) m).mediaType)).count());
		assertTrue("the recording is uploaded", BackendServer.get().requests().stream()
				.anyMatch(r -> r.path.equals("/sendmedia.cgi") && r.files.containsKey("sound") && r.files.get("sound").length > 0));

		SoundMessageItem item = row(chat, SoundMessageItem.class, m -> "sound".equals(m.mediaType));
		// the bubble (item > message layout > bubble frame > bubble) takes the tap
		((ViewGroup) ((ViewGroup) item.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
		assertEquals(item.getItemInfo().sound, chat.player.getSpxFile());
		assertTrue("the recording plays as Speex", chat.player.isPlaying());
		assertTrue("and stops when done", TestApp.waitFor(() -> !chat.player.isPlaying(), 10000));
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void settingsBlockAndUnblockTheBuyerAndClearTheHistory() throws Exception {
		ChatPage chat = openChatWithBuyer();
		chat.statusButton.performClick();
		ChatSettingPage settings = TestApp.waitForTop(ChatSettingPage.class, 3000);
		assertNotNull("the title button opens the chat settings", settings);
		for (boolean block : new boolean[] { true, false }) {
			settings.blackIcon.performClick();
			assertTrue(block ? "blocked" : "unblocked", TestApp.waitFor(() -> Configure.getIsBlackUser("500001") == block
					&& !settings.progressDialog.isShowing(), 5000));
			assertEquals(block ? R.drawable.setting_switcher_on : R.drawable.setting_switcher_off,
					shadowOf(settings.blackIcon.getBackground()).getCreatedFromResId());
		}
		settings.clearHistoryItem.performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("Li Na"));
		dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.idle(300);
		assertEquals("the chat shows no messages", 0, chat.messages.size());
		assertEquals(null, com.gardenix.common.mqttchat.MQTTChat.getMsgRecord("100001", "500001"));
		assertTrue(TestApp.waitFor(() -> BackendServer.get().requests().stream()
				.anyMatch(r -> r.path.equals("/mobile_app/merchant/msg_list_operate.php") && "500001".equals(r.param("receiver_id"))), 5000));
	}
}
