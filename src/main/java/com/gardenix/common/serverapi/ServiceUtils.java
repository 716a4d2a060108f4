package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.utils.JSONQuery;
import com.gardenix.yyseller.Link;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// Server API helpers: endpoint URLs, local cache file names and parsers that turn
// server JSON responses into page data.
public class ServiceUtils {

	private static final String TOKEN_URL = "https://pay.example/app/token.php";

	private static final String merchantSwitchUrl = "http://api.example/mobile_app/merchant/mobile_switch.php";
	
	private static final String SWITCH_URL = "http://api-wifi.example/mobile_app/merchant/mobile_switch.php";

	private static final String qrcodeListUrl = "http://api.example/mobile_app/user/get_qrcode_list.php";
	
	private static final String qrcodeListWifiUrl = "http://api-wifi.example/mobile_app/user/get_qrcode_list.php";

	private static final String sendVerifyCodeUrl = "http://api.example/mobile_app/merchant/sent_verify_code.php";

	private static final String sendVerifyCodeWifiUrl = "http://api-wifi.example/mobile_app/merchant/sent_verify_code.php";

	private static final String verifyPhoneCodeUrl = "http://api.example/mobile_app/merchant/verify_phone_code.php";

	private static final String verifyPhoneCodeWifiUrl = "http://api-wifi.example/mobile_app/merchant/verify_phone_code.php";

	private static final String tradeOperateUrl = "http://api.example/mobile_app/merchant/trade_operate.php";

	private static final String tradeOperateWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_operate.php";

	private static final String tradeAppraiseUrl = "http://api.example/mobile_app/merchant/trade_appraise.php";

	private static final String tradeAppraiseWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_appraise.php";

	private static final String sellerIndexUrl = "http://api.example/mobile_app/merchant/seller_index.php";

	private static final String sellerIndexWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_index.php";

	private static final String sellerIndexDetailUrl = "http://api.example/mobile_app/merchant/seller_index_detail.php";

	private static final String sellerIndexDetailWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_index_detail.php";

	private static final String sellServicesUrl = "http://api.example/mobile_app/merchant/sell_services.php";

	private static final String sellServicesWifiUrl = "http://api-wifi.example/mobile_app/merchant/sell_services.php";

	private static final String sellServicesListUrl = "http://api.example/mobile_app/merchant/sell_services_list.php";

	private static final String sellServicesListWifiUrl = "http://api-wifi.example/mobile_app/merchant/sell_services_list.php";

	private static final String sellServicesOperateUrl = "http://api.example/mobile_app/merchant/sell_services_operate.php";

	private static final String sellServicesOperateWifiUrl = "http://api-wifi.example/mobile_app/merchant/sell_services_operate.php";

	private static final String tradeListUrl = "http://api.example/mobile_app/merchant/trade_list.php";

	private static final String tradeListWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_list.php";

	private static final String tradeInfoUrl = "http://api.example/mobile_app/merchant/trade_info.php";

	private static final String friendTotalUrl = "http://api.example/mobile_app/user/get_fiend_total.php";

	private static final String tradeChangePriceUrl = "http://api.example/mobile_app/merchant/trade_change_price.php";

	private static final String tradeChangePriceWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_change_price.php";

	private static final String  profileInitUrl = "http://api.example/mobile_app/merchant/user/profile_init.php";

	private static final String  profileInitBackupUrl = "http://api.example/mobile_app/merchant/user/profile_init.php";

	private static final String  sellerUserEditUrl = "http://api.example/mobile_app/merchant/seller_user_edit.php";

	private static final String  sellerUserEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_user_edit.php";

	private static final String  sellDetailInitUrl = "http://api.example/mobile_app/merchant/sell_detail_init.php";

	private static final String  sellDetailInitWifiUrl = "http://api-wifi.example/mobile_app/merchant/sell_detail_init.php";

	private static final String  sellerModelDetailEditUrl = "http://api.example/mobile_app/merchant/seller_model_detail_edit.php";

	private static final String  sellerModelDetailEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_model_detail_edit.php";

	private static final String  servicesModelEditUrl = "http://api.example/mobile_app/merchant/services_model_edit.php";

	private static final String  servicesModelEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/services_model_edit.php";

