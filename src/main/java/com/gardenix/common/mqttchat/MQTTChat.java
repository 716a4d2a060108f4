/*
 * Runs a chat client for one signed-in user. It holds a single MQTT connection, turns incoming
 * JSON payloads into MQTTChatMsg objects, and stores messages in a per-user folder through
 * MQTTChatMsgDb. Outgoing messages go out as multipart HTTP POSTs, and the JSON reply decides
 * between success and a resend. connectServer must run first, because it sets the sender and dbDir
 * that the parsers, the duplicate check and the send methods all read. Topic subscriptions wait in
 * pendingTopics and are drained by background threads while the connection is up, and downloads
 * land in a temporary file that is renamed only when the byte count matches Content-Length.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Pair;

import cn.poco.utils.JniUtils;

import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.HttpExecutor.HttpProgressListener;
import com.gardenix.utils.HttpExecutor.PostFile;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide chat state; callers reach it through getInstance because the constructor is
 * private.
 */
public class MQTTChat {
	private static MQTTChat instance;
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller shares one connection, one set of listener lists and one sender.
	 */
	public static MQTTChat getInstance(){
		if(instance == null){
			instance = new MQTTChat();
		}
		return instance;
	}
	
	/**
	 * Built by connectServer the first time it gets past the sender checks, and kept afterwards,
	 * even when a different sender connects or close is called.
	 */
	MQTTConnection connection;
	/**
	 * Each entry pairs a listener with an optional topic; addReceiveListener keeps at most one
	 * entry per listener and topic pair.
	 */
	ArrayList<ReceiverEntry> receiveListeners = new ArrayList<ReceiverEntry>();
	ArrayList<MQTTConnection.ConnectListener> connectListeners = new ArrayList<MQTTConnection.ConnectListener>();
	ArrayList<OnReceiveListener> backgroundListeners = new ArrayList<OnReceiveListener>();
	/**
	 * Full topic strings waiting to be subscribed; the enqueue methods and sendTask lock on this
	 * list while changing it.
	 */
	ArrayList<String> pendingTopics = new ArrayList<String>();
	/**
	 * Set by close and cleared again by connectServer.
	 */
	boolean closed = false;
	/**
	 * Current user id; stringToMsg compares it with send_user_id to tell this user's own echoed
	 * messages from incoming ones.
	 */
	String sender;
	/**
	 * Message store folder for the current sender, set in connectServer and null until then.
	 */
	String dbDir;
	
	/**
	 * The text endpoints use HTTPS and the media endpoints use HTTP; each has a Wi-Fi variant that
	 * the send methods pick when Utils.isWifi() is true.
	 */
	private final String sendTxtUrl = "https://sendtxt.chat-service.example/sendtxt.cgi";
	private final String sendTxtWifiUrl = "https://sendtxt-wifi.chat-service.example/sendtxt.cgi";
	private final String sendMediaUrl = "http://sendmedia.chat-service.example/sendmedia.cgi";
	private final String sendMediaWifiUrl = "http://sendmedia-wifi.chat-service.example/sendmedia.cgi";
	
	Context context=null;
	
	private MQTTChat(){
	}
	
