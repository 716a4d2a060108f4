package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.common.serverapi.PageDataInfo.AddressInfo;
import com.gardenix.common.serverapi.PageDataInfo.CategoryAuthResultInfo;
import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.common.serverapi.PageDataInfo.PublishStateInfo;
import com.gardenix.common.serverapi.PageDataInfo.RefundResultMessage;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo.SendAttendUserMsg;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.common.serverapi.PageDataInfo.TokenInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeProcess;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import java.util.ArrayList;
import org.json.JSONObject;

public class ServiceUtils {
	
	public static AddressInfo postAddressInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/user/address_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/address_edit.php";
		String response = postSignedRequest(url, params);
		return parseAddressResult(response);
	}
	
	public static ResultMessage postAddressOperate(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/user/address_operate.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/address_operate.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}
	
	public static ResultMessage postSetMainProfession(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/user/profession_operate.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/profession_operate.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}

	public static ResultMessage postProfession(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/user/submit_profession.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/submit_profession.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}
	
	public static ResultMessage postProfessionInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/user/profession_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/profession_edit.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}
	
	public static ResultMessage postUserInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/seller_user_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_user_edit.php";
		String response = postSignedRequest(url, params);
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				if(jsonObject.has("code") && jsonObject.getInt("code") == 200){
					ResultMessage resultMessage = new ResultMessage();
					if(jsonObject.has("data")){
						String str_data = jsonObject.getString("data");
						if(!TextUtils.isEmpty(str_data)){
							JSONObject data = new JSONObject(str_data);
							if(data.has("result")){
								resultMessage.code = data.getInt("result");
							}
							if(data.has("message")){
								resultMessage.msg = data.getString("message");
							}
							return resultMessage;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	public static ResultMessage postTradePackageInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/trade_express_preprocess.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/trade_express_preprocess.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}
	
	public static ResultMessage postUserDetail(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/seller_model_detail_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_model_detail_edit.php";
		String response = postSignedRequest(url, params);
		if(!TextUtils.isEmpty(response)){
			ResultMessage resultMessage = new ResultMessage();
			JSONQuery jsonQuery = new JSONQuery(response);
			if(jsonQuery.getInt("code") == 200){
				resultMessage.code = jsonQuery.getInt("data.result");
				resultMessage.msg = jsonQuery.getString("data.message");
			}
			return resultMessage;
		}
		return null;
	}
	
	public static ResultMessage postTradeComment(JSONObject params) {
		
		String url = "http://api.example/mobile_app/merchant/trade_appraise.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/trade_appraise.php";
		
		String response = postSignedRequest(url, params);
		if(!TextUtils.isEmpty(response)){
			ResultMessage resultMessage = new ResultMessage();
			JSONQuery jsonQuery = new JSONQuery(response);
			if(jsonQuery.getInt("code") == 200){
				resultMessage.code = jsonQuery.getInt("data.result");
				resultMessage.msg = jsonQuery.getString("data.message");
			}
			return resultMessage;
		}
		return null;
	}
	
	private static TradeListPage parseTradeList(String response) {
		TradeListPage tradeListPage = null;
		if (!TextUtils.isEmpty(response)){
			tradeListPage = new TradeListPage();
			JSONQuery oJSONQuery = new JSONQuery(response);
			if(oJSONQuery.getInt("code") != 200)
				return tradeListPage;
			tradeListPage.mTongjiInfo = parseTongjiInfo(oJSONQuery.getJSONQuery("data"));
			JSONQuery pageData = oJSONQuery.getJSONQuery("data");
			if (pageData != null){
				JSONQuery oJSONQueryTmp =  pageData.getJSONQuery("summary");
				if(oJSONQueryTmp != null){
					tradeListPage.unpaidNum = oJSONQueryTmp.getInt("wait_pay");
					tradeListPage.tbcNum = oJSONQueryTmp.getInt("wait_confirm");
					tradeListPage.checkinNum = oJSONQueryTmp.getInt("wait_sign");
				}
				JSONQuery[] tradeListQuerys = pageData.getJSONQueryArray("list");
				if(tradeListQuerys != null){
					int l = tradeListQuerys.length;
					ArrayList<TradeOrderInfo> tradeList = new ArrayList<TradeOrderInfo>();
					for(int i = 0; i < l; i++){
						TradeOrderInfo tradeOrderInfo = new TradeOrderInfo();
						tradeOrderInfo.orderId = tradeListQuerys[i].getString("order_sn");
						tradeOrderInfo.goodsTypeId = tradeListQuerys[i].getString("type_id");
						tradeOrderInfo.goodsTypeName = tradeListQuerys[i].getString("type_name");
						tradeOrderInfo.customerName = tradeListQuerys[i].getString("title");
						tradeOrderInfo.orderDes = tradeListQuerys[i].getString("desc");
						tradeOrderInfo.icon = tradeListQuerys[i].getString("thumb");
						tradeOrderInfo.goodsId = tradeListQuerys[i].getString("goods_id");
						tradeOrderInfo.status = tradeListQuerys[i].getInt("status");
						tradeOrderInfo.statusName = tradeListQuerys[i].getString("status_str");
						tradeOrderInfo.refundStatus = tradeListQuerys[i].getInt("refund_status");
						tradeOrderInfo.price_str = tradeListQuerys[i].getString("price_str");
						tradeOrderInfo.price = tradeListQuerys[i].getString("cost");
						tradeOrderInfo.originalPrice = tradeListQuerys[i].getString("original");
						String link = tradeListQuerys[i].getString("link");
						if(link != null && link.length() > 0)
							tradeOrderInfo.link = Link.parseUrl(link);
						String refund_link = tradeListQuerys[i].getString("refund_link");
						if(refund_link != null && refund_link.length() > 0)
							tradeOrderInfo.mRefundLink = Link.parseUrl(refund_link);
						tradeOrderInfo.addTime = tradeListQuerys[i].getString("add_time");
						tradeList.add(tradeOrderInfo);
					}
					tradeListPage.mTrades = tradeList;
				}
				
				JSONQuery[] deliveryQuerys = pageData.getJSONQueryArray("delivery");
				if(deliveryQuerys != null){
					int l = deliveryQuerys.length;
					ArrayList<TextIntroCtro> delivery = new ArrayList<TextIntroCtro>();
					for(int i = 0; i < l; i++) {
						JSONQuery data = deliveryQuerys[i];
						TextIntroCtro textIntroCtro = new TextIntroCtro();
						textIntroCtro.value = data.getString("value");
						textIntroCtro.key = data.getString("option_value");
						delivery.add(textIntroCtro);
					}
					tradeListPage.mDelivery = delivery;
				}
			}
		}
		return tradeListPage;
	}
	
	private static TradeDetailInfo parseTradeDetail(String response){
		TradeDetailInfo tradeDetailInfo = null;
		
		if(!TextUtils.isEmpty(response)){
			tradeDetailInfo = new TradeDetailInfo();
			JSONQuery jsonQuery = new JSONQuery(response);
			if(jsonQuery.getInt("code") == 200){
				tradeDetailInfo.mTongjiInfo = parseTongjiInfo(jsonQuery.getJSONQuery("data"));
				JSONQuery data = jsonQuery.getJSONQuery("data");
				if(data != null){
					tradeDetailInfo.title = data.getString("title");
					tradeDetailInfo.tradeSN = data.getString("order_sn");
					tradeDetailInfo.status = data.getInt("status");
					tradeDetailInfo.statusStr = data.getString("status_str");
					tradeDetailInfo.expire = data.getString("expire");
					
					tradeDetailInfo.userTitle = data.getString("customer.name");
					tradeDetailInfo.customer = data.getString("customer.value");
					tradeDetailInfo.userId = data.getString("customer.user_id");
					tradeDetailInfo.userIcon = data.getString("customer.avatar");
					String b_request = data.getString("customer.request");
					if(b_request != null && b_request.length() > 0)
						tradeDetailInfo.buyerLink = Link.parseUrl(b_request);
					String b_consult = data.getString("customer.consult");
					if(b_consult != null && b_consult.length() > 0)
						tradeDetailInfo.consultLink = Link.parseUrl(b_consult);
					
					tradeDetailInfo.priceStr = data.getString("cost.name");
					tradeDetailInfo.price = data.getString("cost.value");
					tradeDetailInfo.invalidPrice = data.getString("cost.original_str");
					tradeDetailInfo.oldPrice = data.getString("cost.total");
					tradeDetailInfo.originalPrice = data.getString("cost.original");
					
					tradeDetailInfo.goodsId = data.getString("goods.id");
					tradeDetailInfo.goodsName = data.getString("goods.name");
					tradeDetailInfo.thumb = data.getString("goods.image");
					tradeDetailInfo.goodsDesc = data.getString("goods.description");
					tradeDetailInfo.goodsPrice = data.getString("goods.price");
					tradeDetailInfo.noticeStr = data.getString("notice");
					TextIntroCtro textIntroCtro = new TextIntroCtro();
					textIntroCtro.key = data.getString("remark.title");
					textIntroCtro.value = data.getString("remark.value");
					tradeDetailInfo.remark = textIntroCtro;
					String g_request = data.getString("goods.request");
					if(g_request != null && g_request.length() > 0)
						tradeDetailInfo.goodsLink = Link.parseUrl(g_request);
					
					tradeDetailInfo.buyNum = data.getString("goods.quantity");
					
					tradeDetailInfo.showingTitle = data.getString("detail_title");
					tradeDetailInfo.changeTitle = data.getString("promo_title");
					
					JSONQuery[] ctrs = data.getJSONQueryArray("detail");
					if(ctrs != null){
						tradeDetailInfo.mDetailCtrs = parseTextIntroList(ctrs);
					}
					
					ctrs = data.getJSONQueryArray("property");
					if(ctrs != null){
						tradeDetailInfo.mPropertyCtrs = parseTextIntroList(ctrs);
					}
					
					ctrs = data.getJSONQueryArray("trade");
					if(ctrs != null){
						tradeDetailInfo.mTradeInfoCtrs = parseTextIntroList(ctrs);
					}
					
					ctrs = data.getJSONQueryArray("showing");
					if(ctrs != null){
						tradeDetailInfo.mACTShowCtrs = parseTextIntroList(ctrs);
					}
					
					ctrs = data.getJSONQueryArray("bill");
					if(ctrs != null){
						tradeDetailInfo.mBillCtrs = parseTextIntroList(ctrs);
					}
					
					ctrs = data.getJSONQueryArray("promo");
					if(ctrs != null){
						tradeDetailInfo.changeReasonCtrs = parseTextIntroList(ctrs);
					}
					
					JSONQuery promotion = data.getJSONQuery("promotion");
					if(promotion != null){
						tradeDetailInfo.discountStr = promotion.getString("abate");
						tradeDetailInfo.promotionTitle = promotion.getString("notice");
						tradeDetailInfo.promotionStr = promotion.getString("description");
						tradeDetailInfo.promotionIcon = promotion.getString("marked");
						tradeDetailInfo.mActTime = promotion.getString("period");
					}
					JSONQuery[] processQuery = data.getJSONQueryArray("process");
					if(processQuery != null && processQuery.length > 0){
						ArrayList<TradeProcess> processList = new ArrayList<TradeProcess>();
						for(JSONQuery query : processQuery){
							TradeProcess tradeProcess = new TradeProcess();
							tradeProcess.name = query.getString("name");
							tradeProcess.notice = query.getString("notice");
							tradeProcess.thumb = query.getString("avatar");
							tradeProcess.time = query.getString("time");
							tradeProcess.reason = query.getString("reason");
							tradeProcess.rating = query.getFloat("rating");
							processList.add(tradeProcess);
						}
						tradeDetailInfo.mProcesses = processList;
					}
					tradeDetailInfo.refundStatus = data.getInt("refund_status");
					String refund_link = data.getString("refund_link");
					if(refund_link != null && refund_link.length() > 0){
						tradeDetailInfo.refundLink= Link.parseUrl(refund_link);
					}
					JSONQuery[] deliveryQuerys = data.getJSONQueryArray("delivery");
					if(deliveryQuerys != null){
						int l = deliveryQuerys.length;
						ArrayList<TextIntroCtro> delivery = new ArrayList<TextIntroCtro>();
						for(int i = 0; i < l; i++) {
							JSONQuery d = deliveryQuerys[i];
							TextIntroCtro textIntroCtro2 = new TextIntroCtro();
							textIntroCtro2.value = d.getString("value");
							textIntroCtro2.key = d.getString("option_value");
							delivery.add(textIntroCtro2);
						}
						tradeDetailInfo.mDelivery = delivery;
					}
					
				}
			}
		}
		return tradeDetailInfo;
	}
	
	private static final String verifyPhoneCodeUrl = "http://api.example/mobile_app/merchant/verify_phone_code.php";
	
	private static final String tradeOperateUrl = "http://api.example/mobile_app/merchant/trade_operate.php";
	
	private static final String sellerIndexUrl = "http://api.example/mobile_app/merchant/seller_index.php";
	
	private static final String sellServicesOperateUrl = "http://api.example/mobile_app/merchant/sell_services_operate.php";
	
	private static final String friendTotalUrl = "http://api.example/mobile_app/user/get_fiend_total.php";
	
	private static final String eventSearchUrl = "http://api.example/mobile_app/event/search.php";
	
	private static final String eventLocationUrl = "http://api.example/mobile_app/event/get_location.php";
	
	private static final String friendTotalWifiUrl = "http://api-wifi.example/mobile_app/user/get_fiend_total.php";
	private static final String merchantSwitchUrl = "http://api.example/mobile_app/merchant/mobile_switch.php";
    private static final String balanceWifiUrl = "http://api-wifi.example/mobile_app/user/get_balance.php";
    private static final String blacklistWifiUrl = "http://api-wifi.example/mobile_app/user/get_blacklist.php";
    private static final String setBlacklistWifiUrl = "http://api-wifi.example/mobile_app/user/set_blacklist.php";
	public static PublishStateInfo postGoodsEditInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/service/info_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/service/info_edit.php";
		String response = postSignedRequest(url, params);
		return parsePublishState(response);
	}
	
	public static boolean postGoodsInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/services_model_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/services_model_edit.php";
		String response = postSignedRequest(url, params);
		if (!TextUtils.isEmpty(response)){
			try {
				JSONObject oJSONObject = new JSONObject(response);
				if(!oJSONObject.has("code") || oJSONObject.getInt("code") != 200)
					return false;
				if(!oJSONObject.has("data")){
					return false;
				}
				response = oJSONObject.getString("data");
				if(!TextUtils.isEmpty(response)){
					JSONObject data = new JSONObject(response);
					if(data.has("result")){
						int result = data.getInt("result");
						return result == 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

    public static PublishStateInfo postEditActivityInfoFix(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/service/activity_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/service/activity_edit.php";
		String response = postSignedRequest(url, params);
		return parsePublishState(response);
	}

    public static ResultMessage postActivityPartEdit(JSONObject params) {
        String url = "http://api.example/mobile_app/merchant/services_activity_showing_operate.php";
        if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/services_activity_showing_operate.php";
        String response = postSignedRequest(url, params);
        return decodeResultMessage(response);
    }
	
	public static SendAttendUserMsg postSendACTMsgToAttend(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/seller_mass.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_mass.php";
		String response = postSignedRequest(url, params);
		return parseAttendUsersMsg(response);
	}
	
	public static CategoryAuthResultInfo postCategoryAuthInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/seller_services_auth_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_services_auth_edit.php";
		String response = postSignedRequest(url, params);
		return parseCategoryAuthResult(response);
	}
	
	public static ResultMessage postZhimaAuthInfo(JSONObject params) {
		String url = "https://pay.example/mall/credit_access.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}
	
	public static ResultMessage postSellerAuthInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/seller_base_auth_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_base_auth_edit.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}
	
	public static RefundResultMessage postRejectRefund(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/trade_refunds_operate.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/trade_refunds_operate.php";
		String response = postSignedRequest(url, params);
		return parseRefundResult(response);
	}
	
	public static synchronized String refreshTokenAndRetry(String firstUrl, JSONObject params) {
		String data = null;
		boolean needRefresh = true;
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		if(configInfo != null){
			String mToken = configInfo.strToken;
			String refreshToken = configInfo.strRefreshToken;
			String mTokenExpirein =configInfo.strTokenExpireIn;
			Long curTime = System.currentTimeMillis()/1000;
			PLog.out("dev","更新mTokenExpirein:"+mTokenExpirein+"--curTime:"+curTime);
			if(mTokenExpirein != null && mTokenExpirein.length() > 0){
				Long tokenExpiring = 0l;
				try{
					tokenExpiring = Long.valueOf(mTokenExpirein);
				}catch (NumberFormatException e) {
					e.printStackTrace();
					return data;
				}
				if(tokenExpiring >= curTime){
					needRefresh = false;
				}
				else
					needRefresh = true;
			}
			if(!needRefresh && initFlag){//不更新token
				if(params != null){
					try {
						String token = Configure.getConfigInfo(false).strToken;
						params.put("access_token", token);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return postSignedRequest(firstUrl, params);
			}
			
			if(mToken != null && mToken.length() > 0 && Configure.getLoginUid() != null && Configure.getLoginUid().length() > 0){
				PLog.out("dev", "更新Token");
				JSONObject requestParams = new JSONObject();
				try {
					requestParams.put("app_name", "YOUR_APP_NAME");
					requestParams.put("access_token", mToken);
					requestParams.put("refresh_token", refreshToken);
					requestParams.put("user_id", Configure.getLoginUid());
				} catch (Exception e) {
					e.printStackTrace();
				} 
				
				TokenInfo tokenInfo = ServiceUtils.refreshToken(requestParams);
				if(tokenInfo != null){
					configInfo = Configure.getConfigInfo(false);
					configInfo.strToken = tokenInfo.token;
					configInfo.strTokenExpireIn = tokenInfo.tokenExpireIn;
					configInfo.strRefreshToken = tokenInfo.refreshToken;
					Configure.saveConfig(Main.getInstance_2().getContext());
					if(params != null){
						try {
							params.put("access_token", tokenInfo.token);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return postSignedRequest(firstUrl, params);
				}
			}
		}
		return data;
	}
	// set once the server has handed out an access token
	private static boolean initFlag = false;
	public static TokenInfo refreshToken(JSONObject params) {
		String url = "https://pay.example/app/token.php";
		String response = postSignedRequest(url, params);
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				if(jsonObject.has("code")){
					int code = jsonObject.getInt("code");
					if(code != 200)
						return null;
					
					TokenInfo tokenInfo = new TokenInfo();
					if(jsonObject.has("data")){
						String data = jsonObject.getString("data");
						if(TextUtils.isEmpty(data))
							return null;
						JSONObject obj_data = new JSONObject(data);
						if(obj_data.has("access_token")){
							initFlag = true;
							tokenInfo.token = obj_data.getString("access_token");
						}
						if(obj_data.has("expire_time"))
							tokenInfo.tokenExpireIn = obj_data.getString("expire_time");
						if(obj_data.has("refresh_token"))
							tokenInfo.refreshToken = obj_data.getString("refresh_token");
					}
					return tokenInfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public static LoginInfo resetPWD(JSONObject params) {
		String url = "https://pay.example/mall/reset.php";
		String response = postSignedRequest(url, params);
		return decodeLoginResult(response);
	}
	
	public static LoginInfo register(JSONObject params) {
		String url = "https://pay.example/mall/reg.php";
		String response = postSignedRequest(url, params);
		return decodeLoginResult(response);
	}
}
