package com.gardenix.common.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.gardenix.TestApp;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.Configure;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatListPageTest {

	@Test
	public void bottomBarOpensTheConversations() throws Exception {
		Chats.loggedIn();
		Chats.publish("500001", "100001", "Is Saturday still free?", "n-1");
		// the same notice again, and one meant for another seller, are dropped
		Chats.publish("500001", "100001", "Is Saturday still free?", "n-1");
		Chats.publish("500002", "100009", "Not for you", "n-2");
		// the assistant's welcome and the buyer's message are both unread
		assertTrue(TestApp.waitFor(() -> MQTTChat.getUnreadMsgCount(Configure.getLoginUid()) == 2, 10000));
		ChatListPage list = Chats.openChatList();
		assertTrue(TestApp.waitFor(() -> list.listView.getChildCount() == 2 && TestApp.findText(list, "Li Na") != null, 10000));
		assertNotNull(TestApp.findText(list, "Is Saturday still free?"));
		assertNotNull(TestApp.findText(list, "欢迎来到约约"));
		assertNull(TestApp.findText(list, "Not for you"));
		assertEquals(1, ((MQTTChatMsgDb.ChatListInfo) list.chatList.get(0)).unreadMsgCount);
	}

	@Test
	public void longPressDeletesAConversation() throws Exception {
		Chats.loggedIn();
		Chats.publish("500001", "Is Saturday still free?");
		ChatListPage list = Chats.openChatList();
		assertTrue(TestApp.waitFor(() -> TestApp.findText(list.listView, "Is Saturday still free?") != null, 10000));
		View row = TestApp.findText(list.listView, "Is Saturday still free?");
		while (row.getParent() != list.listView) {
			row = (View) row.getParent();
		}
		int position = list.listView.getPositionForView(row);
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row, position, position);
		assertNotNull("the delete dialog shows", list.dialog);
		TestApp.findText(list.dialog.getWindow().getDecorView(), "删除该聊天").performClick();
		TestApp.idle(300);
		assertEquals(1, list.chatList.size());
		assertNull(TestApp.findText(list.listView, "Is Saturday still free?"));
		assertNull(MQTTChat.getMsgRecord(Configure.getLoginUid(), "500001"));
		assertTrue("the server drops it too", TestApp.waitFor(() -> BackendServer.get().requests().stream()
				.anyMatch(r -> r.path.equals("/mobile_app/merchant/msg_list_operate.php") && "500001".equals(r.param("receiver_id"))), 5000));
	}

	/** A friend row scrolled on to a friend without a picture keeps the default avatar when the earlier friend's download lands. */
	@Test
	public void aReusedFriendRowKeepsItsOwnAvatar() throws Exception {
		TestApp.start(false);
		SortItemInfo liNa = new SortItemInfo();
		liNa.name = "Li Na";
		liNa.iconUrl = "http://img.service.example/avatar/500001.png";
		SortItemInfo wang = new SortItemInfo();
		wang.name = "Wang Fang";
		SortAdapter adapter = new SortAdapter(TestApp.main().getContext(), Arrays.asList(liNa, wang));
		ListView list = new ListView(TestApp.main().getContext());
		SortItemView row = (SortItemView) adapter.getView(0, null, list);
		adapter.getView(1, row, list);
		Bitmap shown = ((BitmapDrawable) row.avatarView.getDrawable()).getBitmap();
		assertTrue("Li Na's picture is downloaded", TestApp.waitFor(() -> adapter.bitmapCache.get(liNa.iconUrl) != null, 10000));
		assertSame(shown, ((BitmapDrawable) row.avatarView.getDrawable()).getBitmap());
	}

	/** The phone's address book: Wang Fang, with one number. */
	public static class AddressBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.getPath().startsWith("/data/phones")) {
				MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				phones.addRow(new Object[] { "13800000002" });
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			contacts.addRow(new Object[] { "1", "Wang Fang" });
			return contacts;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The contacts page lists the address book's people by name, not by number. */
	@Test
	public void theContactsPageShowsContactsByName() throws Exception {
		TestApp.start(false);
		Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
		ContactsListPage page = new ContactsListPage(TestApp.main().getContext());
		TestApp.main().popupPage(page);
		assertTrue("the row shows the contact's name", TestApp.waitFor(() -> TestApp.findText(page, "Wang Fang") != null, 5000));
	}

	/** The same address book, noting the thread that reads it. */
	public static class WatchedAddressBook extends AddressBook {
		static volatile Thread reader;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			reader = Thread.currentThread();
			return super.query(uri, projection, selection, args, order);
		}
	}

	/** The read contacts reach the list only on the main thread, together with its notify. */
	@Test
	public void readContactsReachTheListOnlyWithItsNotify() throws Exception {
		TestApp.start(false);
		WatchedAddressBook.reader = null;
		Robolectric.buildContentProvider(WatchedAddressBook.class).create(ContactsContract.AUTHORITY);
		ContactsListPage page = new ContactsListPage(TestApp.main().getContext());
		TestApp.main().popupPage(page);
		// wait, without running the main looper, until the loader has read and posted its result
		for (long end = System.currentTimeMillis() + 5000; WatchedAddressBook.reader == null && System.currentTimeMillis() < end; ) {
			TestApp.sleep(10);
		}
		WatchedAddressBook.reader.join(5000);
		assertEquals("the list keeps its rows until notified", 0, page.contactsAdapter.getCount());
		assertTrue(TestApp.waitFor(() -> page.contactsAdapter.getCount() == 1 && TestApp.findText(page, "Wang Fang") != null, 5000));
	}
}