	private static final String  statisticBehaviorUrl = "http://api.example/mobile_app/merchant/statistic_behavior.php";

	private static final String  statisticBehaviorWifiUrl = "http://api-wifi.example/mobile_app/merchant/statistic_behavior.php";

	private static final String  sellServicesClassifyUrl = "http://api.example/mobile_app/merchant/sell_services_classify.php";

	private static final String  sellServicesClassifyWifiUrl = "http://api-wifi.example/mobile_app/merchant/sell_services_classify.php";

	private static final String  homepageIndexUrl = "http://api.example/mobile_app/merchant/common/homepage_index.php";

	private static final String  homepageIndexWifiUrl = "http://api-wifi.example/mobile_app/merchant/common/homepage_index.php";

	private static final String  tradeEventListUrl = "http://api.example/mobile_app/merchant/trade_event_list.php";

	private static final String  tradeEventListWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_event_list.php";

	private static final String  tradeEventOrderListUrl = "http://api.example/mobile_app/merchant/trade_event_order_list.php";

	private static final String  tradeEventOrderListWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_event_order_list.php";

	private static final String  sellerMassUrl = "http://api.example/mobile_app/merchant/seller_mass.php";

	private static final String  sellerMassWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_mass.php";

	private static final String sellServicesRosterUrl = "http://api.example/mobile_app/merchant/sell_services_roster.php";

	private static final String sellServicesRosterWifiUrl = "http://api-wifi.example/mobile_app/merchant/sell_services_roster.php";

	private static final String  tradeInfoWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_info.php";

	private static final String sellerAppraiseUrl = "http://api.example/mobile_app/merchant/seller_appraise.php";

	private static final String sellerAppraiseWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_appraise.php";

	private static final String sellerGuideUrl = "http://api.example/mobile_app/merchant/seller_guide.php";

	private static final String sellerGuideWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_guide.php";

	private static final String codeProcessingUrl = "http://api.example/mobile_app/merchant/code_processing.php";

	private static final String codeProcessingWifiUrl = "http://api-wifi.example/mobile_app/merchant/code_processing.php";

	private static final String verifyCodeUrl = "http://api.example/mobile_app/merchant/verify_code.php";

	private static final String verifyCodeWifiUrl = "http://api-wifi.example/mobile_app/merchant/verify_code.php";

	private static final String tradePointUrl = "http://api.example/mobile_app/merchant/trade_point.php";

	private static final String tradePointWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_point.php";

	private static final String logoutUrl = "http://api.example/mobile_app/merchant/logout.php";

	private static final String logoutWifiUrl = "http://api-wifi.example/mobile_app/merchant/logout.php";

	private static final String mallLoginUrl = "https://pay.example/mall/login.php";

	private static final String mallRegUrl = "https://pay.example/mall/reg.php";

	private static final String mallResetUrl = "https://pay.example/mall/reset.php";

	private static final String buyerUserUrl = "http://api.example/mobile_app/merchant/buyer_user.php";

	private static final String buyerUserWifiUrl = "http://api-wifi.example/mobile_app/merchant/buyer_user.php";

	private static final String msgListUrl = "http://api.example/mobile_app/merchant/msg_list.php";

	private static final String msgListWifiUrl = "http://api-wifi.example/mobile_app/merchant/msg_list.php";

	private static final String msgListOperateUrl = "http://api.example/mobile_app/merchant/msg_list_operate.php";

	private static final String msgListOperateWifiUrl = "http://api-wifi.example/mobile_app/merchant/msg_list_operate.php";

	private static final String chattingUserInfoUrl = "http://api.example/mobile_app/user/get_chatting_user_info.php";
	
	private static final String chattingUserInfoWifiUrl = "http://api-wifi.example/mobile_app/user/get_chatting_user_info.php";

	private static final String chatSendGoodsUrl = "http://api.example/mobile_app/merchant/chat_send_goods.php";
	
	private static final String chatSendGoodsWifiUrl = "http://api-wifi.example/mobile_app/merchant/chat_send_goods.php";

	private static final String friendListUrl = "http://api.example/mobile_app/user/get_fiend_list.php";

	private static final String serviceActivityInitUrl = "http://api.example/mobile_app/merchant/service/activity_init.php";

	private static final String serviceActivityInitWifiUrl = "http://api-wifi.example/mobile_app/merchant/service/activity_init.php";

