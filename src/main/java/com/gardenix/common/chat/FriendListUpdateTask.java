/*
 * Applies a loaded friend list on the page's handler thread. A non-empty list is turned into sort
 * items, pinyin-sorted and shown, and the adapter is created on first use. An empty list clears
 * the shown rows and shows a no-content tip, while a null list shows the access-fail tip and hides
 * the list. Non-null results of type 2 or 1 are then saved to that type's user database under the
 * login user's directory, and the request time is stored as that type's latest time.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class FriendListUpdateTask implements Runnable {
	private final ArrayList<MQTTChatUser> users;
	private final int type;
	final FriendListLoadTask task;
	private final String time;
	
	FriendListUpdateTask(FriendListLoadTask task, ArrayList<MQTTChatUser> users, int type, String time) {
		this.task = task;
		this.users = users;
		this.type = type;
		this.time = time;
	}
	
	public void run() { 
		// Hides the status tip before any branch, so only the branch's own tip shows.
		task.page.statusTips.hide();
		if (users != null && users.size() > 0) {
			List<SortItemInfo> sortList = new ArrayList<SortItemInfo>();
			for(MQTTChatUser user : users) {
				SortItemInfo sortItem = new SortItemInfo();
				sortItem.id = user.id;
				sortItem.iconUrl = user.icon;
				sortItem.name = user.name;
				sortItem.role = user.role;
				sortList.add(sortItem);
			}
			task.page.dataList = task.page.sortByPinyin(sortList);
			// 根据a-z进行排序源数据
			Collections.sort(task.page.dataList, task.page.pinyinComparator) ;
			if (task.page.adapter == null) {
				task.page.adapter = new SortAdapter(task.page.getContext(), task.page.dataList);
				task.page.listView.setAdapter(task.page.adapter);
				task.page.adapter.notifyDataSetChanged();
			} else {
				task.page.adapter.updateListView(task.page.dataList);
			}
			
			String dir = Utils.getSdcardPath() + "/YYSeller/appdata/user" + "/" + Configure.getLoginUid();
			// Types other than 1 and 2 are shown but not saved.
			if (type == 2) {
				UserDbUtils.addYueUserList(dir, sortList);
				HashMap<String, String> info = new HashMap<String, String>();
				info.put(SharepreferenceUtils.yueLatestTime, time);
				SharepreferenceUtils.saveInfo(info);
			} else 
			if (type == 1) {
				UserDbUtils.addFollowUserList(dir, sortList);
				HashMap<String, String> info = new HashMap<String, String>();
				info.put(SharepreferenceUtils.followLatestTime, time);
				SharepreferenceUtils.saveInfo(info);
			}
		} else if (users == null) {
			task.page.statusTips.showAccessFail();
			task.page.listView.setVisibility(View.GONE);
		} else if (users.size() == 0) {
			task.page.listView.setVisibility(View.VISIBLE);
			// This branch needs dataList and adapter to exist already from an earlier load.
			task.page.dataList.clear();
			task.page.adapter.updateListView(task.page.dataList);
			task.page.statusTips.showNoContent(type == 1 ? "暂无关注" : "暂无约拍伙伴");
			String dir = Utils.getSdcardPath() + "/YYSeller/appdata/user" + "/" + Configure.getLoginUid();
			if (type == 2) {
				// Saves the now empty dataList for this type, along with the time.
				UserDbUtils.addYueUserList(dir, task.page.dataList);
				HashMap<String, String> info = new HashMap<String, String>();
				info.put(SharepreferenceUtils.yueLatestTime, time);
				SharepreferenceUtils.saveInfo(info);
			} else 
			if (type == 1) {
				UserDbUtils.addFollowUserList(dir, task.page.dataList);
				HashMap<String, String> info = new HashMap<String, String>();
				info.put(SharepreferenceUtils.followLatestTime, time);
				SharepreferenceUtils.saveInfo(info);
			}
		}
	}
}
