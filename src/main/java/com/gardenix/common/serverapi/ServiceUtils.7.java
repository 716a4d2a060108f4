package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.EditUserInfo;
import com.gardenix.v140.authedit.SellerAuthInfo;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.PLog;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This file is an excerpt of the ServiceUtils class. It holds the endpoint constants and the
// helpers that call the server and parse its replies for trade, event, user and address data.
// Members used here but declared in other parts of the class:
//   private static SellerAuthInfo parseSellerAuth(String json)
//   private static PageDataInfo$ACTOderListPage parseActOrderListPage(String json)
//   private static PageDataInfo$RefundDetailInfo parseRefundDetail(String json)
//   private static PageDataInfo$ZhimaAuthInfo parseZhimaAuth(String json)
//   private static TongjiModeInfo parseTongjiInfo(JSONObject object)
//   private static String postSignedRequest(String url, JSONObject object)
//   private static ServiceUtils$SearchTagInfo parseSearchTag(String json)
//   private static InputItemInfo parseInputItem(JSONQuery query)
//   private static IntroDetailInfo parseIntroDetail(JSONQuery query)
//   private static ArrayList parseChatUsers(String json)
//   private static PageDataInfo$TradeListPage parseTradeList(String json)
//   private static PageDataInfo$TradeDetailInfo parseTradeDetail(String json)
//   public static PageDataInfo$LoginInfo decodeLoginResult(String json)
//   public static PageDataInfo$ResultMessage decodeResultMessage(String json)
//   public static String getFileJson(String name)
//   public static void saveJsonToFile(String json, String fileName)
public class ServiceUtils {
	private static final String qrcodeListWifiUrl = "http://api-wifi.seller-app.example/mobile_app/user/get_qrcode_list.php";

	private static final String tradeOperateWifiUrl = "http://api-wifi.seller-app.example/mobile_app/merchant/trade_operate.php";// 售前，售后操作

	private static final String tradeAppraiseUrl = "http://api.seller-app.example/mobile_app/merchant/trade_appraise.php";

	private static final String sellServicesWifiUrl = "http://api-wifi.seller-app.example/mobile_app/merchant/sell_services.php"; // 店铺的商品列表

	private static final String friendTotalUrl = "http://api.seller-app.example/mobile_app/user/get_fiend_total.php";// 获取粉丝总数，被赞总数，关注总数
	private static final String eventSearchUrl = "http://api.seller-app.example/mobile_app/event/search.php";// 活动搜索
	private static final String eventLocationUrl = "http://api.seller-app.example/mobile_app/event/get_location.php";// 活动地区
	private static final String eventLocationByGpsUrl = "http://api.seller-app.example/mobile_app/event/get_location_by_gps.php";// gps活动地区
	private static final String blacklistUrl = "http://api.seller-app.example/mobile_app/user/get_blacklist.php"; // 黑名单列表
	private static final String setBlacklistUrl = "http://api.seller-app.example/mobile_app/user/set_blacklist.php"; // 黑名单设置或取消

	private static final String friendTotalWifiUrl = "http://api-wifi.seller-app.example/mobile_app/user/get_fiend_total.php";// 获取粉丝总数，被赞总数，关注总数
	private static final String friendListWifiUrl = "http://api-wifi.seller-app.example/mobile_app/user/get_fiend_list.php";// 我的关注列表
	private static final String balanceWifiUrl = "http://api-wifi.seller-app.example/mobile_app/user/get_balance.php";// 我的余额

	private static final String eventSearchWifiUrl = "http://api-wifi.seller-app.example/mobile_app/event/search.php";// 活动搜索
	private static final String blacklistWifiUrl = "http://api-wifi.seller-app.example/mobile_app/user/get_blacklist.php"; // 黑名单列表
	private static final String setBlacklistWifiUrl = "http://api-wifi.seller-app.example/mobile_app/user/set_blacklist.php"; // 黑名单设置或取消

	private static final String userFollowUrl = "http://api.seller-app.example/mobile_app/user/get_user_follow.php";

	//用戶核销查询
	public static PageDataInfo.QRCodeInfo getQRcodeParser(JSONObject obj) {
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/code_processing.php"
				: "http://api.seller-app.example/mobile_app/merchant/code_processing.php";

		String result = postSignedRequest(url,obj);
		return parseQRCodeInfo(result);
	}

