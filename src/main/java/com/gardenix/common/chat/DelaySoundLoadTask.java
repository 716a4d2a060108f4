/*
 * Loads a message's sound through the sender's MessageManager. A non-empty local file sets the
 * message's length in seconds, caches the path under the old sound value, and saves the message
 * with the local path. The sound listener is told either way, as a delayed load.
 */
package com.gardenix.common.chat;

import com.gardenix.audio.SpeexPlayer;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.io.File;

class DelaySoundLoadTask implements Runnable {
	final FileLoader loader;
	private MQTTChatMsg msg;
	private String path;
	
	DelaySoundLoadTask(FileLoader loader, MQTTChatMsg msg, String path) {
		this.loader = loader;
		this.msg = msg;
		this.path = path;
	}
	@Override
	public void run() {
		String localPath = null;
		// The id is in soundHistory only while this load runs.
		loader.soundHistory.add(msg.id);
		File file = null;
		String savePath = MessageManager.getInstance(msg.user.id).load(msg, msg.sound, null);
		if (savePath != null) {
			file = new File(savePath);
			if (!file.exists() || file.length() < 1) {
				if (file.exists()) {
					file.delete();
				}
			} else {
				localPath = savePath;
			}
		}
		if (localPath != null) {
			SpeexPlayer sp = new SpeexPlayer();
			sp.setSpxFile(localPath);
			// Duration is divided by 1000 and raised to at least 1, so 800 gives 1 and 2500 gives
			// 2.
			int len = (int)(sp.getDuration() / 1000);
			if (len <= 0) {
				len = 1;
			}
			msg.soundLength = len;
			loader.putLocalPath(msg.sound, localPath);
		}
		if (loader.soundHistory.contains(msg.id)) {
			loader.soundHistory.remove(msg.id);
		}
		if (localPath != null) {
			msg.sound = localPath;
			MQTTChatMsgDb.update(new MQTTChatMsg[]{msg}, Utils.buildDbDir(Configure.getLoginUid()));
		}
		
		if (loader.soundFinishListener != null)
			loader.soundFinishListener.onDelayLoadSoundFinish(msg, localPath != null);
	}
	
}
