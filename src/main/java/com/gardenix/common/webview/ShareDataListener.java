/*
 * Takes the share data returned by the page's script as JSON and opens a SharePage with it. Title,
 * content, sina_content, url, img and qrcodeurl are read when present, and an empty or unparsable
 * reply leaves them empty. Empty fields are then filled: title from the WebView title, url from
 * its current URL, qrcodeurl from url, and sina_content from content followed by url. The
 * popped-up SharePage gets a ShareActionListener for refresh and share results.
 */
package com.gardenix.common.webview;

import android.text.TextUtils;

import com.gardenix.common.share.SharePage;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

import org.json.JSONObject;

/*
 * callback for share content
 */
class ShareDataListener implements JavascriptWebViewBridge.GetJsValueListener{
	final WebViewPage page;

	ShareDataListener(WebViewPage page) {
		this.page = page;
	}

	@Override
	public void onGetJsValue(String resultJson) {
		PLog.out("resultJson == " + resultJson);
		
		String title = "";
		String sina_content = "";
		String url = "";
		String img = "";
		String qrcodeurl = "";
		String content = "";
		
		if(!TextUtils.isEmpty(resultJson))
		{
			JSONObject jsonObject;
			try 
			{
				// Any parse error, including one in the nested invite JSON, stops reading at that
				// point and keeps the fields already read.
				jsonObject = new JSONObject(resultJson);
				if(jsonObject.has("title") == true)
					title = jsonObject.getString("title");
				if(jsonObject.has("content") == true)
					content = jsonObject.getString("content");
				if(jsonObject.has("sina_content") == true)
					sina_content = jsonObject.getString("sina_content"); // used for weibo
				jsonObject.has("remark");
				if(jsonObject.has("url") == true)
					url = jsonObject.getString("url");
				if(jsonObject.has("img") == true)
					img = jsonObject.getString("img");
				jsonObject.has("user_id");
				if(jsonObject.has("qrcodeurl") == true)
					qrcodeurl = jsonObject.getString("qrcodeurl");
				if(jsonObject.has("invite") == true)
				{
					String inviteStr = jsonObject.getString("invite");
					if(!TextUtils.isEmpty(inviteStr))
					{
						JSONObject inviteJson = new JSONObject(inviteStr);
						inviteJson.has("title");
						inviteJson.has("description");
						inviteJson.has("value");
					}
				}
						
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(TextUtils.isEmpty(title)) 
		{
			String webviewTitle = page.webView.getTitle();
			if(webviewTitle != null)
				title = webviewTitle;
		}
		if(TextUtils.isEmpty(url)) {					
			url = page.webView.getUrl();;
		}
		if(TextUtils.isEmpty(qrcodeurl)) {
			qrcodeurl = url;
		}
		if(TextUtils.isEmpty(sina_content)) {
			// Joined with no separator; for example content "abc" and url "xyz" give "abcxyz".
			sina_content = content + url;
		}
	
		//Share to platform
		SharePage sharePage = new SharePage(page.getContext());
		sharePage.setShareParams(title, content, sina_content, img, url, qrcodeurl);	
		Main.getInstance().popupPage(sharePage);
		
		sharePage.setOnRefreshListener(new ShareActionListener(this));

	}
}