	public static PageDataInfo.RefundDetailInfo getRefundDetailInfo(JSONObject obj)
	{
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_refunds_info.php"
				: "http://api.seller-app.example/mobile_app/merchant/trade_refunds_info.php";

		String result = postSignedRequest(url,obj);
		return parseRefundDetail(result);
	}

	public static PageDataInfo.ACTOderListPage getRefundList(JSONObject obj) {
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_refunds_list.php"
				: "http://api.seller-app.example/mobile_app/merchant/trade_refunds_list.php";
		String result = postSignedRequest(url,obj);
		return parseActOrderListPage(result);
	}

	//获取搜索标签，并缓存到文件
	public static ServiceUtils.SearchTagInfo getSearchTag(JSONObject obj, String fileName) {
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/event/search_tag.php" : "http://api.seller-app.example/mobile_app/event/search_tag.php";

		ServiceUtils.SearchTagInfo info = null;
		String result = postSignedRequest(url,obj);
		if (result != null) {
			if (fileName == null || fileName.length() <= 0) {
				fileName = "searchtag";
			}
			saveJsonToFile(result, fileName + ".json");
			info = parseSearchTag(result);
		}
		return info;
	}

	//获取缓存的搜索标签
	public static ServiceUtils.SearchTagInfo getSearchTagCache(String fileName) {
		ServiceUtils.SearchTagInfo info = null;
		if (fileName == null || fileName.length() <= 0) {
			fileName = "searchtag";
		}

		String cache = getFileJson(fileName + ".json");
		PLog.out("robin", "缓存返回： " + cache);
		info = parseSearchTag(cache);
		
		return info;
	}

	public static SellerAuthInfo getSellerAuthInfo(JSONObject obj)
	{
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/seller_base_auth_init.php" :
				"http://api.seller-app.example/mobile_app/merchant/seller_base_auth_init.php";

		String result = postSignedRequest(url,obj);
		return parseSellerAuth(result);
	}

	//获取售价商品信息
	public static PageDataInfo.TradeDetailInfo getTradeInfo(JSONObject obj)
	{
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_info.php" : "http://api.seller-app.example/mobile_app/merchant/trade_info.php";
		String result = postSignedRequest(url,obj);
		return parseTradeDetail(result);
	}

	//获取售价商品列表
	public static PageDataInfo.TradeListPage getTradeListInfo(JSONObject obj) {
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_list.php"
				: "http://api.seller-app.example/mobile_app/merchant/trade_list.php";

		String result = postSignedRequest(url,obj);
		return parseTradeList(result);
	}

	//获取聊天人员数据
	public static ArrayList<MQTTChatUser> getUserInfo(JSONObject obj) {
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/user/get_chatting_user_info.php"
				: "http://api.seller-app.example/mobile_app/user/get_chatting_user_info.php";

		String result = postSignedRequest(url,obj);
		return parseChatUsers(result);
	}

	//获取验证码
	public static PageDataInfo.ResultMessage getVerityCode(JSONObject obj)
	{
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/sent_verify_code.php"
				: "http://api.seller-app.example/mobile_app/merchant/sent_verify_code.php";

		String result = postSignedRequest(url,obj);

		return decodeResultMessage(result);
	}

	public static PageDataInfo.ZhimaAuthInfo getZhimaAuthInfo(JSONObject obj)
	{
		String url = "https://pay.seller-app.example/mall/credit_sign.php";

		String result = postSignedRequest(url,obj);
		return parseZhimaAuth(result);
	}


	public static PageDataInfo.ResultMessage goodsOpreta(JSONObject obj)
	{
		PageDataInfo.ResultMessage rs = null;
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/sell_services_operate.php"
				: "http://api.seller-app.example/mobile_app/merchant/sell_services_operate.php";

		String result = postSignedRequest(url,obj);
		if (!TextUtils.isEmpty(result)){
			rs = new PageDataInfo.ResultMessage();
			JSONQuery js = new JSONQuery(result);
			int code = js.getInt("code");
			if (code == 200){
				rs.code = js.getInt("data.result");
				rs.msg = js.getString("data.message");
			}
		}
		return rs;
	}
	
