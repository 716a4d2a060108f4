package com.gardenix.common.serverapi;

import android.text.TextUtils;

import com.gardenix.common.address.AddressEditInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo.AddressManagerPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.AuthStatusPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.BuyerHomePageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ChatServiceInfo;
import com.gardenix.common.serverapi.PageDataInfo.ChooseTypePage;
import com.gardenix.common.serverapi.PageDataInfo.CommentPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.HomePageInfo;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.MyCenter;
import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.common.serverapi.PageDataInfo.PublishClassifyInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodePageInfo;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.EditUserInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo;
import com.gardenix.v120.goodsedit.GoodsEditInfo;
import com.gardenix.v140.authedit.CategoryAuthInfo;
import com.gardenix.v140.authedit.CompanyAuthInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.PLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils {
	private static final String qrcodeListUrl="http://app.service.example/mobile_app/user/get_qrcode_list.php";
	private static final String sendVerifyCodeUrl="http://app.service.example/mobile_app/merchant/sent_verify_code.php";
	private static final String sendVerifyCodeWifiUrl="http://app-wifi.service.example/mobile_app/merchant/sent_verify_code.php";
	private static final String verifyPhoneCodeWifiUrl =  "http://app-wifi.service.example/mobile_app/merchant/verify_phone_code.php";
	private static final String tradeAppraiseWifiUrl =  "http://app-wifi.service.example/mobile_app/merchant/trade_appraise.php";
	
	private static final String sellerIndexWifiUrl =  "http://app-wifi.service.example/mobile_app/merchant/seller_index.php";
	private static final String sellerIndexDetailUrl = "http://app.service.example/mobile_app/merchant/seller_index_detail.php";
	private static final String sellerIndexDetailWifiUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_index_detail.php";
	private static final String sellServicesUrl    =  "http://app.service.example/mobile_app/merchant/sell_services.php";
	private static final String sellServicesListUrl        =  "http://app.service.example/mobile_app/merchant/sell_services_list.php";
	private static final String sellServicesListWifiUrl    =  "http://app-wifi.service.example/mobile_app/merchant/sell_services_list.php";
	
	private static final String sellServicesOperateWifiUrl =  "http://app-wifi.service.example/mobile_app/merchant/sell_services_operate.php";
	private static final String tradeListUrl               =  "http://app.service.example/mobile_app/merchant/trade_list.php";
	private static final String friendTotalUrl             =  "http://app.service.example/mobile_app/user/get_fiend_total.php";
	private static final String friendListUrl              =  "http://app.service.example/mobile_app/user/get_fiend_list.php";
	private static final String tradeRefundsInfoUrl 	   =  "http://app.service.example/mobile_app/merchant/trade_refunds_info.php";
    private static final String balanceUrl                 =  "http://app.service.example/mobile_app/user/get_balance.php";
    private static final String eventLocationUrl           =  "http://app.service.example/mobile_app/event/get_location.php";
    private static final String eventLocationByGpsUrl      =  "http://app.service.example/mobile_app/event/get_location_by_gps.php";
    private static final String searchTagUrl               =  "http://app.service.example/mobile_app/event/search_tag.php";
    private static final String setBlacklistUrl            =  "http://app.service.example/mobile_app/user/set_blacklist.php";
    private static final String friendListWifiUrl          =  "http://app-wifi.service.example/mobile_app/user/get_fiend_list.php";
    private static final String balanceWifiUrl             =  "http://app-wifi.service.example/mobile_app/user/get_balance.php";
    
    private static final String eventSearchWifiUrl         =  "http://app-wifi.service.example/mobile_app/event/search.php";
    private static final String locationWifiUrl            =  "http://app-wifi.service.example/mobile_app/event/get_location.php";
    private static final String locationByGpsWifiUrl       =  "http://app-wifi.service.example/mobile_app/event/get_location_by_gps.php";
    private static final String searchTagWifiUrl           =  "http://app-wifi.service.example/mobile_app/event/search_tag.php";
	private static final String checkChatPassUrl           =  "http://app.service.example/mobile_app/user/check_chat_pass.php";
	private static final String checkChatPassWifiUrl       =  "http://app-wifi.service.example/mobile_app/user/check_chat_pass.php";
    private static final String shareCallbackUrl           =  "http://app.service.example/mobile_app/share/share_callback.php";
    private static final String shareCallbackWifiUrl           =  "http://app-wifi.service.example/mobile_app/share/share_callback.php";
    private static final String userFollowWifiUrl           =  "http://app-wifi.service.example/mobile_app/user/get_user_follow.php";
    private static final String userByFollowUrl           =  "http://app.service.example/mobile_app/user/get_user_by_follow.php";
	private static String locationCacheFile="location.json";
	private static String myCenterCacheFile="mypage.json";
	private static String indexPageCacheFile="indexpage.json";
	private static String editUserCacheFile = "edituser.json";
	private static String goodsTypeCacheFile = "suportgoods.json";
	private static String chatServiceCacheFile = "chatservice.json";
	private static String  authCenterCacheFile = "authcenter.json";
	private static String professionCacheFile = "professions.json";
	private static String classifyCacheFile = "classify.json";
	
	
	
    
    
	public static AddressEditInfo getAddressEditInfoInit(JSONObject json) {
		String addressEditUrl = "http://app.service.example/mobile_app/merchant/user/address_init.php";
		if (Utils.isWifi()) {
			addressEditUrl = "http://app-wifi.service.example/mobile_app/merchant/user/address_init.php";
		}
		
		return parseAddressEdit(postSignedRequest(addressEditUrl, json));
	}

	public static AddressManagerPageInfo getAddressList(JSONObject json) {
		String addressListUrl = "http://app.service.example/mobile_app/merchant/user/address_list.php";

		if (Utils.isWifi()) {
			addressListUrl = "http://app-wifi.service.example/mobile_app/merchant/user/address_list.php";
		}
		
		return parseAddressManager(postSignedRequest(addressListUrl, json));
	}


	public static ChooseTypePage getAuthCenterInfo(JSONObject json) {
		String authCenterUrl = "http://app.service.example/mobile_app/merchant/service/auth_classify.php";
		if (Utils.isWifi()) {
			authCenterUrl = "http://app-wifi.service.example/mobile_app/merchant/service/auth_classify.php";
		}
		String post = postSignedRequest(authCenterUrl, json);
		if(post != null && post.length() > 0) {
			saveJsonToFile(post, authCenterCacheFile);
		}
		return parseChooseTypePage(post);
	}
	
	public static ChooseTypePage getAuthCenterInfoCache() {
		String json = getFileJson(authCenterCacheFile);
		return parseChooseTypePage(json);
	}
	public static TextIntroCtro getAuthInfo(JSONObject json){
		String authUrl = "https://pay.service.example/mall/get_identity_card.php";
		return parseIdCardInfo(postSignedRequest(authUrl, json));
	}
	
	public static AuthStatusPageInfo getAuthStatusInfo(JSONObject json) {
		String authStatusUrl = "http://app.service.example/mobile_app/merchant/seller_auth_notice.php";
		if (Utils.isWifi()) {
			authStatusUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_auth_notice.php";
		}
		
		return parseAuthStatusPage(postSignedRequest(authStatusUrl, json));
	}

	public static String getBalance(JSONObject json) {
		String str_url  = balanceUrl;
		if(  Utils.isWifi()){
			str_url = balanceWifiUrl;
		}
		String result = postSignedRequest(str_url, json);
		String balance = null;
		if(!TextUtils.isEmpty(result)){			try {
				JSONObject object = new JSONObject(result);
				if(object.has("code")){
					if(object.getInt("code") == 200){
						if(object.has("data")){
							String data = object.getString("data");
							if(TextUtils.isEmpty(data))
								return balance;
							JSONObject jsonObject  = new JSONObject(data);
							if(jsonObject.has("balance")){
								balance = jsonObject.getString("balance");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return balance;
	}
	
	public static ArrayList getBeFollowUsers(JSONObject json) {
		String url = userFollowWifiUrl;
		if (!Utils.isWifi()) 
			url = "http://app.service.example/mobile_app/user/get_user_follow.php";
		
		return parseFollowUsers(postSignedRequest(url, json));
	}

	public static ArrayList getBlackList() {
		String url  = "http://app.service.example/mobile_app/user/get_blacklist.php";
		if(  Utils.isWifi()){
			url = "http://app-wifi.service.example/mobile_app/user/get_blacklist.php";
		}
		JSONObject json = new JSONObject();
		try {
			ConfigInfo config = Configure.getConfigInfo(false);
			if(config != null){
				json.put("access_token", config.strToken);
				json.put("user_id", Configure.getLoginUid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = postSignedRequest(url, json);
		return parseFollowUserIds(result);
	}

	public static BuyerHomePageInfo getBuyerHomePageInfo(JSONObject json) {
		String busyHomePageUrl = "http://app.service.example/mobile_app/merchant/buyer_user.php";

		if (Utils.isWifi()) {
			busyHomePageUrl = "http://app-wifi.service.example/mobile_app/merchant/buyer_user.php";
		}
		
		BuyerHomePageInfo buyerHomePageInfo = parseBuyerHomePage(postSignedRequest(busyHomePageUrl, json));
		return buyerHomePageInfo;
	}

	public static CategoryAuthInfo getCategoryAuthInfo(JSONObject json) {
		String categoryAuthUrl = "http://app.service.example/mobile_app/merchant/seller_services_auth_init.php";

		if (Utils.isWifi()) {
			categoryAuthUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_services_auth_init.php";
		}
		
		return parseCategoryAuth(postSignedRequest(categoryAuthUrl, json));
	}


	public static ChatServiceInfo getChatServiceInfo(JSONObject json) {
		String chatServiceUrl = "http://app.service.example/mobile_app/merchant/chat_services.php";
		if (Utils.isWifi()) {
			chatServiceUrl = "http://app-wifi.service.example/mobile_app/merchant/chat_services.php";
		}
		String post = postSignedRequest(chatServiceUrl, json);
		if(post != null && post.length() > 0) {
			saveJsonToFile(post, chatServiceCacheFile);
		}
		return parseChatService(post);
	}

	public static ChatServiceInfo getChatServiceInfoCache() {
		String json = getFileJson(chatServiceCacheFile);
		return parseChatService(json);
	}

	public static ChooseTypePage getChooseGoodsType(JSONObject json) {
		String chooseTypeUrl = "http://app.service.example/mobile_app/merchant/sell_services_classify.php";
		if (Utils.isWifi()) {
			chooseTypeUrl = "http://app-wifi.service.example/mobile_app/merchant/sell_services_classify.php";
		}
		String post = postSignedRequest(chooseTypeUrl, json);
		if(post != null && post.length() > 0) {
			saveJsonToFile(post, goodsTypeCacheFile);
		}
		return parseChooseTypePage(post);
	}
	
	public static ChooseTypePage getChooseGoodsTypeCache() {
		String json = getFileJson(goodsTypeCacheFile);
		return parseChooseTypePage(json);
	}

	public static PublishClassifyInfo getClassifyInfo(JSONObject json) {
		String classifyUrl = "http://app.service.example/mobile_app/merchant/service/publish_classify.php";
		if (Utils.isWifi()) {
			classifyUrl = "http://app-wifi.service.example/mobile_app/merchant/service/publish_classify.php";
		}
		String post = postSignedRequest(classifyUrl, json);
		if(post != null && post.length() > 0) {
			saveJsonToFile(post, classifyCacheFile);
		}
		return parsePublishClassify(post);
	}
	public static PublishClassifyInfo getClassifyInfoCache() {
		String json = getFileJson(classifyCacheFile);
		return parsePublishClassify(json);
	}

	public static CommentPageInfo getCommentPageInfo(JSONObject json) {
		String commentPageUrl = "http://app.service.example/mobile_app/merchant/seller_appraise.php";
		if (Utils.isWifi()) {
			commentPageUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_appraise.php";
		}
		return parseCommentPage(postSignedRequest(commentPageUrl, json));
	}

	public static CompanyAuthInfo getCompanyAuthInfo(JSONObject json) {
		String companyAuthUrl = "http://app.service.example/mobile_app/merchant/seller_base_auth_init.php";
		if (Utils.isWifi()) {
			companyAuthUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_base_auth_init.php";
		}
		
		return parseCompanyAuth(postSignedRequest(companyAuthUrl, json));
	}


	
	public static CouponPageInfo getCouponListInfo(JSONObject json) {
		String couponListUrl = "http://app.service.example/mobile_app/merchant/service/voucher_list.php";
		if (Utils.isWifi()) {
		}
		return parseCouponPage(postSignedRequest(couponListUrl, json));
	}

	public static GoodsACTEditInfo getEditActivityInitFix(JSONObject json) {
		String activityEditUrl = "http://app.service.example/mobile_app/merchant/service/activity_init.php";
		if (Utils.isWifi()) {
			activityEditUrl = "http://app-wifi.service.example/mobile_app/merchant/service/activity_init.php";
		}
		
		return parseGoodsActEdit(postSignedRequest(activityEditUrl, json));
	}

	public static EditUserInfo getEditPageInfo(JSONObject json) {
		String editPostfix = "http://app.service.example/mobile_app/merchant/user/profile_init.php";

		if (Utils.isWifi()) {
		}
		String post = postSignedRequest(editPostfix, json);
		if(post !=null && post.length() > 0) {
			saveJsonToFile(post, editUserCacheFile);
		}
		return parseEditUserInfo(post);
	}

	// Reads a cached page JSON from the local page cache directory; null if it cannot be read.
	public static String getFileJson(String fileName) {
		String fileJson = null;
		String dir = Utils.getSdcardPath() + "/YYSeller/local/pagecache";
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String filename = dir + "/" + fileName;
		try {
			{
				byte[] read_header_buffer = new byte[1024 * 10];
				FileInputStream file = new FileInputStream(filename);
				ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
				int nread_header = 0;
				while ((nread_header = file.read(read_header_buffer)) != -1) {
					byteBuffer.write(read_header_buffer, 0, nread_header);
				}
				fileJson = new String(byteBuffer.toByteArray());
				byteBuffer.close();
				file.close();
			}

		} catch (Exception e) {
		}
		return fileJson;
	}

	public static ArrayList getFollowUsers(JSONObject json) {
		String url = "http://app-wifi.service.example/mobile_app/user/get_user_by_follow.php";
		if (!Utils.isWifi()) 
			url = userByFollowUrl;
		
		return parseFollowUsers(postSignedRequest(url, json));
	}

	public static ArrayList getFriendList(JSONObject params) {
		String str_url  = friendListUrl;
		if(  Utils.isWifi()){
			str_url = friendListWifiUrl;
		}
		
		String result = postSignedRequest(str_url, params);
		if(TextUtils.isEmpty(result))
			return null;
		ArrayList userList = new ArrayList();
		try {
			JSONObject object = new JSONObject(result);
			if(object.has("code")){
				int code = object.getInt("code");
				if(code != 200){
					return null;
				}
				if(object.has("data")){
					String data = object.getString("data");
					if(TextUtils.isEmpty(data))
						return userList;
					JSONArray array = new JSONArray(data);
					for(int i = 0; i < array.length(); i++){
						JSONObject tmp = (JSONObject) array.opt(i);
						MQTTChatUser mqttUser = new MQTTChatUser();
						if(tmp.has("nickname"))
							mqttUser.name = tmp.getString("nickname");
						if(tmp.has("iconv"))
							mqttUser.icon = tmp.getString("iconv");
						if(tmp.has("id"))
							mqttUser.id = tmp.getString("id");
						if(tmp.has("role"))
							mqttUser.role = tmp.getString("role");
						
						userList.add(mqttUser);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}

	public static String[] getFriendTotal(JSONObject params) {
		String str_url      = friendTotalUrl;
		if(  Utils.isWifi()){
			str_url = "http://app-wifi.service.example/mobile_app/user/get_fiend_total.php";
		}
		String result = postSignedRequest(str_url, params);
		String[] total = new String[3];
		if(TextUtils.isEmpty(result))
			return total;
		try {
			JSONObject object = new JSONObject(result);
			if(object.has("code")){
				int code = object.getInt("code");
				if(code != 200){
					return null;
				}
				if(object.has("data")){
					String data = object.getString("data");
					if(TextUtils.isEmpty(data))
						return null;
					JSONObject tmp = new JSONObject(data);
					if(tmp.has("date_total")){
						total[0] = tmp.getString("date_total");
					}
					if(tmp.has("follow_total")){
						total[1] = tmp.getString("follow_total");
					}
					if(tmp.has("last_time")){
						total[2] = tmp.getString("last_time");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}

	public static GoodsEditInfo getGoodsEditInfoInit(JSONObject json) {
		String editInfoUrl = "http://app.service.example/mobile_app/merchant/service/info_init.php";
		if (Utils.isWifi()) {
			editInfoUrl = "http://app-wifi.service.example/mobile_app/merchant/service/info_init.php";
		}
		
		return parseGoodsEdit(postSignedRequest(editInfoUrl, json));
	}

	public static GoodsListInfo getGoodsListInfo(JSONObject json) {
		String goodsListUrl    = "http://app.service.example/mobile_app/merchant/sell_services_list.php";
		if (Utils.isWifi()) {
			goodsListUrl    = "http://app-wifi.service.example/mobile_app/merchant/sell_services_list.php";
		}
		String post = postSignedRequest(goodsListUrl, json);
		
		GoodsListInfo goodsListInfo = parseGoodsListInfo(post);
		
		return goodsListInfo;
	}

	public static GoodsPageInfo getGoodsPageInfo(JSONObject json) {
		String goodsPageUrl    = "http://app.service.example/mobile_app/merchant/sell_services.php";
		if (Utils.isWifi()) {
			goodsPageUrl    = "http://app-wifi.service.example/mobile_app/merchant/sell_services.php";
		}
		String post = postSignedRequest(goodsPageUrl, json);
		
		GoodsPageInfo goodPageInfo = parseGoodsPageInfo(post);
		
		return goodPageInfo;
	}

	public static String getHomePageDetail(JSONObject json) {
		String homePageDetailUrl = "http://app.service.example/mobile_app/merchant/seller_index_detail.php";
		if (Utils.isWifi()) {
			homePageDetailUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_index_detail.php";
		}
		String post = postSignedRequest(homePageDetailUrl, json);
		
		if(post == null)
			return null; 
		String detail;
		JSONQuery jsonQuery = new JSONQuery(post);
		detail = jsonQuery.getString("data.introduce");
		return detail;
	}

	public static HomePageInfo getHomePageInfo(JSONObject json) {
		String homePageUrl = "http://app.service.example/mobile_app/merchant/seller_index.php";
		if (Utils.isWifi()) {
			homePageUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_index.php";
		}
		
		return parseHomePageInfo(postSignedRequest(homePageUrl, json));
	}

	public static IndexPageInfo getIndexPage(JSONObject json) {
		String indexPageUrl    = "http://app.service.example/mobile_app/merchant/common/homepage_index.php";
		if (Utils.isWifi()) {
			indexPageUrl    = "http://app-wifi.service.example/mobile_app/merchant/common/homepage_index.php";
		}
		String post = postSignedRequest(indexPageUrl, json);
		if(post != null && post.length() > 0) {
			saveJsonToFile(post, indexPageCacheFile);
		}
		
		IndexPageInfo indexPageInfo = decodeIndexPageInfo(post);
		return indexPageInfo;
	}
	
	public static IndexPageInfo getIndexpageDataCache() {
		String fileJson = getFileJson(indexPageCacheFile);
		PLog.out("devlog", "缓存返回："+ fileJson);
		IndexPageInfo info = decodeIndexPageInfo(fileJson);
		
		return info;
	}


	public static IntroDetailInfo getIntroDetail(JSONObject json) {
		String detailUrl = "http://app.service.example/mobile_app/merchant/sell_detail_init.php";
		
		if (Utils.isWifi()) {
			detailUrl = "http://app-wifi.service.example/mobile_app/merchant/sell_detail_init.php";
		}
		
		return parseIntroDetail(postSignedRequest(detailUrl, json));
	}


	public static LocationInfo getLocationByGPS(JSONObject json) {
		String locationByGPSUrl = "http://app.service.example/mobile_app/event/get_location_by_gps.php";

		if (Utils.isWifi()) {
			locationByGPSUrl = "http://app-wifi.service.example/mobile_app/event/get_location_by_gps.php";
		}
		return parseLocationInfo(postSignedRequest(locationByGPSUrl, json));
	}

	public static ArrayList getLocationList() {
		
		String str_url = eventLocationUrl;
		if(  Utils.isWifi()){
			str_url = locationWifiUrl;
		}
		String post = postSignedRequest(str_url, null);
		if(post != null) {
			saveJsonToFile(post, locationCacheFile);
		}
		return parseLocationList(post); 
		
	}
	
	public static ArrayList getLocationListCache() {
		
		String fileJson = getFileJson(locationCacheFile);
		PLog.out("devlog", "缓存返回："+ fileJson);
		
		return parseLocationList(fileJson);

	}

	public static ArrayList getMsgHistory(JSONObject json) {
		String msgHistoryUrl = "http://app.service.example/mobile_app/merchant/msg_list.php";

		if (Utils.isWifi()) {
			msgHistoryUrl = "http://app-wifi.service.example/mobile_app/merchant/msg_list.php";
		}
		return parseChatMessages(postSignedRequest(msgHistoryUrl, json));
	}

	public static MyCenter getMyCenterInfo(JSONObject json) {
		String myCenterUrl     = "http://app.service.example/mobile_app/merchant/seller_guide.php";
		if (Utils.isWifi()) {
			myCenterUrl     = "http://app-wifi.service.example/mobile_app/merchant/seller_guide.php";
		}
		String post = postSignedRequest(myCenterUrl, json);
		if(post!=null && post.length() > 0) {
			saveJsonToFile(post, myCenterCacheFile);
		}
		MyCenter myCenter = parseMyCenter(post);
		return myCenter;
	}
	
	
	
	public static MyCenter getMyCenterInfoCache() {
		String json = getFileJson(myCenterCacheFile);
		MyCenter myCenter = parseMyCenter(json);
		// Only use the cached page if it belongs to the currently logged-in user
		if(myCenter != null) {
			String userId = myCenter.userId;
			String userID = Configure.getLoginUid();
			if(userID == null || !userID.equals(userId)) {
				myCenter = null;
			}
		}
		PLog.out("devlog", "缓存返回 mycenter："+ myCenter);
		return myCenter;
	}

	public static QRCodeInfo getNumcodeParser(JSONObject json) {
		String numCodeUrl      = "http://app.service.example/mobile_app/merchant/verify_code.php";
		if (Utils.isWifi()) {
			numCodeUrl      = "http://app-wifi.service.example/mobile_app/merchant/verify_code.php";
		}
		
		return parseQRCodeInfo(postSignedRequest(numCodeUrl, json));
	}

	public static ArrayList getPendingMsg() {
		String url  = "http://app.service.example/mobile_app/merchant/trade_point.php";
		if(  Utils.isWifi()){
			url = "http://app-wifi.service.example/mobile_app/merchant/trade_point.php";
		}
		JSONObject json = new JSONObject();
		try {
			ConfigInfo config = Configure.getConfigInfo(false);
			if(config != null){
				json.put("access_token", config.strToken);
				json.put("user_id", Configure.getLoginUid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return parsePendingMsgs(postSignedRequest(url, json));
	}

	public static ProfessionInfo getProfessionInfo(JSONObject json) {
		String professionUrl = "http://app.service.example/mobile_app/merchant/service/profession_list.php";
		if (Utils.isWifi()) {
			professionUrl = "http://app-wifi.service.example/mobile_app/merchant/service/profession_list.php";
		}
		String post = postSignedRequest(professionUrl, json);
		if(post != null && post.length() > 0) {
			saveJsonToFile(post, professionCacheFile);
		}
		return parseProfessionOptions(post);
	}
	
	public static ProfessionInfo getProfessionInfoCache() {
		String json = getFileJson(professionCacheFile);
		return parseProfessionOptions(json);
	}



	public static ProfessionInfo getProfessionInitInfo(JSONObject json) {
		String professionUrl = "http://app.service.example/mobile_app/merchant/user/your_profession.php";
		if (Utils.isWifi()) {
			professionUrl = "http://app-wifi.service.example/mobile_app/merchant/user/your_profession.php";
		}
		return parseProfessionInit(postSignedRequest(professionUrl, json));
	}

	public static QRCodePageInfo getQRCodePageInfo(JSONObject json) {
		String getQRCodeListUrl = "http://app.service.example/mobile_app/user/get_qrcode_list.php";
		
		if (Utils.isWifi()) {
			getQRCodeListUrl = "http://app-wifi.service.example/mobile_app/user/get_qrcode_list.php";
		}
		
		return parseQRCodePageInfo(postSignedRequest(getQRCodeListUrl, json));
	}
}
