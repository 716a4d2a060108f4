/*
 * Fetches one page of comments for a goods and buyer through the server API, then posts the result
 * to the main thread for CommentPageResultRunnable to apply.
 */
package com.gardenix.v100.card;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPageLoader implements Runnable {
	private final String buyerId;
	private final String goodsId;
	final CommentPage page;

	CommentPageLoader(CommentPage page, String goodsId, String buyerId) {
		this.page = page;
		this.goodsId = goodsId;
		this.buyerId = buyerId;
	}

	public void run() {
		PageDataInfo.CommentPageInfo info;
		JSONObject params = new JSONObject();

		try {
			// With no config info, the request goes out with an empty JSON object.
			if (Configure.getConfigInfo(false) != null) {
				params.put("user_id", Configure.getLoginUid());
				params.put("access_token", Configure.getLoginToken());
				params.put("goods_id", this.goodsId);
				params.put("buyer_id", this.buyerId);
				// The limit is "offset,count": pageNum starts at the offset and the result handler
				// raises it by pageSize, so pageNum 0 with pageSize 10 gives "0,10", then "10,10".
				params.put("limit", this.page.pageNum + "," + this.page.pageSize);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response is handed to the main looper because the result handler changes views.
		info = ServiceUtils.getCommentPageInfo(params);
		(new Handler(Looper.getMainLooper())).post(new CommentPageResultRunnable(this, info));
	}
}