	private static final String serviceActivityEditUrl = "http://api.example/mobile_app/merchant/service/activity_edit.php";

	private static final String serviceActivityEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/service/activity_edit.php";

	private static final String serviceAuthClassifyUrl = "http://api.example/mobile_app/merchant/service/auth_classify.php";

	private static final String serviceAuthClassifyWifiUrl = "http://api-wifi.example/mobile_app/merchant/service/auth_classify.php";

	private static final String serviceProfessionListUrl = "http://api.example/mobile_app/merchant/service/profession_list.php";

	private static final String serviceProfessionListWifiUrl = "http://api-wifi.example/mobile_app/merchant/service/profession_list.php";

	private static final String servicePublishClassifyUrl = "http://api.example/mobile_app/merchant/service/publish_classify.php";

	private static final String servicePublishClassifyWifiUrl = "http://api-wifi.example/mobile_app/merchant/service/publish_classify.php";

	private static final String yourProfessionUrl = "http://api.example/mobile_app/merchant/user/your_profession.php";

	private static final String yourProfessionWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/your_profession.php";

	private static final String submitProfessionUrl = "http://api.example/mobile_app/merchant/user/submit_profession.php";

	private static final String submitProfessionWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/submit_profession.php";

	private static final String professionEditUrl = "http://api.example/mobile_app/merchant/user/profession_edit.php";

	private static final String professionEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/profession_edit.php";

	private static final String professionOperateUrl = "http://api.example/mobile_app/merchant/user/profession_operate.php";

	private static final String professionOperateWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/profession_operate.php";

	private static final String creditSignUrl = "https://pay.example/mall/credit_sign.php";

	private static final String creditAccessUrl = "https://pay.example/mall/credit_access.php";

	private static final String identityCardUrl = "https://pay.example/mall/get_identity_card.php";

	private static final String addressInitUrl = "http://api.example/mobile_app/merchant/user/address_init.php";

	private static final String addressInitWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/address_init.php";

	private static final String addressEditUrl = "http://api.example/mobile_app/merchant/user/address_edit.php";

	private static final String addressEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/address_edit.php";

	private static final String addressListUrl = "http://api.example/mobile_app/merchant/user/address_list.php";

	private static final String chatServicesUrl = "http://api.example/mobile_app/merchant/chat_services.php";

	private static final String chatServicesWifiUrl = "http://api-wifi.example/mobile_app/merchant/chat_services.php";

	private static final String sellerBaseAuthInitUrl = "http://api.example/mobile_app/merchant/seller_base_auth_init.php";

	private static final String sellerBaseAuthInitWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_base_auth_init.php";

	private static final String sellerBaseAuthEditUrl = "http://api.example/mobile_app/merchant/seller_base_auth_edit.php";

	private static final String sellerBaseAuthEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_base_auth_edit.php";

	private static final String sellerServicesAuthInitUrl = "http://api.example/mobile_app/merchant/seller_services_auth_init.php";

	private static final String sellerServicesAuthInitWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_services_auth_init.php";

	private static final String sellerServicesAuthEditUrl = "http://api.example/mobile_app/merchant/seller_services_auth_edit.php";

	private static final String sellerServicesAuthEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_services_auth_edit.php";

	private static final String sellerAuthNoticeUrl = "http://api.example/mobile_app/merchant/seller_auth_notice.php";

	private static final String sellerAuthNoticeWifiUrl = "http://api-wifi.example/mobile_app/merchant/seller_auth_notice.php";

	private static final String servicesActivityShowingOperateUrl = "http://api.example/mobile_app/merchant/services_activity_showing_operate.php";

	private static final String servicesActivityShowingOperateWifiUrl = "http://api-wifi.example/mobile_app/merchant/services_activity_showing_operate.php";

	private static final String tradeRefundsOperateUrl = "http://api.example/mobile_app/merchant/trade_refunds_operate.php";
	
	private static final String tradeRefundsOperateWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_refunds_operate.php";

	private static final String tradeRefundsListUrl = "http://api.example/mobile_app/merchant/trade_refunds_list.php";
	
	private static final String tradeRefundsListWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_refunds_list.php";

	private static final String tradeRefundsInfoUrl = "http://api.example/mobile_app/merchant/trade_refunds_info.php";
	
