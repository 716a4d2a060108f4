/*
 * Loads a message's sound from the request path through the sender's MessageManager. A non-empty
 * file yields the duration in whole seconds, a cached local path and a stored message. The
 * loader's sound listener hears the outcome either way.
 */
package com.gardenix.common.chat;

import com.gardenix.audio.SpeexPlayer;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.io.File;

class SoundLoadTask implements Runnable {
	final FileLoader loader;
	SoundFileRequest request;
	MQTTChatMsg msg;
	
	public SoundLoadTask(FileLoader loader, SoundFileRequest request, MQTTChatMsg msg) {
		this.loader = loader;
		this.request = request;
		this.msg = msg;
	}
	
	@Override
	public void run() {
		loader.soundHistory.add(msg.id);
		String path = MessageManager.getInstance(msg.user.id).load(msg, request.path, null);
		if (path != null) {
			File file = new File(path);
			// An empty file is deleted and counts as a failed load.
			if (!file.exists() || file.length() < 1) {
				if (file.exists()) {
					file.delete();
				}
				path = null;
			}
		}
		
		if (path != null) {
			SpeexPlayer sp = new SpeexPlayer();
			sp.setSpxFile(path);
			// For example, a duration of 2500 gives 2, and one under 1000 gives 1.
			int len = (int)(sp.getDuration() / 1000);
			if (len <= 0) {
				len = 1;
			}
			loader.formatSoundDuration(len);
			msg.soundLength = len;
			loader.putLocalPath(request.path, path);
		}
		
		// The id leaves loadingIds whether or not the load worked.
		loader.loadingIds.remove(msg.id);
		if (loader.soundHistory.contains(msg.id)) {
			loader.soundHistory.remove(msg.id);
		}
		if (path != null) {
			msg.sound = path;
			MQTTChatMsgDb.update(new MQTTChatMsg[]{msg}, Utils.buildDbDir(Configure.getLoginUid()));
		}
		
		if (loader.soundFinishListener != null)
			loader.soundFinishListener.onCurrentLoadSoundFinish(msg, path != null);
	}
}
