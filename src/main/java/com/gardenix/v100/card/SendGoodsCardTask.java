/*
 * Sends one goods item as a card to the chat partner. It builds the request JSON, calls
 * ServiceUtils.sendGoodsCard, and posts the reply together with the item to SendGoodsResultTask on
 * the page's handler.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.v100.card.GoodsListView.ListItemInfo;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class SendGoodsCardTask implements Runnable {
	final SendGoodsListPage page;
	private final ListItemInfo item;
	
	SendGoodsCardTask(SendGoodsListPage page, ListItemInfo item) {
		this.page = page;
		this.item = item;
	}

	@Override
	public void run() {
		JSONObject postData = new JSONObject();
		try {
			// The fields are filled only when config info exists. Otherwise an empty JSON object
			// is still sent.
			if (Configure.getConfigInfo(false) != null) {
				postData.put("user_id", Configure.getLoginUid());
				postData.put("access_token", Configure.getLoginToken());
				postData.put("send_user_role", "yueseller");
				postData.put("to_user_id", page.receiveId);
				// item.id selects the goods, and page.receiveId, set above as to_user_id, names
				// the receiving user.
				postData.put("goods_id", item.id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.ResultMessage resultMessage = ServiceUtils.sendGoodsCard(postData);
		page.handler.post(new SendGoodsResultTask(this, resultMessage, item));
	}
}