	private static final String tradeRefundsInfoWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_refunds_info.php";

	private static final String serviceInfoInitUrl = "http://api.example/mobile_app/merchant/service/info_init.php";

	private static final String serviceInfoInitWifiUrl = "http://api-wifi.example/mobile_app/merchant/service/info_init.php";

	private static final String serviceInfoEditUrl = "http://api.example/mobile_app/merchant/service/info_edit.php";

	private static final String serviceInfoEditWifiUrl = "http://api-wifi.example/mobile_app/merchant/service/info_edit.php";

	private static final String tradeExpressPreprocessUrl = "http://api.example/mobile_app/merchant/trade_express_preprocess.php";
	
	private static final String tradeExpressPreprocessWifiUrl = "http://api-wifi.example/mobile_app/merchant/trade_express_preprocess.php";

	private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php"; 
	
	private static final String addressListWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/address_list.php";
	
	private static final String addressOperateUrl = "http://api.example/mobile_app/merchant/user/address_operate.php";
	
	private static final String addressOperateWifiUrl = "http://api-wifi.example/mobile_app/merchant/user/address_operate.php";
	
	private static final String voucherListUrl = "http://api.example/mobile_app/merchant/service/voucher_list.php";
	
	private static final String voucherListAltUrl = "http://api.example/mobile_app/merchant/service/voucher_list.php";
	
	private static final int retryCount = 3;
	
	private static final String eventSearchUrl = "http://api.example/mobile_app/event/search.php";

	private static final String eventLocationUrl = "http://api.example/mobile_app/event/get_location.php";

	private static final String eventLocationByGpsUrl = "http://api.example/mobile_app/event/get_location_by_gps.php";

	private static final String searchTagUrl = "http://api.example/mobile_app/event/search_tag.php";

	private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	
	private static final String setBlacklistUrl = "http://api.example/mobile_app/user/set_blacklist.php";

	private static final String friendTotalWifiUrl = "http://api-wifi.example/mobile_app/user/get_fiend_total.php";

	private static final String friendListWifiUrl = "http://api-wifi.example/mobile_app/user/get_fiend_list.php";

	private static final String balanceWifiUrl = "http://api-wifi.example/mobile_app/user/get_balance.php";
	
	private static final String eventSearchWifiUrl = "http://api-wifi.example/mobile_app/event/search.php";

	private static final String locationWifiUrl = "http://api-wifi.example/mobile_app/event/get_location.php";

	private static final String locationByGpsWifiUrl = "http://api-wifi.example/mobile_app/event/get_location_by_gps.php";

	private static final String searchTagWifiUrl = "http://api-wifi.example/mobile_app/event/search_tag.php";

	private static final String blacklistWifiUrl = "http://api-wifi.example/mobile_app/user/get_blacklist.php";

	private static final String setBlacklistWifiUrl = "http://api-wifi.example/mobile_app/user/set_blacklist.php";

	private static final String checkChatPassUrl = "http://api.example/mobile_app/user/check_chat_pass.php";
	
	private static final String checkChatPassWifiUrl = "http://api-wifi.example/mobile_app/user/check_chat_pass.php";
	
	private static final String shareCallbackUrl = "http://api.example/mobile_app/share/share_callback.php";
	
	private static final String shareCallbackWifiUrl = "http://api-wifi.example/mobile_app/share/share_callback.php";
	
	private static final String userFollowUrl = "http://api.example/mobile_app/user/get_user_follow.php";
	
	private static final String userFollowWifiUrl = "http://api-wifi.example/mobile_app/user/get_user_follow.php";
	
	private static final String userByFollowUrl = "http://api.example/mobile_app/user/get_user_by_follow.php";

	private static final String userByFollowWifiUrl = "http://api-wifi.example/mobile_app/user/get_user_by_follow.php";
	
	private static String locationCacheFile = "location.json";
	private static String myCenterCacheFile = "mypage.json";
	private static String indexPageCacheFile = "indexpage.json";
	private static String editUserCacheFile = "edituser.json";
	private static String goodsTypeCacheFile = "suportgoods.json";
	private static String chatServiceCacheFile = "chatservice.json";
	private static String authCenterCacheFile = "authcenter.json";
	private static String professionCacheFile = "professions.json";
	private static String classifyCacheFile = "classify.json";
	
