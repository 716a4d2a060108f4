/*
 * Runs AppInfo.updatePendingMsg on whatever thread runs it; MsgReceiveListener starts it on a new
 * thread for each card message.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.yyseller.AppInfo;

class CardMsgUpdater implements Runnable {
	final MsgReceiveListener receiver;
	
	CardMsgUpdater(MsgReceiveListener l) {
		receiver = l;
	}
	
	@Override
	public void run() {
		AppInfo.updatePendingMsg();
	}
}
