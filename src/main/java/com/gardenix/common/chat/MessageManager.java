package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Sends chat messages and loads their media files in the background. Text goes out at once on its
 * own thread; image messages wait in one queue and go out one at a time.
 */
public class MessageManager {
	/** Messages being sent right now, so rows can show their progress. */
	static List<MQTTChatMsg> onSendList = Collections.synchronizedList(new ArrayList<MQTTChatMsg>());
	static SendMsgListener mSendMsgListener;
	static LoadFileListener mLoadFileListener;
	private static HashMap<String, Manager> managers = new HashMap<String, Manager>();

	/**
	 * One manager per peer user id.
	 */
	public static synchronized Manager getInstance(String userId) {
		Manager manager = managers.get(userId);
		if (manager == null) {
			manager = new Manager(userId);
			managers.put(userId, manager);
		}
		return manager;
	}

	public static void setOnSendMsgListener(SendMsgListener listener) {
		mSendMsgListener = listener;
	}

	/**
	 * Clears the listener only when it is the one given, so a newer page keeps its own.
	 */
	public static void removeOnSendMsgListener(SendMsgListener listener) {
		if (mSendMsgListener == listener) {
			mSendMsgListener = null;
		}
	}

	public static void setOnLoadFileListener(LoadFileListener listener) {
		mLoadFileListener = listener;
	}

	public static void removeOnLoadFileListener(LoadFileListener listener) {
		if (mLoadFileListener == listener) {
			mLoadFileListener = null;
		}
	}

	public static boolean isOnSend(String msgId) {
		if (msgId == null) {
			return false;
		}
		synchronized (onSendList) {
			for (MQTTChatMsg msg : onSendList) {
				if (msgId.equals(msg.id)) {
					return true;
				}
			}
		}
		return false;
	}

	public interface SendMsgListener {
		public void finish(MQTTChatMsg msg, boolean success);

		public void onReadProgress(MQTTChatMsg msg, int progress, int max);

		public void onWriteProgress(MQTTChatMsg msg, int progress, int max);
	}

	/**
	 * Asked before a media file is fetched: gets the message's local path and the remote URL and
	 * returns the URL to fetch from.
	 */
	public interface LoadFileListener {
		public String onLoadFileFinish(String msgMediaLocalPath, String msgMediaUrl, MQTTChat.OnDownloadListener listener);
	}

	public static class Manager {
		static boolean sending = false;
		private static LinkedList<MQTTChatMsg> imageQueue = new LinkedList<MQTTChatMsg>();
		final String userId;

		Manager(String userId) {
			this.userId = userId;
		}

		/**
		 * Image messages join the queue; anything else is sent at once.
		 */
		public void send(MQTTChatMsg msg) {
			if (msg == null) {
				return;
			}
			onSendList.add(msg);
			if (msg.image != null && msg.image.length() > 0) {
				synchronized (imageQueue) {
					imageQueue.add(msg);
				}
				if (!sending) {
					startNextSend();
				}
			} else {
				new Thread(new MessageSendTask(this, msg)).start();
			}
		}

		/**
		 * Starts the next queued image message, if any.
		 */
		static void startNextSend() {
			MQTTChatMsg next;
			synchronized (imageQueue) {
				next = imageQueue.poll();
				sending = next != null;
			}
			if (next != null) {
				new Thread(new MessageSendTask(getInstance(next.user.id), next)).start();
			}
		}

		/**
		 * Blocks while the file downloads, so it runs on a worker thread. A path that is not a URL is
		 * already local and comes back as it is; a failed download gives null.
		 */
		public String load(MQTTChatMsg msg, String url, MQTTChat.OnDownloadListener listener) {
			if (url == null || url.length() == 0) {
				return null;
			}
			if (!url.startsWith("http")) {
				return url;
			}
			String fetchUrl = url;
			if (mLoadFileListener != null) {
				String localPath = msg == null ? null : ("sound".equals(msg.mediaType) ? msg.sound : msg.image);
				String mapped = mLoadFileListener.onLoadFileFinish(localPath, url, listener);
				if (mapped != null && mapped.length() > 0) {
					fetchUrl = mapped;
				}
			}
			String path = MQTTChat.getInstance().downloadFile(fetchUrl, listener);
			if (path != null && listener != null) {
				listener.onFinish(url);
			}
			return path;
		}
	}
}