	/**
	 * Returns true at once if the connection is already up for the same sender. Otherwise it
	 * records the sender, derives dbDir and returns what connectToSever reports, with any
	 * exception turned into false. Example: sender "42" gives dbDir = sdcard path +
	 * "/YYSeller/appdata/user/42". The context is saved even when the sender is then rejected.
	 */
	public boolean connectServer(Context context, String sender) {
		this.context = context;
		// A null or empty sender would give an unusable dbDir, so it is refused before sender,
		// dbDir or the connection are touched.
		if (sender == null || sender.length() == 0)
			return false;
		if (this.connection != null && connection.isConnected()
				&& sender.equals(this.sender)) {
			return true;
		}
		// A reconnect after close clears the closed flag before the new attempt.
		closed = false;
		this.sender = sender;
		this.dbDir = Utils.getSdcardPath() + "/YYSeller/appdata/user" + "/" + this.sender;
		
		boolean mqttsuccess = false;
		try {
			// The listeners and auto-reconnect are set only when the connection is first built;
			// later calls reuse the same object with those settings.
			if(connection == null){
				connection = new MQTTConnection(context, "online.chat-service.example", "online-wifi.chat-service.example", 1983);
				connection.setAutoReconnect(true);
				connection.setReceiveListener(receiveListener);
				connection.setConnectListener(connectListener);
			}
			
				mqttsuccess = connection.connectToSever(this.sender);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mqttsuccess;
	}
	
	/**
	 * Both listener objects are created with the instance and handed to the connection in
	 * connectServer.
	 */
	private MQTTConnection.ConnectListener connectListener = new ConnectListenerDispatcher(this);
	
	private MQTTConnection.ReceiveListener receiveListener = new MsgReceiveListener(this);
	
	private static class ReceiveListener {
		private WeakReference<MQTTChat> mMQTTChat;
		public ReceiveListener(MQTTChat MQTTChat){
			mMQTTChat = new WeakReference<MQTTChat>(MQTTChat);
		}
		public void onReceive(String topic,String data) {
			try {
				if(mMQTTChat.get()!=null){
					MQTTChat mQTTChat = mMQTTChat.get();
					
					MQTTChatMsg msg = mQTTChat.stringToMsg(data);
					if (msg != null) {
						if (msg.type == 1) {
							mQTTChat.updateSentMsg(msg);
							for (int i = 0; i < mQTTChat.receiveListeners.size(); i++) {
								ReceiverEntry receiver = (ReceiverEntry) mQTTChat.receiveListeners.get(i);
								if (receiver != null && receiver.listener != null) {
									if (receiver.topic == null || msg.user.id.equals(receiver.topic)) {
										receiver.listener.onReceivedMsg(msg);
									}
								}
							}
						} else {
							mQTTChat.saveRecvMsg(msg);
							boolean isAdded = false;
							for (int i = 0; i < mQTTChat.receiveListeners.size(); i++) {
								ReceiverEntry receiver = (ReceiverEntry) mQTTChat.receiveListeners.get(i);
								if (receiver != null && receiver.listener != null) {
									if (receiver.topic == null || msg.user.id.equals(receiver.topic)) {
										receiver.listener.onReceivedMsg(msg);
										isAdded = true;
									}
								}
							}
							if(!isAdded){
								for (int i = 0; i < mQTTChat.backgroundListeners.size(); i++) {
									OnReceiveListener listener = (OnReceiveListener) mQTTChat.backgroundListeners.get(i);
									if (listener != null){
										listener.onReceivedMsg(msg);
									}
								}
							}
						}
					} else {
						JSONObject jo = new JSONObject(data);
						int code = jo.getInt("code");
						if (code == 10) {
							String sendTime = jo.getString("send_time");
							mQTTChat.traceRecentMsg(sendTime);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	void traceRecentMsg(String sendTime) {

	}

	/**
	 * A message whose id is among the recent records is updated in place, and only when it is type
	 * 1; an id not found there is added as a new record.
	 */
	void updateSentMsg(MQTTChatMsg msg) {
		boolean isContained = containsRecentMsgId(msg.id);
		if (isContained) {
			if (msg.type == 1) {
				MQTTChatMsgDb.update(new MQTTChatMsg[] {msg}, dbDir);
			}
		} else {
			MQTTChatMsgDb.add(msg, dbDir);
		}
	}

	/**
	 * Incoming messages are added without a duplicate check here, because parseReceivedMsg already
	 * returns null for ids found among the recent records.
	 */
	void saveRecvMsg(MQTTChatMsg msg) {
		MQTTChatMsgDb.add(msg, dbDir);
	}

	// only the 20 most recent records are checked
	private boolean containsRecentMsgId(String n_id) {
		boolean isContains = false;
		// The path is rebuilt from sender; it equals dbDir once connectServer has run.
		MQTTChatMsg records[] = MQTTChatMsgDb.getMsgs(Utils.getSdcardPath()
				+ "/YYSeller/appdata/user" + "/" + sender);
		if (records != null && n_id != null) {
			int i = 0;
			int j;
			// Scans from the newest record backwards using index length - i - 1. Example: with 50
			// records it compares indices 49 down to 30 and stops at the first match. A null store
			// result or a null id gives false.
			for (j = records.length; i < j && i < 20; i++) {
				if (records[j - i - 1].id.equals(n_id)) {
					isContains = true;
					break;
				}
			}
		}
		return isContains;
	}
	
	/**
	 * Picks the parser by comparing send_user_id with the current sender. An equal id means this
	 * user's own message came back and goes to parseSentMsg; any other id goes to
	 * parseReceivedMsg. A payload without send_user_id, or malformed JSON, gives null.
	 */
	public MQTTChatMsg stringToMsg(String msg) {
		JSONObject recv_jo;
		MQTTChatMsg msgObj = null;
		try {
			recv_jo = new JSONObject(msg);
			if (recv_jo.has("send_user_id")) {
				if (recv_jo.getString("send_user_id").equals(sender)) {
					msgObj = parseSentMsg(recv_jo);
				} else {
					msgObj = parseReceivedMsg(recv_jo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgObj;
	}
	/**
	 * Copies an incoming payload into a new MQTTChatMsg with type 2 and status 3. It returns null
	 * when the message is addressed to another user, lacks a sender id or notice_id, repeats a
	 * recent id, has an unsupported media type, or is a card whose style is outside 1 to 3. A JSON
	 * type error also gives null.
	 */
	private MQTTChatMsg parseReceivedMsg(JSONObject jo) {
		MQTTChatMsg msg = null;
		try {
			msg = new MQTTChatMsg();
			msg.type = 2;
			// is_me = 1 marks the message as the user's own; near the end such a message is
			// switched to type 1 so it is handled like a sent one.
			if (jo.has("is_me")) {
				int isMe = jo.getInt("is_me");
				if (isMe == 1) {
					msg.isBelongToMe = true;
				} else {
					msg.isBelongToMe = false;
				}
			}
			if (jo.has("to_user_id")) {
				String to = jo.getString("to_user_id");
				// The recipient check is skipped when no sender is known yet.
				if (to != null && sender != null && sender.length() > 0) {
					if (!to.equals(sender)) {
						return null;
					}
				}
			}
			if (jo.has("content")) {
				msg.content = jo.getString("content");
			}
			if (jo.has("send_user_id")) {
				msg.user.id = jo.getString("send_user_id");
			}
			if (jo.has("media_type")) {
				msg.mediaType = jo.getString("media_type");
			}
			if (jo.has("notice_id")) {
				msg.id = jo.getString("notice_id");
			}
			if (jo.has("send_time")) {
				msg.time = jo.getLong("send_time");
			}
			if (jo.has("card_style")) {
				msg.cardStyle = jo.getInt("card_style");
			}
			if (jo.has("card_title")) {
				msg.cardTitle = jo.getString("card_title");
			}
			if (jo.has("card_text1")) {
				msg.cardText1 = jo.getString("card_text1");
			}
			if (jo.has("card_text2")) {
				msg.cardText2 = jo.getString("card_text2");
			}
			if (jo.has("card_text3")) {
				msg.cardText3 = jo.getString("card_text3");
			}
			if (jo.has("os_type")) {
				msg.user.os = jo.getString("os_type");
			}
			if (jo.has("link_url")) {
				msg.url = jo.getString("link_url");
			}
			if (jo.has("wifi_url")) {
				msg.wifiUrl = jo.getString("wifi_url");
			}
			// Which media fields are read depends on media_type. Photo and location store file_url
			// as both image and imageUrl, plus the small thumbnails, and location also keeps lon
			// and lat as strings. Sound stores file_url as sound and soundUrl, while card,
			// merchandise and notice keep only the small thumbnail.
			if (msg.mediaType.equals("photo")) {
				if (jo.has("file_url")) {
					msg.image = jo.getString("file_url");
					msg.imageUrl = msg.image;
				}
				if (jo.has("file_small_url")) {
					msg.thumb = jo.getString("file_small_url");
				}
				if (jo.has("file_small_url_short")) {
					msg.thumbShort = jo.getString("file_small_url_short");
				}
			} else if (msg.mediaType.equals("sound")) {
				if (jo.has("file_url")) {
					msg.sound = jo.getString("file_url");
					msg.soundUrl = msg.sound;
				}
			} else if (msg.mediaType.equals("location")) {
				if (jo.has("file_url")) {
					msg.image = jo.getString("file_url");
					msg.imageUrl = msg.image;
				}
				if (jo.has("file_small_url")) {
					msg.thumb = jo.getString("file_small_url");
				}
				if (jo.has("file_small_url_short")) {
					msg.thumbShort = jo.getString("file_small_url_short");
				}
				if (jo.has("lon")) {
					msg.lon = jo.getString("lon");
				}
				if (jo.has("lat")) {
					msg.lat = jo.getString("lat");
				}
			} else if (msg.mediaType.equals("card")
					|| msg.mediaType.equals("merchandise")
					|| msg.mediaType.equals("notice")) {
				if (jo.has("file_small_url")) {
					msg.thumb = jo.getString("file_small_url");
				}
			}

			// Status 3 is the value getUnreadMsgCount counts, so every accepted incoming message
			// starts out unread.
			msg.status = 3;
			if (msg.isBelongToMe) {
				msg.type = 1;
			}

			// The duplicate lookup runs only after both ids are present, since it compares notice
			// ids.
			if (msg.user.id == null || msg.user.id.length() == 0
					|| msg.id == null || msg.id.length() == 0) {
				return null;
			} else {
				boolean isContained = containsRecentMsgId(msg.id);
				if (isContained) {
					return null;
				}
			}
			boolean isSupported = isSupportedMediaType(msg.mediaType);
			if (!isSupported) {
				return null;
			}
			if (msg.mediaType.equals("card")) {
				boolean isSupportedStyle = isSupportedCardStyle(msg.cardStyle);
				if (!isSupportedStyle) {
					return null;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			msg = null;
		}
		return msg;
	}
	
	/**
	 * Uses the same field mapping as parseReceivedMsg, but the peer comes from to_user_id and the
	 * type and status are both 1. There is no is_me or recipient check. The rules on ids,
	 * duplicates, media type and card style return null in the same way.
	 */
	private MQTTChatMsg parseSentMsg(JSONObject jo) {
		MQTTChatMsg msg = null;
		try {
			msg = new MQTTChatMsg();
			msg.type = 1;
			if (jo.has("content")) {
				msg.content = jo.getString("content");
			}
			if (jo.has("to_user_id")) {
				msg.user.id = jo.getString("to_user_id");
			}
			if (jo.has("media_type")) {
				msg.mediaType = jo.getString("media_type");
			}
			if (jo.has("notice_id")) {
				msg.id = jo.getString("notice_id");
			}
			if (jo.has("send_time")) {
				msg.time = jo.getLong("send_time");
			}
			if (jo.has("card_style")) {
				msg.cardStyle = jo.getInt("card_style");
			}
			if (jo.has("card_title")) {
				msg.cardTitle = jo.getString("card_title");
			}
			if (jo.has("card_text1")) {
				msg.cardText1 = jo.getString("card_text1");
			}
			if (jo.has("card_text2")) {
				msg.cardText2 = jo.getString("card_text2");
			}
			if (jo.has("card_text3")) {
				msg.cardText3 = jo.getString("card_text3");
			}
			if (jo.has("os_type")) {
				msg.user.os = jo.getString("os_type");
			}
			if (jo.has("link_url")) {
				msg.url = jo.getString("link_url");
			}
			if (jo.has("wifi_url")) {
				msg.wifiUrl = jo.getString("wifi_url");
			}
			if (msg.mediaType.equals("photo")) {
				if (jo.has("file_url")) {
					msg.image = jo.getString("file_url");
					msg.imageUrl = msg.image;
				}
				if (jo.has("file_small_url")) {
					msg.thumb = jo.getString("file_small_url");
				}
				if (jo.has("file_small_url_short")) {
					msg.thumbShort = jo.getString("file_small_url_short");
				}
			} else if (msg.mediaType.equals("sound")) {
				if (jo.has("file_url")) {
					msg.sound = jo.getString("file_url");
					msg.soundUrl = msg.sound;
				}
			} else if (msg.mediaType.equals("location")) {
				if (jo.has("file_url")) {
					msg.image = jo.getString("file_url");
					msg.imageUrl = msg.image;
				}
				if (jo.has("file_small_url")) {
					msg.thumb = jo.getString("file_small_url");
				}
				if (jo.has("file_small_url_short")) {
					msg.thumbShort = jo.getString("file_small_url_short");
				}
				if (jo.has("lon")) {
					msg.lon = jo.getString("lon");
				}
				if (jo.has("lat")) {
					msg.lat = jo.getString("lat");
				}
			} else if (msg.mediaType.equals("card")
					|| msg.mediaType.equals("merchandise")
					|| msg.mediaType.equals("notice")) {
				if (jo.has("file_small_url")) {
					msg.thumb = jo.getString("file_small_url");
				}
			}

			// Status 1 matches the value sendMsg sets once the server accepts a message.
			msg.status = 1;
			if (msg.user.id == null || msg.user.id.length() == 0
					|| msg.id == null || msg.id.length() == 0) {
				return null;
			} else {
				boolean isContained = containsRecentMsgId(msg.id);
				if (isContained) {
					return null;
				}
			}
			boolean isSupported = isSupportedMediaType(msg.mediaType);
			if (!isSupported) {
				return null;
			}
			if (msg.mediaType.equals("card")) {
				boolean isSupportedStyle = isSupportedCardStyle(msg.cardStyle);
				if (!isSupportedStyle) {
					return null;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			msg = null;
		}
		return msg;
	}
	
	/**
	 * Accepts exactly ten media type strings; null and every other value, including the resend
	 * types used by sendMsg, give false.
	 */
	public static boolean isSupportedMediaType(String mediaType) {
		if (mediaType == null) {
			return false;
		} else if (mediaType.equals("photo")) {
			return true;
		} else if (mediaType.equals("text")) {
			return true;
		} else if (mediaType.equals("sound")) {
			return true;
		} else if (mediaType.equals("card")) {
			return true;
		} else if (mediaType.equals("notify")) {
			return true;
		} else if (mediaType.equals("location")) {
			return true;
		} else if (mediaType.equals("tips")) {
			return true;
		} else if (mediaType.equals("merchandise")) {
			return true;
		} else if (mediaType.equals("notice")) {
			return true;
		}else if (mediaType.equals("richtext")) {
			return true;
		}
		return false;
	}

	/**
	 * Only card styles 1, 2 and 3 pass; both parsers drop cards with any other style.
	 */
	public static boolean isSupportedCardStyle(int style) {
		if (style == 1 || style == 2 || style == 3) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reads every stored record for sender and keeps, in stored order, those whose peer id equals
	 * receiver. It returns null rather than an empty array when the store gives null or no record
	 * matches.
	 */
	public static MQTTChatMsg[] getMsgRecord(String sender, String receiver) {
		String user_dir = Utils.getSdcardPath() + "/YYSeller/appdata/user" + "/" + sender;
		MQTTChatMsg users[] = MQTTChatMsgDb.getMsgs(user_dir);
		if (users != null) {
			ArrayList allMsg = new ArrayList();
			for (int i = 0; i < users.length; i++) {
				if (users[i].user.id.equals(receiver)) {
					allMsg.add(users[i]);
				}
			}
			if (allMsg.size() > 0) {
				return (MQTTChatMsg[]) allMsg.toArray(new MQTTChatMsg[allMsg.size()]);
			} else {
				return null;
			}
		} else {
			return users;
		}
	}
	
	/**
	 * Returns the store's records for sender without filtering; getUnreadMsgCount counts over this
	 * result.
	 */
	public static MQTTChatMsg[] getMsgRecord(String sender) {
		String user_dir = Utils.getSdcardPath() + "/YYSeller/appdata/user" + "/" + sender;
		return MQTTChatMsgDb.getMsgs(user_dir);
	}
	
	/**
	 * Builds the full topic as "yueseller/" + topicPath + ":" + userId, so ("chat", "42") gives
	 * "yueseller/chat:42". A null topicPath is ignored. A drain thread starts only when the
	 * sendingTopics flag is false.
	 */
	void enqueueTopic(String topicPath, String userId) {
		if (topicPath != null) {
			topicPath = "yueseller" + "/" + topicPath;
			topicPath += ":" + userId;
			synchronized (pendingTopics) {
				pendingTopics.add(topicPath);
			}
			if (!sendingTopics) {
				sendingTopics = true;
				new Thread(sendTask).start();
			}
		}
	}
	
	/**
	 * Works like enqueueTopic for several ids, adding all of them under one lock before a drain
	 * thread may start.
	 */
	private void enqueueTopics(String topicPath, String[] userIds) {
		if (topicPath != null) {
			topicPath = "yueseller" + "/" + topicPath;
			synchronized (pendingTopics) {
				for (int i = 0; i < userIds.length; i++) {
					String topics = topicPath + ":" + userIds[i];
					pendingTopics.add(topics);
				}
			}
			if (!sendingTopics) {
				sendingTopics = true;
				new Thread(sendTask).start();
			}
		}
	}
	
	/**
	 * Starts a drain thread when the connection is up and topics are waiting.
	 */
	void sendingTopics(){
		if (connection != null && connection.isConnected() && pendingTopics.size() > 0) {
			sendingTopics = true;
			new Thread(sendTask).start();
		}
	}

	/**
	 * Set to true when a drain thread is started and cleared when that thread's loop ends.
	 */
	boolean sendingTopics = false;
	/**
	 * Drains pendingTopics head first while the connection is up. A successful subscribe removes
	 * the topic; a failure ends the loop and leaves the topic at the head for the next attempt.
	 * Each round ends with a 50 ms pause. If topics remain when the loop ends, for example after a
	 * failure or a lost connection, a new drain thread starts after 100 ms, so retries go on while
	 * items remain.
	 */
	private Runnable sendTask = new Runnable() {

		@Override
		public void run() {
			while (connection != null && connection.isConnected() && pendingTopics.size() > 0) {
				synchronized (pendingTopics) {
					if (pendingTopics.size() > 0) {
						String topicPath = (String) pendingTopics.get(0);
						if (topicPath != null) {
							// The queued string is already the full topic, so an empty suffix is
							// passed.
							boolean sended = subscribeTopic(
									topicPath,"");
							if (sended) {
								pendingTopics.remove(topicPath);
							} else {
								break;
							}
						}
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The flag is cleared before the pending check and set again only when a follow-up
			// thread is started.
			sendingTopics = false;
			if (pendingTopics.size() > 0) {
				sendingTopics = true;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				new Thread(sendTask).start();
			}
		}

	};
	
	/**发送消息**/
	public boolean sendMsg(MQTTChatMsg msg,HttpProgressListener listener) {
		// Sends without preset file URLs and lets the message's own fields choose the media type.
		return sendMsg(msg, null, null, null,listener);
	}
	
	/**
	 * Posts one message to the chat server and returns true when the reply code is "1" or "3". The
	 * message is stored with status 0 before the request and stored again with status 1 on
	 * success. A reply code "10" that carries file_url makes the method call itself with the
	 * returned URLs and a resend type. Any exception or other reply gives false.
	 */
	public boolean sendMsg(MQTTChatMsg msg, String file_url, String thumb_url,String typeCanHasSound, HttpProgressListener listener) {
		String image = null;
		String sound = null;
		String lon = null;
		String lat = null;
		JSONObject jo = null;
		
		msg.type = 1;
		// A missing id is generated here, so the local record and the server payload share the
		// same id.
		if (msg.id == null || msg.id.length() == 0) {
			msg.id = buildMsgId();
		}
		msg.status = 0;
		
		sound = msg.sound;
		image = msg.image;
		lon = msg.lon;
		lat = msg.lat;
		// When a small image is set, it is uploaded instead of the full image.
		if (msg.smallImage != null) {
			image = msg.smallImage;
		}
		if (image != null && image.length() == 0) {
			image = null;
		}
		if (sound != null && sound.length() == 0) {
			sound = null;
		}
		
		// A media type passed by the caller, such as a resend type, is kept as is. Otherwise lon
		// and lat both present give "location", then an image gives "photo", then a sound gives
		// "sound", and anything else is "text". Example: image "/x/a.img" with no coordinates
		// gives "photo".
		if(typeCanHasSound!= null && typeCanHasSound.length() >0){
			
		}else if(lon != null && lon.length() > 0 && lat != null
				&& lat.length() > 0){
			typeCanHasSound = "location";
			msg.mediaType = "location";
			
		}else{
			if (image != null && image.length() > 0) {
				typeCanHasSound = "photo";
				msg.mediaType = "photo";
			} else {
				if (sound != null && sound.length() > 0) {
					typeCanHasSound = "sound";
					msg.mediaType = "sound";
				} else {
					typeCanHasSound = "text";
				}
			}
		}
		if (msg.mediaType == null || msg.mediaType.length() == 0) {
			msg.mediaType = "text";
		}

		try {
			jo = new JSONObject();
			jo.put("func_name", "send");
			jo.put("send_user_id", sender);
			jo.put("to_user_id", msg.user.id);
			jo.put("content", msg.content);
			jo.put("media_type", typeCanHasSound);
			jo.put("os_type", "android");
			// file_url and file_small_url are sent only when passed in, as on the resend that
			// follows a code "10" reply.
			if (file_url != null && file_url.length() > 0) {
				jo.put("file_url", file_url);
				jo.put("file_small_url", thumb_url);
			}
			jo.put("lon", lon);
			jo.put("lat", lat);
			// msg_key comes from JniUtils, computed over the sender and peer ids joined together.
			jo.put("msg_key", JniUtils.getMsgKey(sender+msg.user.id));
			jo.put("send_user_role", "yueseller");
		} catch (JSONException e) {
			e.printStackTrace();
			jo = null;
		}

		if (jo == null) {
			return false;
		}

		ArrayList postFiles = new ArrayList();
		ArrayList files = new ArrayList();
		files.add(new Pair("data", jo.toString()));
		
		PLog.out("debug", "发送参数：" + jo.toString());
		
		String name;
		// For resendphoto and resendsound no files are attached; the JSON part carries the URLs
		// from the server instead.
		if(typeCanHasSound.equals("resendphoto") || typeCanHasSound.equals("resendsound")){
		}else{
			if (image != null) {
				name = new File(image).getName();
				if (name.endsWith(".img")) {
					String baseName = name.substring(0, name.lastIndexOf('.'));
					// give the cached ".img" file an extension that matches its real image type
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inJustDecodeBounds reads only the image header, so the MIME type is found
					// without loading pixels. Example: "abc.img" holding a PNG is uploaded as
					// "abc.png", and an unknown or unreadable type falls back to ".jpg".
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(image, options);
					if (options.outMimeType != null) {
						if (options.outMimeType.equals("image/jpeg")) {
							name = baseName + ".jpg";
						} else if (options.outMimeType.equals("image/png")) {
							name = baseName + ".png";
						} else if (options.outMimeType.equals("image/gif")) {
							name = baseName + ".gif";
						} else {
							name = baseName + ".jpg";
						}
					} else {
						name = baseName + ".jpg";
					}
				}
				postFiles.add(new PostFile("photo", image, name));
			}
			if (sound != null) {
				name = new File(msg.sound).getName();
				// The sound file is always uploaded under an ".ogg" extension, so "v1.amr" becomes
				// "v1.ogg"; a name without a dot is kept unchanged.
				if (name.lastIndexOf('.') != -1) {
					name = name.substring(0, name.lastIndexOf('.')) + ".ogg";
				}
				postFiles.add(new PostFile("sound", msg.sound, name));
			}
		}
		
		
		// Storing before the request means the message is saved with status 0 even when the send
		// then fails.
		MQTTChatMsgDb.add(msg, dbDir);

		HttpExecutor executor = new HttpExecutor();

		try {
			String sendUrl = sendTxtUrl;
			if (Utils.isWifi()) {
				sendUrl = sendTxtWifiUrl;
			}
			
			// Photo, sound and location messages go to the media endpoint, except the resend
			// types, which stay on the text endpoint.
			if (msg.mediaType == "photo" || msg.mediaType == "sound"
					|| msg.mediaType == "location") {
				if(typeCanHasSound.equals("resendphoto") || typeCanHasSound.equals("resendsound") || typeCanHasSound.equals("resendlocation")){
				}else{
					sendUrl = sendMediaUrl;
					if (Utils.isWifi()) {
						sendUrl = sendMediaWifiUrl;
					}
				}
			}
			PLog.out("debug", "发送请求：" + sendUrl);
			String rtn = executor.openUrl2(sendUrl, "POST", files, postFiles,null,listener);
			PLog.out("debug", "发送返回：" + rtn);
			// A null reply falls through to false, with the stored message left at status 0.
			if (rtn != null) {
				jo = new JSONObject(rtn);
				if (jo.has("code")) {
					String code = jo.getString("code");
					if ("1".equalsIgnoreCase(code)
							|| "3".equalsIgnoreCase(code)) {
						msg.status = 1;
						MQTTChatMsgDb.add(msg, dbDir);
						return true;
					} else if ("10".equalsIgnoreCase(code)) {
						String url = null;
						String small_url = null;
						if(jo.has("file_url")){
							url = jo.getString("file_url");
						}
						if(jo.has("file_small_url")){
							small_url = jo.getString("file_small_url");
						}
						
						if(url!= null){
							String resend = null;
							if(msg.mediaType.equals("photo")){
								resend = "resendphoto";
							}else if(msg.mediaType.equals("sound")){
								resend = "resendsound";
							}else if(msg.mediaType.equals("location")){
								resend = "resendlocation";
							}
							// The recursive call reuses the same message and id with the URLs
							// returned by the server.
							return sendMsg(msg, url, small_url, resend,listener);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Records and uploads a voice message at the same time: the HTTP request is opened first, and
	 * the recorder streams audio through MediaUploadTask while recording. When recording ends, a
	 * cancelled or zero-length recording deletes the sound file and returns false. Otherwise the
	 * message is stored, the multipart body is closed, and the reply is handled as in sendMsg,
	 * including the code "10" resend. Streams and the connection are closed in finally.
	 */
	public boolean sendSound(final Recorder recorder, MQTTChatMsg msg) {
		msg.needSend = false;
		msg.type = 1;
		if (msg.id == null || msg.id.length() == 0) {
			msg.id = buildMsgId();
		}
		msg.status = 0;
		
		recorder.setSendingMessage(msg);
		
		JSONObject jo = null;

		try {
			jo = new JSONObject();
			jo.put("func_name", "send");
			jo.put("send_user_id", sender);
			jo.put("to_user_id", msg.user.id);
			jo.put("content", msg.content);
			jo.put("media_type", "sound");
			jo.put("os_type", "android");
			jo.put("send_user_role", "yueseller");
			jo.put("msg_key", JniUtils.getMsgKey(sender+msg.user.id));

		} catch (JSONException e) {
			e.printStackTrace();
			jo = null;
		}

		if (jo == null) {
			return false;
		}

		ArrayList files = new ArrayList();
		files.add(new Pair("data", jo.toString()));

		HttpURLConnection connect = null;
		BufferedOutputStream stream_out = null;
		InputStream stream_in = null;
		String result = null;
		try {
			String url = sendMediaUrl;
			if (Utils.isWifi()) {
				url = sendMediaWifiUrl;
			}
			if (url.startsWith("https")) {
				connect = (HttpsURLConnection) (new URL(url)).openConnection();
			} else {
				connect = (HttpURLConnection) (new URL(url)).openConnection();
			}
			connect.setRequestMethod("POST");
			connect.setDoOutput(true);
			connect.setDoInput(true);
			connect.setUseCaches(false);
			// 设置连接超时为60秒
			connect.setConnectTimeout(60000);
			// 设置读取资源时间
			connect.setReadTimeout(120000);
			// Chunked streaming lets the body be written while recording goes on, since its total
			// length isn't known in advance.
			connect.setChunkedStreamingMode(1024);
			connect.setRequestProperty("Connection", "Keep-Alive");
			connect.setRequestProperty("Charset", "UTF-8");
			String __BOUNDARY__COMMUNICATION_File__ = "SN91M0T7FZM7SK";
			connect.setRequestProperty("Content-Type",
					"multipart/form-data;boundary="
							+ __BOUNDARY__COMMUNICATION_File__);
			// On SDK versions above 13 the Keep-Alive header set above is replaced with "close".
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
				connect.setRequestProperty("Connection", "close");
			}
			
			
			// One-slot array that recordAndSend and MediaUploadTask receive for handing back the
			// output stream; it is read after recordAndSend returns and may still be null.
			OutputStream[] out = new OutputStream[1];
			
			String sound_path = msg.sound;
			recorder.recordAndSend(out, sound_path,new MediaUploadTask(MQTTChat.this,connect,files,sound_path, out));
			
			stream_out = (BufferedOutputStream) out[0];
			
			// The duration is read only after recording has finished; a duration of zero is
			// handled like a cancelled recording.
			msg.soundLength = recorder.getDuration();
			if(recorder.isCanceled() || recorder.getDuration()==0 ){
				PLog.out("cancel send sound");
				File del = new File(msg.sound);
				del.delete();
			}else{
				MQTTChatMsgDb.add(msg, dbDir);
				
				if(stream_out!= null){
					// Writes the closing multipart boundary that ends the body; the reply is read
					// only after this is flushed.
					stream_out.write(("\r\n").getBytes());
					stream_out.write(("--" + __BOUNDARY__COMMUNICATION_File__ + "--" + "\r\n").getBytes());
					stream_out.flush();
					stream_in = connect.getInputStream();
					
					StringBuilder stringBuilder = new StringBuilder();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream_in), 1000);
					for (String line = bufferedReader.readLine(); line != null; line = bufferedReader
							.readLine())
						stringBuilder.append(line);
					stream_in.close();
					
					result = stringBuilder.toString();
					
					PLog.out(result);
					if (result != null) {
						JSONObject jo2 = new JSONObject(result);
						if (jo2.has("code")) {
							String code = jo2.getString("code");
							if ("1".equalsIgnoreCase(code)
									|| "3".equalsIgnoreCase(code)) {
								msg.status = 1;
								MQTTChatMsgDb.add(msg, dbDir);
								return true;
							} else if ("10".equalsIgnoreCase(code)) {
								result = null;

								url = null;
								String small_url = null;
								if(jo2.has("file_url")){
									url = jo2.getString("file_url");
								}
								if(jo2.has("file_small_url")){
									small_url = jo2.getString("file_small_url");
								}
								
								if(url!= null){
									String resend = null;
									if(msg.mediaType.equals("photo")){
										resend = "resendphoto";
									}else if(msg.mediaType.equals("sound")){
										resend = "resendsound";
									}
									// Resends through sendMsg without a progress listener, reusing
									// the same message.
									return sendMsg(msg, url, small_url, resend,null);
								}
								
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(stream_out!= null){
					stream_out.close();
				}
				if(stream_in!= null){
					stream_in.close();
				}
				if(connect!= null){
					connect.disconnect();
				}
			} catch (IOException e) {
			}
		}
		return false;
	}
	
	/**
	 * Joins Math.random() * 10000 with the current time in milliseconds. Example: a random value
	 * of 0.25 gives "2500.0" followed by the millisecond count.
	 */
	public String buildMsgId() {
		return "" + (Math.random() * 10000) + (new Date()).getTime();
	}

	/**
	 * Maps the URL to a cache path under chatrec and downloads only when that file is missing. It
	 * returns the path, or null when the download fails.
	 */
	public String downloadFile(String url, OnDownloadListener listener) {
		String file = buildLocalImagePath(url);
		File localFile = new File(file);
		if (!localFile.exists()) {
			boolean result = downloadFile(url, file, listener);
			if (!result) {
				return null;
			}
		}
		return file;
	}
	
	
	/**
	 * Works like the cached variant, but the caller chooses the target path.
	 */
	public String downloadFile(String url, OnDownloadListener listener,String tofile) {
		File localFile = new File(tofile);
		if (!localFile.exists()) {
			boolean result = downloadFile(url, tofile, listener);
			if (!result) {
				return null;
			}
		}
		return tofile;
	}
	
	
	/**
	 * Downloads urlString to targetFile, following 302 redirects itself. A non-empty existing
	 * target whose length equals Content-Length counts as done without reading the body. Otherwise
	 * the body goes to a ".tmp" file that is renamed to the target only when the bytes read equal
	 * Content-Length. Null arguments, non-200 replies and exceptions give false.
	 */
	public boolean downloadFile(String urlString, String targetFile,
			OnDownloadListener listener) {
		boolean success = false;
		boolean resume = false;
		long skip = 0;
		if (urlString == null || targetFile == null) {
			return success;
		}
		File tmpFile = new File(targetFile);
		if (tmpFile.exists() && tmpFile.length() > 0) {
			resume = true;
			skip = tmpFile.length();
		}
		URL url = null;
		HttpURLConnection urlConnection = null;
		InputStream inStream = null;
		FileOutputStream out = null;
		boolean complete = false;
		try {
			url = new URL(urlString);
			System.out.println(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Automatic redirects are off for the first request, so the loop below can pass each
			// Set-Cookie value on to the next hop.
			urlConnection.setInstanceFollowRedirects(false);
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setDoInput(true);
			
			int res = urlConnection.getResponseCode();
			// Each 302 that has a Location header opens a new GET to that location; a 302 without
			// Location, or any other status, ends the loop.
			while (true) {
				if (res == 302) {
					String location = urlConnection.getHeaderField("Location");
					String SetCookie = urlConnection
							.getHeaderField("set-cookie");
					if (location != null) {
						System.out.println("Location:" + location);
						urlConnection.disconnect();
						url = new URL(location);
						urlConnection = (HttpURLConnection) url
								.openConnection();
						urlConnection.setRequestMethod("GET");
						urlConnection.setConnectTimeout(20000);
						urlConnection.setReadTimeout(30000);
						urlConnection.setDoInput(true);
						if (SetCookie != null) {
							System.out.println("Cookie: [hidden]");
							urlConnection.setRequestProperty("Cookie",
									SetCookie);
						}
						res = urlConnection.getResponseCode();
					} else {
						break;
					}
				} else {
					break;
				}
			}
			if (res == 200) {
				int total = urlConnection.getContentLength();
				// Example: an existing 1024-byte target with Content-Length 1024 succeeds without
				// opening the body stream.
				if (resume && skip == total) {
					complete = true;
					success = true;
				} else {
					inStream = urlConnection.getInputStream();
					complete = false;
				}
				if (!complete) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[2048];
					int len = 0;
					int amount = 0;

					// Data goes to a ".tmp" sibling named from the target up to its last dot.
					String tmpPath = targetFile.substring(0,
							targetFile.lastIndexOf('.'))
							+ ".tmp";

					out = new FileOutputStream(tmpPath);
					while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
						amount += len;
						out.write(buffer, 0, len);
						// onProgress receives a null key, the bytes read so far and the
						// Content-Length value.
						if (listener != null)
							listener.onProgress(null, amount, total);// 可以对某一任务进行操作来进度更进
					}
					bos.close();
					inStream.close();
					inStream = null;
					out.close();
					out = null;
					// 这个地方需要进行文件的完整性判断，如果只下载了一部分就不应该把文件改为目标名
					if (amount == total) {
						File file = new File(tmpPath);
						file.renameTo(new File(targetFile));
						success = true;
						System.out.println("ok");
					}
				}
			} else {

				System.out.println("" + urlConnection.getResponseMessage());
			}
		} catch (Exception e) {
			System.out.println("" + e.getMessage());
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (inStream != null)
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// 下载失败删除下了一半的文件
		File localFile = new File ( targetFile );
		 // A target file left from earlier is removed whenever this download did not succeed.
		 if ( localFile.exists() && !success )
		 	localFile.delete ();
		if (urlConnection != null)
			urlConnection.disconnect();
		return success;
	}
	
	private TrustManager trustManager = new ChatTrustManager(this);
	
	private static String buildLocalImagePath(String url) {
		if (url == null) {
			return null;
		}
		String pre = Utils.getSdcardPath();
		String appdata = pre + "/YYSeller/appdata/chatrec";
		File dir = new File(appdata);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String prefix = "";
		String postfix = ".img";
		String file_name = "";
		int index = url.lastIndexOf('/');
		if (index == -1) {
			file_name = url;
		} else {
			file_name = url.substring(index);
		}
		file_name = file_name.replace("?", "");
		file_name = file_name.replace("&", "");
		file_name = file_name.replace("=", "");
		index = file_name.lastIndexOf('.');
		if (index != -1) {
			file_name = file_name.substring(0, index);
		}
		file_name += url.hashCode();

		return appdata + prefix + file_name + postfix;
	}
	
	/**
	 * Subscribes to str + to, and returns false when there is no connection or the subscribe
	 * throws MqttException.
	 */
	final boolean subscribeTopic(String str,String to){
		boolean mqttPublish1 = false;
		if (connection != null) {
			try {
				String topic2send = str+to;
				mqttPublish1 = connection.subscribeToTopic(topic2send);
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
		return mqttPublish1;
	}
	
	public String getSender() {
		return sender;
	}
	
	/**
	 * Removes any entry with the same listener object and an equal topic, where two null topics
	 * count as equal, then appends a new entry. Re-adding therefore moves the pair to the end
	 * instead of duplicating it. A null listener is ignored.
	 */
	public void addReceiveListener(OnReceiveListener listener, String topic) {
		if (listener != null) {
			for (int i = 0; i < receiveListeners.size(); i++) {
				ReceiverEntry entry = (ReceiverEntry) receiveListeners.get(i);
				if (entry.listener == listener
						&& (entry.topic == topic || ((entry.topic != null)
								&& (topic != null) && (entry.topic.equals(topic))))) {
					receiveListeners.remove(i);
					i--;
				}
			}
			ReceiverEntry entry = new ReceiverEntry(this);
			entry.listener = listener;
			entry.topic = topic;
			receiveListeners.add(entry);
		}
	}
	
	// 移除监听
	public void removeReceiveListener(OnReceiveListener listener) {
		// Removes every entry for this listener whatever its topic; i and size both step back
		// after each removal so the next entry isn't skipped.
		if (listener != null) {
			int size = receiveListeners.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ReceiverEntry entry = (ReceiverEntry) receiveListeners
							.get(i);
					if (entry != null && entry.listener == listener) {
						receiveListeners.remove(i);
						i--;
						size--;
					}
				}
			}
		}
	}
	
	/**
	 * Removing first keeps a listener from being listed twice and moves it to the end.
	 */
	public void addConnectListener(MQTTConnection.ConnectListener listener) {
		if (listener != null) {
			connectListeners.remove(listener);
			connectListeners.add(listener);
		}
	}
	
	public void removeConnectListener(MQTTConnection.ConnectListener listener) {
		if (listener != null) {
			connectListeners.remove(listener);
		}
	}
	
	/**
	 * The contains check keeps each listener in the list only once.
	 */
	public void addBackgroundMsgReceiveListener(OnReceiveListener listener) {
		if (!backgroundListeners.contains(listener)) {
			backgroundListeners.add(listener);
		}
	}
	
	public void removeBackgroundMsgReceiveListener(OnReceiveListener listener) {
		if (backgroundListeners.contains(listener)) {
			backgroundListeners.remove(listener);
		}
	}

	/**
	 * Counts stored messages with status 3, the value parseReceivedMsg gives incoming messages; a
	 * null or empty sender gives 0.
	 */
	public static int getUnreadMsgCount(String sender) {
		int count = 0;
		if (sender != null && sender.length() != 0) {
			MQTTChatMsg[] msgs = getMsgRecord(sender);
			if (msgs != null) {
				for (MQTTChatMsg msg : msgs) {
					if (msg.status == 3) {
						count++;
					}
				}
			}
		}
		return count;
	}
	
	/**
	 * Returns false before connectServer has built the connection.
	 */
	public boolean isConnecting(){
		return connection != null ? connection.isConnecting() : false;
	}
	
	public boolean isConnected(){
		return connection != null ? connection.isConnected() : false;
	}
	
	public String getDBDir() {
		return dbDir;
	}
	
	/**
	 * Disconnects on a new thread so the caller isn't held up by the network. closed is set at
	 * once, before the disconnect finishes, and the connection object is kept for later
	 * connectServer calls.
	 */
	public void close() {
		if (connection != null && connection.isConnected()) {
			Thread closeTask = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						connection.disconnect();
						PLog.out("chat", "disconnect !!!!!!!!!!!!!!!!!!!!!!!!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			closeTask.start();
		}
		closed = true;
	}

	/**
	 * Download callbacks; downloadFile reports progress through onProgress.
	 */
	public interface OnDownloadListener
	{
	  public abstract void onFinish(String key);
  
	  public abstract void onProgress(String key, int current, int total);
	}

	/**
	 * Receivers of chat messages, registered through addReceiveListener or
	 * addBackgroundMsgReceiveListener.
	 */
	public interface OnReceiveListener
	{
		public abstract void onReceivedHistoryMsg(MQTTChatMsg[] msgs);

		public abstract void onReceivedMsg(MQTTChatMsg msg);
	}
}