	private static PageDataInfo.ClassifyInfo parseClassifyInfo(JSONQuery json) {
		PageDataInfo.ClassifyInfo info = null;
		if (json != null) {
			info = new PageDataInfo.ClassifyInfo();
			String title = json.getString("name");
			info.title = title;

			String url = json.getString("url");
			if (url != null && url.length() > 0) {
				info.link = Link.parseUrl(url);
			}

			JSONQuery[] classArr = json.getJSONQueryArray("options");
			if (classArr != null && classArr.length > 0) {
				ArrayList<PageDataInfo.ClassifyInfo> options = new ArrayList<PageDataInfo.ClassifyInfo>();
				for (JSONQuery opt : classArr) {
					PageDataInfo.ClassifyInfo optInfo = parseClassifyInfo(opt);
					if (optInfo != null) {
						options.add(optInfo);
					}
				}
				info.options = options;
			}
		}
		return info;
	}

	private static boolean isResultOk(String result) {
		boolean isOk = false;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.has("code") && (200 == jsonObj.getInt("code"))) {
					if (jsonObj.has("data")) {
						String data = jsonObj.getString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataObj = new JSONObject(data);
							if (dataObj.has("result") && ("OK".equals(dataObj.getString("result")))) {
								isOk = true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOk;
	}

	private static PageDataInfo.AddressInfo parseAddressInfo(JSONQuery json) {
		PageDataInfo.AddressInfo info = null;

		if (json != null) {
			info = new PageDataInfo.AddressInfo();
			info.addressId = json.getString("address_id");
			info.name = json.getString("name");
			info.phoneNum = json.getString("phone");
			info.address = json.getString("address");
			info.post = json.getString("post");
			info.latLng = json.getString("lng_lat");
			info.isDefault = json.getBoolean("is_default");

			String edtiLink = json.getString("edit");
			if (edtiLink != null && edtiLink.length() > 0) {
				info.editLink = Link.parseUrl(edtiLink);
			}
		}
		return info;
	}

	//解析用户数据
	private static ArrayList<MQTTChatUser> parseFollowUsers(String json) {
		ArrayList<MQTTChatUser> follows = null;
		if (!TextUtils.isEmpty(json)) {
			follows = new ArrayList<>();
			try {
				JSONObject jsonObj = new JSONObject(json);
				if (jsonObj.has("code") && (200 == jsonObj.getInt("code"))) {
					if (jsonObj.has("data")) {
						String data = jsonObj.getString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONArray dataObj = new JSONArray(data);
							for(int i = 0; i < dataObj.length(); i++){
								JSONObject obj = (JSONObject)dataObj.opt(i);
								MQTTChatUser info = new MQTTChatUser();
								if(obj.has("follow_user_id")){
									info.id = obj.getString("follow_user_id");
								}

								if(obj.has("nickname")){
									info.name = obj.getString("nickname");
								}

								if(obj.has("user_icon")){
									info.icon = obj.getString("user_icon");
								}

								if(obj.has("role"))
									info.role = obj.getString("role");

								follows.add(info);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return follows;
	}

	private static int parseColor(String color) {
		int pixel_color = 0xffffffff;

		try {
			if (color != null) {
				if (color.indexOf("0x") != -1) {
					color = color.substring(2);
					pixel_color = (int) Long.parseLong(color, 16);
				} else {
					pixel_color = (int) Long.parseLong(color, 10);
				}

				pixel_color |= 0xff000000;
			}
		} catch (Exception e) {
		}

		return pixel_color;
	}

	private static TongjiModeInfo parseTongjiFromQuery(JSONQuery json) {
		return json != null  ?  parseTongjiInfo(json.mJson) : null ;
	}

	private static EditUserInfo parseEditUserInfo(String content) {
		EditUserInfo userInfo = null;

		if (!TextUtils.isEmpty(content)) {
			userInfo = new EditUserInfo();
			JSONQuery q = new JSONQuery(content);
			int code = q.getInt("code");
			if (200 == code) {
				JSONQuery data = q.getJSONQuery("data");
				if (data != null) {
					userInfo.profile_id = data.getString("profile_id");
					userInfo.userId = data.getString("user_id");
					userInfo.icon = data.getString("avatar");
					userInfo.postIconUrl = data.getString("post_icon");
					userInfo.postIconUrlWifi = data.getString("post_icon_wifi");
					userInfo.iconSize = data.getInt("icon_size");

					userInfo.coverImg = data.getString("cover");
					userInfo.postCoverUrl = data.getString("post_cover");
					userInfo.postCoverUrlWifi = data.getString("post_cover_wifi");
					userInfo.coverSize = data.getInt("cover_size");

					userInfo.mDetailInfo = parseIntroDetail(data);

					// 基本信息
					JSONQuery common = data.getJSONQuery("common");
					if (common != null) {
						userInfo.nickname = parseInputItem(common
								.getJSONQuery("name"));
						userInfo.location = parseInputItem(common
								.getJSONQuery("location_id"));
						userInfo.remark = parseInputItem(common
								.getJSONQuery("introduce"));
					}

					// 个人风采
					JSONQuery detailQuery = data.getJSONQuery("detail");
					if (detailQuery != null) {
						EditUserInfo.PersonalIntro detailInfo = new EditUserInfo.PersonalIntro();
						// 作品集
						JSONQuery photos = detailQuery.getJSONQuery("photos");
						if (photos != null) {
							PageDataInfo.CoverAndWorksInfo worksInfo = new PageDataInfo.CoverAndWorksInfo();
							JSONArray array = photos.getJSONArray("photos");
							if (array != null) {
								ArrayList<String> picUrls = new ArrayList<String>();
								for (int i = 0; i < array.length(); i++) {
									String url = null;
									try {
										url = array.getString(i);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									picUrls.add(url);
								}
								worksInfo.picUrl = picUrls;
							}
							worksInfo.postPicUrl = photos
									.getString("post_photos");
							worksInfo.postPicUrlWifi = photos
									.getString("post_photos_wifi");
							worksInfo.picSize = photos.getInt("photos_size");
							worksInfo.picNum = photos.getInt("photos_num");
							worksInfo.picTips = photos.getString("photos_tips");
							worksInfo.title = photos.getString("photos_title");
							worksInfo.picMinNum = photos.getInt("photos_min");
							worksInfo.uploadWorkTips = photos.getString("photos_notice");
							detailInfo.mWorks = worksInfo;
						}

						// 自我介绍
						InputItemInfo selfIntro = parseInputItem(detailQuery
								.getJSONQuery("introduce"));
						detailInfo.selfIntro = selfIntro;

						// 个人优势
						InputItemInfo advantage = parseInputItem(detailQuery
								.getJSONQuery("advantage"));
						detailInfo.advantage = advantage;

						// 服务经验
						InputItemInfo serviceExpri = parseInputItem(detailQuery
								.getJSONQuery("experience"));
						detailInfo.serviceExpri = serviceExpri;

						userInfo.personalIntro = detailInfo;
					}

					// 属性
					JSONQuery[] propertys = data.getJSONQueryArray("property");
					if (propertys != null && propertys.length > 0) {
						ArrayList<EditUserInfo.PropertyEditInfo> propertyEditInfos = new ArrayList<EditUserInfo.PropertyEditInfo>();
						for (JSONQuery p : propertys) {
							EditUserInfo.PropertyEditInfo propertyEditInfo = new EditUserInfo.PropertyEditInfo();

							String typId = p.getString("type_id");
							propertyEditInfo.typeId = typId;
							String title = p.getString("title");
							propertyEditInfo.title = title;

							String icon = p.getString("image");
							propertyEditInfo.icon = icon;

							JSONQuery itemQuery = p.getJSONQuery("item");
							if (itemQuery != null) {

								// 三围
								JSONQuery bwhQuery = itemQuery
										.getJSONQuery("bwh");
								if (bwhQuery != null) {
									EditUserInfo.FigureEditInfo figureEditInfo = new EditUserInfo.FigureEditInfo();
									String height = bwhQuery
											.getString("m_height");
									figureEditInfo.height = height;
									String weight = bwhQuery
											.getString("m_weight");
									figureEditInfo.weight = weight;
									String cup = bwhQuery.getString("m_cup");
									figureEditInfo.cup = cup;

									String cup_size = bwhQuery.getString("m_cups");
									figureEditInfo.cup_size = cup_size;

									String chest = bwhQuery
											.getString("m_bwh_chest");
									figureEditInfo.chest = chest;
									String waist = bwhQuery
											.getString("m_bwh_waist");
									figureEditInfo.waist = waist;
									String hip = bwhQuery.getString("m_bwh_hip");
									figureEditInfo.hip = hip;

									propertyEditInfo.mFigure = figureEditInfo;
								}

								// 属性列表
								JSONQuery[] itemJsonArr = itemQuery
										.getJSONQueryArray("description");
								if (itemJsonArr != null
										&& itemJsonArr.length > 0) {
									ArrayList<InputItemInfo> items = new ArrayList<InputItemInfo>();
									for (JSONQuery d : itemJsonArr) {

										InputItemInfo item = parseInputItem(d);
										items.add(item);
									}
									propertyEditInfo.mItems = items;
								}
							}
							propertyEditInfos.add(propertyEditInfo);
						}
						userInfo.mPropertys = propertyEditInfos;
					}
				}
			}
		}
		return userInfo;
	}



	private static PageDataInfo.QRCodeInfo parseQRCodeInfo(String json){
		PageDataInfo.QRCodeInfo  rs = null;
		if (!TextUtils.isEmpty(json)) {
			rs = new PageDataInfo.QRCodeInfo();
			JSONQuery js = new JSONQuery(json);
			int code = js.getInt("code");
			if (code == 200){
				rs.code = js.getInt("data.code");
				rs.msg = js.getString("data.msg");
				rs.mLink = Link.parseUrl(js.getString("data.url"));
			}
		}
		return rs;
	}
	//用户中心登录
	public static PageDataInfo.LoginInfo login(JSONObject obj) {
		String url = "https://pay.seller-app.example/mall/login.php";
		String result = postSignedRequest(url,obj);
		return decodeLoginResult(result);
	}

	public static boolean logout(JSONObject obj)
	{
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/logout.php" : "http://api.seller-app.example/mobile_app/merchant/logout.php";
		return postSignedRequest(url, obj) != null;
	}

	private static PageDataInfo.QRCodePageInfo parseQRCodePageInfo(String result){
		PageDataInfo.QRCodePageInfo info = null;
		if (!TextUtils.isEmpty(result)) {
			info = new PageDataInfo.QRCodePageInfo();
			try {
				JSONQuery q = new JSONQuery(result);
				int code = q.getInt("code");
				if (200 == code) {
					info.mTongjiInfo = parseTongjiFromQuery(q.getJSONQuery("data") );
					info.nickname = q.getString("data.nickname") ;
					info.icon = q.getString("data.icon") ;
					info.userId = q.getString("data.user_id") ;
					info.tilte = q.getString("data.title");

					
					JSONQuery[] items = q.getJSONQueryArray("data.list");
					if(items != null){
					ArrayList<PageDataInfo.QRCodeItemInfo> itemInfo = new ArrayList<PageDataInfo.QRCodeItemInfo>();
					for (JSONQuery item : items) {
						PageDataInfo.QRCodeItemInfo minfo = new PageDataInfo.QRCodeItemInfo();
						minfo.name = item.getString("name");
						minfo.type = item.getInt("type");
						minfo.time = item.getString("time");
											
						JSONQuery[] tickets = item.getJSONQueryArray("tickets");
						if(tickets != null){
							ArrayList<PageDataInfo.QRCodeTicket> ticketInfo = new ArrayList<PageDataInfo.QRCodeTicket>();
							for(JSONQuery ticket : tickets){
								PageDataInfo.QRCodeTicket ticketMinfo = new PageDataInfo.QRCodeTicket();
								ticketMinfo.name = ticket.getString("name");
								ticketMinfo.numberCode = ticket.getString("number_code");
								ticketMinfo.QRCodeUrl = ticket.getString("qrcode");
								ticketInfo.add(ticketMinfo);
							}
							minfo.mQRCodeTickets = ticketInfo;
						}
						itemInfo.add(minfo);
					}
					info.mQRCodeItemInfos = itemInfo;
					}
					
				}
			} catch (Exception e) {

			}
		}
		return info;
	}


}