	private static boolean initFlag;
	private static int counter;
	static{
		initFlag = false;
		counter = 0;
	}
	
	/**
	 * 解析订单信息 {@link PageDataInfo.ACTOderListPage}
	 */
	private static PageDataInfo.ACTOderListPage parseOrderListPage(String result_str)
	{
		if(TextUtils.isEmpty(result_str))
			return null;
		PageDataInfo.ACTOderListPage orderListPage = new PageDataInfo.ACTOderListPage();
		JSONQuery json = new JSONQuery(result_str);
		int code = json.getInt("code");
		if(code != 200)
			return orderListPage;
		orderListPage.mTongjiInfo = parseTongjiInfo(json.getJSONQuery("data"));
		JSONQuery data = json.getJSONQuery("data");
		if(data != null){
			JSONQuery tongji = data.getJSONQuery("summary");
			if(tongji != null){
				orderListPage.unpaidNum = tongji.getInt("wait_pay");
				orderListPage.tbcNum = tongji.getInt("wait_confirm");
				orderListPage.checkinNum = tongji.getInt("wait_sign");
			}
			
			JSONQuery activity = data.getJSONQuery("activity");
			if(activity != null){
				orderListPage.goodsId = activity.getString("activity_id");
				orderListPage.goodsName = activity.getString("title");
				orderListPage.partTitle = activity.getString("name");
				orderListPage.partTime = activity.getString("time");
				orderListPage.cover = activity.getString("cover");
			}
			
			JSONQuery[] orderList = data.getJSONQueryArray("list");
			if(orderList != null){
				ArrayList<PageDataInfo.ACTOrderInfo> list = new ArrayList<PageDataInfo.ACTOrderInfo>();
				for(JSONQuery order : orderList){
					PageDataInfo.ACTOrderInfo orderInfo = new PageDataInfo.ACTOrderInfo();
					orderInfo.orderId = order.getString("order_sn");
					orderInfo.goodsId = order.getString("goods_id");
					orderInfo.customerName = order.getString("buyer_name");
					orderInfo.orderDes = order.getString("standard");
					orderInfo.status = order.getInt("status");
					orderInfo.statusName = order.getString("status_str");					
					orderInfo.price_str = order.getString("price_str");
					orderInfo.price = order.getString("cost");
					orderInfo.originalPrice = order.getString("original");
					orderInfo.priceStandard = order.getString("prime_prices");
					orderInfo.attendStr = order.getString("attend");
					String link = order.getString("link");
					if(link != null && link.length() > 0)
						orderInfo.link = Link.parseUrl(link);
					
					orderInfo.refundStatus = order.getInt("refund_status");
					String refundLink = order.getString("refund_link");
					if(refundLink != null && refundLink.length() > 0)
						orderInfo.mRefundLink = Link.parseUrl(refundLink);
					orderInfo.addTime = order.getString("add_time");
					list.add(orderInfo);
				}
				orderListPage.mOrders = list;
			} 		
		}
		return orderListPage;
	}
	
	private static PageDataInfo.SendAttendUserMsg parseAttendUsersMsg(String result_str){
		if(TextUtils.isEmpty(result_str))
			return null;
		JSONQuery json = new JSONQuery(result_str);
		int code = json.getInt("code");
        if(code != 200)
            return null;
        PageDataInfo.SendAttendUserMsg homeUserAttendUserMsg = new PageDataInfo.SendAttendUserMsg();
        JSONQuery data = null;
        if((data = json.getJSONQuery("data")) != null){
            homeUserAttendUserMsg.code = data.getInt("result");
            homeUserAttendUserMsg.msg = data.getString("message");
            homeUserAttendUserMsg.needSend = data.getBoolean("need_send");
            homeUserAttendUserMsg.content = data.getString("content");
            JSONArray users = data.getJSONArray("users");
            if(users != null){
                ArrayList<String> usersList = new ArrayList<String>();
                for(int i = 0; i < users.length(); i++) {
                    String userId = null;
                    try {
                        userId = users.getString(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    usersList.add(userId);
                }
                homeUserAttendUserMsg.mAttendUsers = usersList;
            }
        }
        return homeUserAttendUserMsg;
	}
	
}
