package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.PLog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {
	private static final String friendTotalUrl = "http://api.service.example/mobile_app/user/get_fiend_total.php";
	private static final String friendListUrl = "http://api.service.example/mobile_app/user/get_fiend_list.php";
	private static final String eventLocationUrl = "http://api.service.example/mobile_app/event/get_location.php";
	private static final String setBlacklistUrl = "http://api.service.example/mobile_app/user/set_blacklist.php";
	
	private static final String friendTotalWifiUrl = "http://api-wifi.service.example/mobile_app/user/get_fiend_total.php";
	
	private static final String checkChatPassUrl = "http://api.service.example/mobile_app/user/check_chat_pass.php";
	private static final String checkChatPassWifiUrl = "http://api-wifi.service.example/mobile_app/user/check_chat_pass.php";
	private static final String shareCallbackUrl = "http://api.service.example/mobile_app/share/share_callback.php";
	private static final String shareCallbackWifiUrl = "http://api-wifi.service.example/mobile_app/share/share_callback.php";

	private static final String userFollowUrl = "http://api.service.example/mobile_app/user/get_user_follow.php";
	private static final String userFollowWifiUrl = "http://api-wifi.service.example/mobile_app/user/get_user_follow.php";
	
	private static final String userByFollowUrl = "http://api.service.example/mobile_app/user/get_user_by_follow.php";
	private static final String userByFollowWifiUrl = "http://api-wifi.service.example/mobile_app/user/get_user_by_follow.php";
	
	/**
	 * Empty input gives null. Any non-empty input gives a non-null page, but its fields are filled
	 * only when "code" is 200, so a non-null result does not mean success. Comments without
	 * "images" keep imgs unset.
	 */
	private static PageDataInfo.CommentPageInfo parseCommentPage(String jsonStr)
	{
		PageDataInfo.CommentPageInfo commentPageInfo = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			commentPageInfo = new PageDataInfo.CommentPageInfo();
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
				// parseTongjiInfo receives "data" even when it is absent, so it must accept a null
				// argument.
				commentPageInfo.mTongjiModeInfo = parseTongjiInfo(json.getJSONQuery("data"));
				JSONQuery json1 = json.getJSONQuery("data");
				if(json1 != null)
				{
					JSONQuery[] json1s;
					commentPageInfo.totalStr = json1.getString("description");
					
					json1s = json1.getJSONQueryArray("list");
					if(json1s != null)
					{
						ArrayList<PageDataInfo.CommentInfo> commentInfos = new ArrayList<PageDataInfo.CommentInfo>();
												
						for(JSONQuery json2 : json1s)
						{
							JSONQuery[] json3s;
							
							PageDataInfo.CommentInfo commentInfo = new PageDataInfo.CommentInfo();
												
							commentInfo.name = json2.getString("customer");
							commentInfo.icon = json2.getString("avatar");
							commentInfo.goodsInfo = json2.getString("service_title");
							commentInfo.rating = json2.getFloat("rating");
							commentInfo.comment = json2.getString("comment");
							commentInfo.time = json2.getString("add_time");
							
							json3s = json2.getJSONQueryArray("images");
							if(json3s != null)
							{
								ArrayList<ImageInfo> imgs = new ArrayList<ImageInfo>();
								
								for(JSONQuery json3 : json3s)
								{
									ImageInfo img = new ImageInfo();
									img.thumb = json3.getString("small");
									img.image = json3.getString("big");
									imgs.add(img);
								}

								commentInfo.imgs = imgs;
							}
							
							commentInfos.add(commentInfo);
						}
						
						commentPageInfo.mComments = commentInfos;
					}
				}
			}
		}
		return commentPageInfo;
	}
	
	/**
	 * Writes the string under the SD-card cache directory, replacing any existing file of the same
	 * name. The name is joined to the directory as given, so it must be a bare file name. Bytes
	 * use the platform default charset.
	 */
	public static void saveJsonToFile(String json, String file){
		String cacheDir = Utils.getSdcardPath()+"/YYSeller/local/pagecache";
		
		File dir = new File(cacheDir);
		// The directory is created on first use. If creation fails, the open below throws and the
		// write is silently skipped.
		if(!dir.exists())
			dir.mkdirs();
		
		String cacheFile = cacheDir + "/"+ file;
		try {
			FileOutputStream out = new FileOutputStream(cacheFile);
			out.write(json.getBytes());
			out.close();
		}catch(Exception e){}
	}
	
	/**
	 * The host depends on the connection: the "api-wifi" host on Wi-Fi, the "api" host otherwise.
	 * The response goes to parseSearchPage, so an empty response gives whatever that parser
	 * returns for empty input.
	 */
	public static SearchPageInfo searchStyleAndSort(JSONObject jSONObject) {
		String url = Utils.isWifi() ? "http://api-wifi.service.example/mobile_app/event/search.php"
				: "http://api.service.example/mobile_app/event/search.php";
		String ret = postSignedRequest(url, jSONObject);
		return parseSearchPage(ret);
	}
	
	
	/**
	 * Reports whether the server acknowledged the keepalive. Returns true only when the response
	 * is non-empty, "code" is 200, "data" is non-empty and contains a "result" key. Any parse
	 * error is logged and gives false.
	 */
	public static boolean sendAppKeepalive(JSONObject jSONObject) {
		String api = Utils.isWifi() ? "http://api-wifi.service.example/mobile_app/merchant/mobile_switch.php"
				: "http://api.service.example/mobile_app/merchant/mobile_switch.php";
		String data;
		data = postSignedRequest(api, jSONObject);
		if(!TextUtils.isEmpty(data))
		{
			try {
				JSONObject json = new JSONObject(data);
				if(json.has("code") && json.getInt("code") == 200)
				{
					if(json.has("data"))
					{
						// getString also returns a nested object as its JSON text, so this works
						// whether "data" is an object or a string holding JSON.
						String data2 = json.getString("data");
						if(!TextUtils.isEmpty(data2))
						{
							json = new JSONObject(data2);
							if(json.has("result")){
								// the value of "result" does not decide the outcome
								json.getString("result").equalsIgnoreCase("OK");
								return true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return false;
	}
	
	/**
	 * Returns null when the response is empty. On any other response it returns a ResultMessage,
	 * but code and msg are filled only when "code" is 200. Callers must allow for both cases.
	 */
	public static PageDataInfo.ResultMessage sendGoodsCard(JSONObject jSONObject) {
		String url = Utils.isWifi() ? "http://api-wifi.service.example/mobile_app/merchant/chat_send_goods.php"
				: "http://api.service.example/mobile_app/merchant/chat_send_goods.php";
		String ret = postSignedRequest(url, jSONObject);
		PageDataInfo.ResultMessage resultMessageInfo = null;
		if(!TextUtils.isEmpty(ret)){
			resultMessageInfo = new PageDataInfo.ResultMessage();
			JSONQuery json = new JSONQuery(ret);
			if(json.getInt("code") == 200){
				resultMessageInfo.code = json.getInt("data.result");
				resultMessageInfo.msg = json.getString("data.message");
			}
		}
		return resultMessageInfo;
	}
	
	
	/**
	 * Returns true for any non-null response, including an error code or an empty body. Only a
	 * null from postSignedRequest gives false.
	 */
	public static boolean shareCallback(JSONObject jSONObject) {
		String url = Utils.isWifi() ? "http://api-wifi.service.example/mobile_app/share/share_callback.php"
				: "http://api.service.example/mobile_app/share/share_callback.php";

		String ret = postSignedRequest(url, jSONObject);
		if(ret != null)
			return true;
		else 
			return false;
	}
	
	/**
	 * Non-null for any non-empty input, like parseCommentPage. Each link is parsed only when its
	 * "request" string is non-empty, so an unset link field means the server sent none.
	 */
	private static PageDataInfo.MyCenter parseMyCenter(String jsonStr)
	{
		PageDataInfo.MyCenter myCenter = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			myCenter = new PageDataInfo.MyCenter();
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
				JSONQuery json1 = json.getJSONQuery("data");
				if(json1 != null)
				{
					String request;
					JSONQuery json2;
					
					myCenter.userId = json1.getString("user_id");
					myCenter.userName = json1.getString("name");
					myCenter.icon = json1.getString("avatar");
					myCenter.levelIcon = json1.getString("level");
					
					
					request = json1.getString("detail.request");
					if(request != null && request.length() > 0)
						myCenter.mIndexLink = Link.parseUrl(request);

					request = json1.getString("service.request");
					if(request != null && request.length() > 0)
						myCenter.mMyServiceLink = Link.parseUrl(request);
					
					request = json1.getString("confirm.request");
					if(request != null && request.length() > 0)
						myCenter.mServiceCheckLink = Link.parseUrl(request);
					
					request = json1.getString("appraise.request");
					if(request != null && request.length() > 0)
						myCenter.mCommentLnik = Link.parseUrl(request);
					
					request = json1.getString("wallet.request");
					if(request != null && request.length() > 0)
						myCenter.mWalletLink = Link.parseUrl(request);
					
					request = json1.getString("setting.request");
					if(request != null && request.length() > 0)
						myCenter.mSettingLink = Link.parseUrl(request);
					
					request = json1.getString("enclose.request");
					if(request != null && request.length() > 0)
						myCenter.mDirectPay = Link.parseUrl(request);
					
					json2 = json1.getJSONQuery("privilege");
					if(json2 != null)
					{
						PageDataInfo.TextIntroCtro sellerVIP = new PageDataInfo.TextIntroCtro();
						sellerVIP.key = json2.getString("title");
						sellerVIP.value = json2.getString("value");
						request = json2.getString("request");
						
						if(request != null && request.length() > 0)
							sellerVIP.link = Link.parseUrl(request);
						
						myCenter.sellerVIP = sellerVIP;
					}
				}
			}
		}
		return myCenter;
	}
	
	
	/**
	 * Same contract as sendGoodsCard: null on an empty response, and an object with unset fields
	 * when "code" is not 200.
	 */
	public static PageDataInfo.ResultMessage tradeOpreta(JSONObject jSONObject) {
		String url = Utils.isWifi()?"http://api-wifi.service.example/mobile_app/merchant/trade_operate.php"
				:"http://api.service.example/mobile_app/merchant/trade_operate.php";
		String ret = postSignedRequest(url, jSONObject);
		PageDataInfo.ResultMessage resultMessageInfo = null;
		if(!TextUtils.isEmpty(ret)){
			resultMessageInfo = new PageDataInfo.ResultMessage();
			JSONQuery json = new JSONQuery(ret);
			if(json.getInt("code") == 200){
				resultMessageInfo.code = json.getInt("data.result");
				resultMessageInfo.msg = json.getString("data.message");
			}
		}
		return resultMessageInfo;
	}
	
	/**
	 * Non-null for any non-empty input, with fields filled only on code 200. An empty "property"
	 * or "showcase" array still produces an empty list. An empty "record" array leaves mHistorys
	 * unset, because of the length check.
	 */
	private static PageDataInfo.BuyerHomePageInfo parseBuyerHomePage(String jsonStr)
	{
		PageDataInfo.BuyerHomePageInfo buyerHomePage = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			buyerHomePage =  new PageDataInfo.BuyerHomePageInfo();
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
				// The same "data" object is read twice. parseTongjiInfo must tolerate null here as
				// well.
				buyerHomePage.mTongjiInfo = parseTongjiInfo(json.getJSONQuery("data"));
				
				JSONQuery json1 = json.getJSONQuery("data");
				if(json1 != null)
				{
					String request;
					JSONQuery[] json1s;
					
					buyerHomePage.userId = json1.getString("user_id");
					buyerHomePage.title = json1.getString("name");
					buyerHomePage.icon = json1.getString("avatar");
					buyerHomePage.location = json1.getString("location");
					buyerHomePage.intro = json1.getString("introduce");
					
					// mChatBtn is always created on code 200, even without a "chat" entry, so
					// callers can read its key without a null check. Its link may still be unset.
					buyerHomePage.mChatBtn = new PageDataInfo.TextIntroCtro();
					buyerHomePage.mChatBtn.key = json1.getString("chat.title");
					request = json1.getString("chat.request");
					if(request != null && request.length() > 0)
						buyerHomePage.mChatBtn.link = Link.parseUrl(request);
					
					json1s = json1.getJSONQueryArray("property");
					if(json1s != null)
					{
						PageDataInfo.Photography photos = new PageDataInfo.Photography();
						
						ArrayList<PageDataInfo.TextIntroCtro> ctros = new ArrayList<PageDataInfo.TextIntroCtro>();
						
						for(JSONQuery json2 : json1s)
						{
							PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
							
							ctro.key = json2.getString("title");
							ctro.value = json2.getString("value");
							
							ctros.add(ctro);
						}
						
						photos.mPhotos = ctros;
						
						buyerHomePage.mBuyerRecord = photos;
					}
					
					buyerHomePage.historyTitle = json1.getString("record_title");
					
					json1s = json1.getJSONQueryArray("record");
					if(json1s != null && json1s.length > 0)
					{
						ArrayList<PageDataInfo.HistoryInfo> historys = new ArrayList<PageDataInfo.HistoryInfo>();
						
						for(JSONQuery json2 : json1s)
						{
							PageDataInfo.HistoryInfo historyInfo = new PageDataInfo.HistoryInfo();
							historyInfo.goodId = json2.getString("goods_id");
							historyInfo.thumb = json2.getString("thumb");
							
							request = json2.getString("link");
							if(request != null && request.length() > 0)
								historyInfo.link = Link.parseUrl(request);
							
							historys.add(historyInfo);
						}
						
						buyerHomePage.mHistorys = historys;
					}
					
					
					JSONQuery json2 = json1.getJSONQuery("business");
					if(json2 != null)
					{
						PageDataInfo.SellerLevel businessInfo = new PageDataInfo.SellerLevel();
						businessInfo.commentTilte = json2.getString("title");
						businessInfo.startNum = json2.getFloat("score");
						
						PageDataInfo.TextIntroCtro tradeInfo = new PageDataInfo.TextIntroCtro();
						tradeInfo.key = json2.getString("merit.title");
						request = json2.getString("merit.request");
						if(request != null && request.length() > 0)
							tradeInfo.link = Link.parseUrl(request);
						
						businessInfo.tradeNum = tradeInfo;
						
						buyerHomePage.mBuyerLevel = businessInfo;
					}
					
					
					buyerHomePage.imgTitle = json1.getString("showtitle");
					
					json1s = json1.getJSONQueryArray("showcase");
					if(json1s != null)
					{
						ArrayList<ImageInfo> imgs = new ArrayList<ImageInfo>();
						
						for(JSONQuery json3 : json1s)
						{
							ImageInfo img = new ImageInfo();
							img.image = json3.getString("original");
							img.thumb = json3.getString("thumb");
							imgs.add(img);
						}
						
						buyerHomePage.mImgs = imgs;
					}
					
					json2 = json1.getJSONQuery("share");
					if(json2 != null)
					{
						buyerHomePage.mShareInfo = parseShareInfo(json2);
					}
					
					json2 = json1.getJSONQuery("points");
					if(json2 != null)
					{
						buyerHomePage.pointsTitle = json2.getString("title");
						buyerHomePage.pointsIcon = json2.getString("image");
						buyerHomePage.pointsNum = json2.getString("total");
						buyerHomePage.pointsUnit = json2.getString("unit");
					}
				}
			}
		}
		return buyerHomePage;
	}
	
	
	/**
	 * Returns null for empty input, a non-200 code or a missing "data.list". Otherwise it returns
	 * a list that may be empty. Blank entries and entries stringToMsg turns into null are skipped,
	 * so the list can be shorter than the array.
	 */
	private static ArrayList<MQTTChatMsg> parseChatMessages(String jsonStr)
	{
		if(!TextUtils.isEmpty(jsonStr))
		{
			JSONQuery json = new JSONQuery(jsonStr);
			
			if(json.getInt("code") == 200)
			{
				JSONArray messagesJsonarray;
				ArrayList<MQTTChatMsg> chatMsgs = null;
				try {
					messagesJsonarray = json.getJSONArray("data.list");
					if(messagesJsonarray == null){
						return null;
					}
					chatMsgs = new ArrayList<MQTTChatMsg>();
					for(int i=0;i<messagesJsonarray.length();i++){
						String jsonMsg = messagesJsonarray.getString(i);
						if(!TextUtils.isEmpty(jsonMsg)){
							MQTTChatMsg msg = MQTTChat.getInstance().stringToMsg(jsonMsg);
							if(msg!=null){
								chatMsgs.add(msg);
								PLog.out("chatdebug", msg.id+"---"+msg.content);
							}
						}
					}
					return chatMsgs;
				} catch (JSONException e) {
					e.printStackTrace();
					// messages read before the failure are still returned
					return chatMsgs;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null, not an empty list, when "data.list" is missing or empty, so callers must
	 * null-check.
	 */
	private static ArrayList<MQTTChatUser> parseChatUsers(String jsonStr)
	{
		ArrayList<MQTTChatUser> chatUsers = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
				JSONQuery[] json1s = json.getJSONQueryArray("data.list");
				
				if(json1s != null && json1s.length > 0)
				{
					chatUsers = new ArrayList<MQTTChatUser>();
					
					for(JSONQuery json1 : json1s)
					{
						MQTTChatUser chatUser = new MQTTChatUser();
						chatUser.id = json1.getString("user_id");
						chatUser.name = json1.getString("customer_nickname");
						chatUser.icon = json1.getString("customer_user_icon");
						
						chatUser.sellerName = json1.getString("seller_nickname");
						chatUser.sellerIcon = json1.getString("seller_user_icon");
						
						chatUser.addr = json1.getString("city_name");
						// "user_level" must be a decimal integer, for example "3" gives grade 3.
						// Any other non-empty text makes parseInt throw NumberFormatException,
						// which is not caught here and reaches the caller. An empty or missing
						// value leaves grade at its default.
						String gradeStr = json1.getString("user_level");
						if(gradeStr != null && gradeStr.length() > 0)
							chatUser.grade = Integer.parseInt(gradeStr);
						
						chatUsers.add(chatUser);
					}
				}
			}
		}
		
		return chatUsers;
	}
	
	/**
	 * Stricter than the page parsers: returns null unless the input is non-empty, "code" is 200
	 * and "data" is present.
	 */
	private static IntroDetailInfo parseIntroDetail(String jsonStr)
	{
		IntroDetailInfo introDetailInfo = null;
		if(!TextUtils.isEmpty(jsonStr))
		{
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
				JSONQuery json1 = json.getJSONQuery("data");
				if(json1 != null)
				{
					introDetailInfo = new IntroDetailInfo();
					introDetailInfo.profile_id = json1.getString("profile_id");
					introDetailInfo.detailStr = json1.getString("contents");
					introDetailInfo.postUrl = json1.getString("post_pic");
					introDetailInfo.postUrlWifi = json1.getString("post_pic_wifi");
					introDetailInfo.picSize = json1.getInt("pic_size");
				}
			}
		}
		return introDetailInfo;
	}
	
	/**
	 * Returns null unless "code" is 200. On 200 the page exists even if "data" is missing.
	 * mAddItems stays unset when "list" is empty or absent.
	 */
	private static PageDataInfo.ChooseTypePage parseChooseTypePage(String jsonStr)
	{
		PageDataInfo.ChooseTypePage chooseTypePage = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
				chooseTypePage = new PageDataInfo.ChooseTypePage();
				JSONQuery json1 = json.getJSONQuery("data");
				if(json1 != null)
				{
					String request;
					JSONQuery[] json1s;
					chooseTypePage.title = json1.getString("title");
					chooseTypePage.mTips = json1.getString("description");
					request = json1.getString("readme");
					if(request != null && request.length() > 0)
						chooseTypePage.readmeLink = Link.parseUrl(request);
					
					json1s = json1.getJSONQueryArray("list");
					if(json1s != null && json1s.length > 0)
					{
						ArrayList<PageDataInfo.AddGoodsItem> items = new ArrayList<PageDataInfo.AddGoodsItem>();
						
						for(JSONQuery json2 : json1s)
						{
							PageDataInfo.AddGoodsItem item = new PageDataInfo.AddGoodsItem();
							item.typeId = json2.getString("type_id");
							item.typeName = json2.getString("title");
							item.icon = json2.getString("image");
							item.pressIcon = json2.getString("image_hover");
							item.status = json2.getInt("status");
							item.statusIcon = json2.getString("status_image");
							item.statusStr = json2.getString("status_str");
							// The server color string goes through parseColor; the stored value is
							// whatever that method returns for it.
							item.statusColor = parseColor(json2.getString("color"));
							item.describe = json2.getString("description");
							item.notice = json2.getString("warning");
							item.isComment = json2.getBoolean("is_recommend");
							request = json2.getString("url");
							if(request != null && request.length() > 0)
								item.link = Link.parseUrl(request);
							
							items.add(item);
						}
						
						chooseTypePage.mAddItems = items;
					}
				}
				
			}
		}
		
		return chooseTypePage;
	}


	/**
	 * Null unless "code" is 200. mLists stays unset for a missing or empty "list", so callers must
	 * not expect an empty list.
	 */
	private static PageDataInfo.ACTTradeListInfo parseTradeList2(String jsonStr)
	{
		PageDataInfo.ACTTradeListInfo actTradeListInfo = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
				actTradeListInfo= new PageDataInfo.ACTTradeListInfo();
				JSONQuery json1 = json.getJSONQuery("data");
				if(json1 != null)
				{
					JSONQuery[] json1s = json1.getJSONQueryArray("list");
					if(json1s != null && json1s.length > 0)
					{
						ArrayList<PageDataInfo.ACTTradeInfo> tradeLists = new ArrayList<PageDataInfo.ACTTradeInfo>();
						
						for(JSONQuery json2 : json1s)
						{
							String request;
							PageDataInfo.ACTTradeInfo tradeListInfo = new PageDataInfo.ACTTradeInfo();
							tradeListInfo.title = json2.getString("title");
							tradeListInfo.priceStr = json2.getString("price_str");
							tradeListInfo.desc = json2.getString("desc");
							tradeListInfo.goodsId = json2.getString("goods_id");
							tradeListInfo.partId = json2.getString("stage_id");
							tradeListInfo.attendStr = json2.getString("attend");
							tradeListInfo.thumb = json2.getString("thumb");
							
							request = json2.getString("link");
							if(request != null && request.length() > 0)
								tradeListInfo.mGoodsLink = Link.parseUrl(request);
							request = json2.getString("send_link");
							if(request != null && request.length() > 0)
								tradeListInfo.mSendMsgLink = Link.parseUrl(request);

							// refundTotalNum is read even when "refund_link" is absent, so a count
							// can be present without a link.
							tradeListInfo.refundTotalNum = json2.getInt("refund_wait_count");
							request = json2.getString("refund_link");
							if(request != null && request.length() > 0)
								tradeListInfo.mRefundLink = Link.parseUrl(request);
							
							tradeLists.add(tradeListInfo);
						}
						
						actTradeListInfo.mLists = tradeLists;
					}
				}
			}
		}
		
		return actTradeListInfo;
	}
}
