/*
 * Wraps the seller app's server calls. Each public method picks an endpoint, usually choosing a
 * wifi or a mobile-data address with Utils.isWifi(). It posts the parameters through
 * postSignedRequest and hands the raw JSON reply to a private parser that fills a PageDataInfo or
 * edit-form object. postSignedRequest adds the login fields, signs and wraps the parameters, logs
 * the reply and passes it to handleApiResponse. That step can clear the login, refresh the access
 * token or re-post the same request, using the static initFlag and counter shared by every call.
 * Several getters also save the raw reply into a page-cache file, and their matching Cache methods
 * parse that file again.
 */
package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.utils.JSONQuery;
import com.gardenix.yyseller.Link;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.v140.authedit.BuyerShow;
import com.gardenix.v140.authedit.CategoryAuthInfo;
import com.gardenix.v140.authedit.CompanyAuthInfo;
import com.gardenix.v140.authedit.SellerAuthInfo;
import com.gardenix.common.address.AddressEditInfo;
import com.gardenix.common.serverapi.PageDataInfo.AddressInfo;
import com.gardenix.common.serverapi.PageDataInfo.AddressManagerPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ClassifyInfo;
import com.gardenix.common.serverapi.PageDataInfo.CoverAndWorksInfo;
import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.common.serverapi.PageDataInfo.PublishClassifyInfo;
import com.gardenix.common.serverapi.PageDataInfo.PublishStateInfo;
import com.gardenix.common.serverapi.PageDataInfo.ShareInfo;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.common.serverapi.PageDataInfo.UserInfo;
import com.gardenix.common.serverapi.PageDataInfo.ZhimaAuthInfo;
import com.gardenix.v110.edit.EditUserInfo.FigureEditInfo;
import com.gardenix.v110.edit.EditUserInfo.PropertyEditInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.v120.goodsedit.GoodsEditInfo;
import com.gardenix.v120.goodsedit.EditActivityInfo;
import com.gardenix.v120.goodsedit.EditFoodInfo;
import com.gardenix.v120.goodsedit.EditMakeupInfo;
import com.gardenix.v120.goodsedit.EditModelInfo;
import com.gardenix.v120.goodsedit.EditOtherInfo;
import com.gardenix.v120.goodsedit.EditPhotoInfo;
import com.gardenix.v120.goodsedit.EditStudioInfo;
import com.gardenix.v120.goodsedit.EditTrainInfo;
import com.gardenix.ctrls.edit.TierChoicePage;
import android.util.Pair;
import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import org.json.JSONObject;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.yyseller.ConfigInfo;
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
import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodePageInfo;
import com.gardenix.v110.edit.EditUserInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.serverapi.PageDataInfo.CategoryAuthResultInfo;
import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.common.serverapi.PageDataInfo.RefundResultMessage;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo.SendAttendUserMsg;
import com.gardenix.common.serverapi.PageDataInfo.TokenInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeProcess;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import java.io.FileOutputStream;

// Server API helpers: endpoint URLs, local cache file names and parsers that turn
// server JSON responses into page data.
public class ServiceUtils {

	/**
	 * Endpoint constants mostly come in pairs. The plain name targets the mobile-data host and the
	 * Wifi-suffixed twin targets the same script on the wifi host. Many methods below build their
	 * address inline instead of using these constants, so changing an endpoint means checking both
	 * places.
	 */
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


	/**
	 * The account endpoints for login, registration and password reset each have a single HTTPS
	 * address and no wifi twin. Their replies are all read by decodeLoginResult.
	 */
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


	/**
	 * The credit sign, credit access and identity card endpoints also have only one HTTPS address
	 * each, whatever the network type.
	 */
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

	
	/**
	 * These are file names inside the page-cache directory on the SD card path. A getter that
	 * fetches a page writes its raw reply under one of these names through saveJsonToFile, and the
	 * matching Cache getter reads the same name back through getFileJson. Renaming a file here
	 * changes both sides at once.
	 */
	private static String locationCacheFile = "location.json";

	private static String myCenterCacheFile = "mypage.json";

	private static String indexPageCacheFile = "indexpage.json";

	private static String editUserCacheFile = "edituser.json";

	private static String goodsTypeCacheFile = "suportgoods.json";

	private static String chatServiceCacheFile = "chatservice.json";

	private static String authCenterCacheFile = "authcenter.json";

	private static String professionCacheFile = "professions.json";

	private static String classifyCacheFile = "classify.json";

	
	/**
	 * Set to true by refreshToken as soon as the server returns a new access token. While it is
	 * true, handleApiResponse answers a 205 reply by waiting and re-posting instead of starting
	 * another refresh. It is shared by every request in the process and is not guarded by a lock.
	 */
	private static boolean initFlag;

	/**
	 * Counts the wait-and-retry rounds taken while initFlag is true. When it reaches 3,
	 * handleApiResponse resets it to 0 and clears initFlag in the same step, so the next 205 reply
	 * refreshes the token again.
	 */
	private static int counter;

	static{
		// Both start cleared, so the first 205 reply seen by the process goes straight to
		// refreshTokenAndRetry rather than to the wait-and-retry rounds.
		initFlag = false;
		counter = 0;
	}

	
	/**
	 * 解析订单信息 {@link PageDataInfo.ACTOderListPage}
	 */
	private static PageDataInfo.ACTOderListPage parseOrderListPage(String result_str)
	{
		// Returns null only for an empty reply. Any non-empty reply produces an ACTOderListPage,
		// which stays empty when code is not 200, so a caller can tell a missing answer from a
		// refused one.
		if(TextUtils.isEmpty(result_str))
			return null;
		PageDataInfo.ACTOderListPage orderListPage = new PageDataInfo.ACTOderListPage();
		JSONQuery json = new JSONQuery(result_str);
		int code = json.getInt("code");
		if(code != 200)
			return orderListPage;
		// The statistics ids come from the data node before that node is null-checked.
		// parseTongjiInfo(JSONQuery) returns null for a missing node, so mTongjiInfo is simply
		// null in that case and nothing fails.
		orderListPage.mTongjiInfo = parseTongjiInfo(json.getJSONQuery("data"));
		JSONQuery data = json.getJSONQuery("data");
		if(data != null){
			// The three waiting counts are read only when summary exists; otherwise unpaidNum,
			// tbcNum and checkinNum keep their default values.
			JSONQuery tongji = data.getJSONQuery("summary");
			if(tongji != null){
				orderListPage.unpaidNum = tongji.getInt("wait_pay");
				orderListPage.tbcNum = tongji.getInt("wait_confirm");
				orderListPage.checkinNum = tongji.getInt("wait_sign");
			}
			
			// A single activity block applies to the whole page rather than to each order. Its id,
			// title, part name, time and cover are copied only when the block is present.
			JSONQuery activity = data.getJSONQuery("activity");
			if(activity != null){
				orderListPage.goodsId = activity.getString("activity_id");
				orderListPage.goodsName = activity.getString("title");
				orderListPage.partTitle = activity.getString("name");
				orderListPage.partTime = activity.getString("time");
				orderListPage.cover = activity.getString("cover");
			}
			
			// Each list entry becomes one ACTOrderInfo, kept in server order. A missing list
			// leaves mOrders null, while an empty array gives an empty ArrayList, so callers may
			// see either.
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
					// Links are parsed only when the string is non-empty, so link and mRefundLink
					// stay null for orders that have no target.
					String link = order.getString("link");
					if(link != null && link.length() > 0)
						orderInfo.link = Link.parseUrl(link);
					
					// The refund status and refund link are read for every order here, next to the
					// normal status, so one row can show both.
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

	
	/**
	 * Returns null for an empty reply and also for a non-200 code. A 200 reply without data still
	 * gives a SendAttendUserMsg whose fields keep their defaults.
	 */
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
            // The inner data.result is stored as code, separate from the top-level code that was
            // already checked to be 200.
            homeUserAttendUserMsg.code = data.getInt("result");
            homeUserAttendUserMsg.msg = data.getString("message");
            homeUserAttendUserMsg.needSend = data.getBoolean("need_send");
            homeUserAttendUserMsg.content = data.getString("content");
            // Each user id is read by position. A failing entry is printed and added as null, so
            // the list always has exactly the array's length and positions keep matching the
            // reply.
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

 
    /**
     * Returns null unless the reply is non-empty and has code 200. A 200 reply without data still
     * gives an empty AttendUserPageInfo.
     */
    private static PageDataInfo.AttendUserPageInfo parseAttendUserPage(String json) {
    	PageDataInfo.AttendUserPageInfo attendPage = null;
    	if (!TextUtils.isEmpty(json)) {
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			attendPage = new PageDataInfo.AttendUserPageInfo();
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				attendPage.title = data.getString("title");
    				attendPage.partName = data.getString("name");
    				attendPage.partTime = data.getString("period");
    				attendPage.attendStr = data.getString("attend_str");
    				attendPage.attendNum = data.getInt("attend_num");
    				attendPage.totalNum = data.getInt("total_num");
    				// Each exhibit row becomes a UserInfo with contact, purchase, remark and
    				// status details. An empty array leaves mUsers null rather than an empty list.
    				JSONQuery[] exhibits = data.getJSONQueryArray("exhibit");
    				if (exhibits != null && exhibits.length > 0) {
    					ArrayList<PageDataInfo.UserInfo> users = new ArrayList<PageDataInfo.UserInfo>();
    					for (JSONQuery item : exhibits) {
    						PageDataInfo.UserInfo user = new PageDataInfo.UserInfo();
    						user.userId = item.getString("user_id");
    						user.Name = item.getString("name");
    						user.icon = item.getString("avatar");
    						user.phoneNum = item.getString("phone");
    						user.standard = item.getString("standard");
    						user.buyNum = item.getString("buy_num");
    						user.remark = item.getString("remark");
    						user.status = item.getInt("status");
    						user.statusStr = item.getString("status_str");
    						// consult holds a link string and becomes the user's mLink only when
    						// non-empty.
    						String consult = item.getString("consult");
    						if (consult != null && consult.length() > 0) {
    							user.mLink = Link.parseUrl(consult);
    						}
    						users.add(user);
    					}
    					attendPage.mUsers = users;
    				}
    				// The showing entries are read as id and name pairs only; every other
    				// ActivityPartItem field stays at its default.
    				JSONQuery[] showings = data.getJSONQueryArray("showing");
					if (showings != null && showings.length > 0) {
						ArrayList<PageDataInfo.ActivityPartItem> partAttends = new ArrayList<PageDataInfo.ActivityPartItem>();
						for (JSONQuery item : showings) {
							PageDataInfo.ActivityPartItem part = new PageDataInfo.ActivityPartItem();
							part.partId = item.getString("stage_id");
							part.title = item.getString("name");
							partAttends.add(part);
						}
						attendPage.mPartAttend = partAttends;
					}
    			}
    		}
    	}
    	return attendPage;
    }

    
    /**
     * Unlike parseAttendUserPage, any non-empty reply gives a ChatServiceInfo, which stays empty
     * when code is not 200. Only empty text gives null.
     */
    private static PageDataInfo.ChatServiceInfo parseChatService(String json) {
    	PageDataInfo.ChatServiceInfo chatService = null;
    	if (!TextUtils.isEmpty(json)) {
    		chatService = new PageDataInfo.ChatServiceInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				// The menu array is turned into a tree by parseChatServiceItems, which
    				// recurses into each entry's items. An empty menu leaves items null.
    				JSONQuery[] menu = data.getJSONQueryArray("menu");
    				if (menu != null && menu.length > 0) {
    					ArrayList items = parseChatServiceItems(menu);
    					chatService.items = items;
    				}
    			}
    		}
    	}
    	return chatService;
    }

    
    /**
     * Any non-empty reply gives a SellerAuthInfo, filled only when code is 200 and data exists.
     * Empty text gives null.
     */
    private static SellerAuthInfo parseSellerAuth(String json) {
    	SellerAuthInfo sellerAuth = null;
    	if (!TextUtils.isEmpty(json)) {
    		sellerAuth = new SellerAuthInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				sellerAuth.status = data.getInt("auth_status");
                    sellerAuth.mTips = data.getString("description");
    				// The common block holds three form items, each parsed by parseInputItem. An
    				// item whose key is absent stays null, so form code must check each one.
    				JSONQuery common = data.getJSONQuery("common");
    				if (common != null) {
    					sellerAuth.mNameItemInfo = parseInputItem(common.getJSONQuery("true_name"));
                        sellerAuth.mLocationItemInfo = parseInputItem(common.getJSONQuery("zone_id"));
                        sellerAuth.mCardIdItemInfo = parseInputItem(common.getJSONQuery("id_card"));
    				}
    				
    				// The upload block describes three pictures. Each has a current image, upload
    				// addresses for mobile data and wifi, a size limit, tips, a title and an
    				// optional example link. One CoverAndWorksInfo is built per picture and they
    				// are stored in the order front, back, head.
    				JSONQuery upload = data.getJSONQuery("upload");
    				if (upload != null) {
    					PageDataInfo.CoverAndWorksInfo coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("heads_img");
    					coverImg.postCoverUrl = upload.getString("post_heads");
    					coverImg.postCoverUrlWifi = upload.getString("post_heads_wifi");
    					coverImg.coverSize = upload.getInt("heads_size");
    					coverImg.coverTips = upload.getString("heads_tips");
    					coverImg.uploadTips = upload.getString("tails_notice");
    					coverImg.title = upload.getString("heads_title");
    					String exampleLink = upload.getString("tails_description");
    					if (exampleLink != null && exampleLink.length() > 0) {
    						coverImg.exampleLink = Link.parseUrl(exampleLink);
    					}
    					sellerAuth.mFrontImg = coverImg;
    					// A fresh object is created before the second picture is read, so the
    					// front picture already stored in mFrontImg is not overwritten.
    					coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("tails_img");
    		        	coverImg.postCoverUrl = upload.getString("post_tails");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_tails_wifi");
    		        	coverImg.coverSize = upload.getInt("tails_size");
    		        	coverImg.coverTips = upload.getString("tails_tips");
    		        	coverImg.uploadTips = upload.getString("tails_notice");
    		        	coverImg.title = upload.getString("heads_title");

        		        exampleLink = upload.getString("tails_description");
    		        	
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	sellerAuth.mBackImg = coverImg;
    		        	
    		        	// The third picture uses the brand_ keys for every field and is stored as
    		        	// mHeadImg.
    		        	coverImg = new PageDataInfo.CoverAndWorksInfo();
    		        	coverImg.coverImg = upload.getString("brand_img");
    		        	coverImg.postCoverUrl = upload.getString("post_brand");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_brand_wifi");
    		        	coverImg.coverSize = upload.getInt("brand_size");
    		        	coverImg.coverTips = upload.getString("brand_tips");
    		        	coverImg.uploadTips = upload.getString("brand_notice");
    		        	coverImg.title = upload.getString("brand_title");

    			        exampleLink = upload.getString("brand_description");
    			        
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	sellerAuth.mHeadImg = coverImg;
    				}
    			}
    		}
    	}
    	return sellerAuth;
    }

    
    /**
     * Follows the same steps as parseSellerAuth, with a longer common form and a fourth, license
     * picture. Any non-empty reply gives an object, filled only on code 200.
     */
    private static CompanyAuthInfo parseCompanyAuth(String json) {
    	CompanyAuthInfo companyAuth = null;
    	if (!TextUtils.isEmpty(json)) {
    		companyAuth = new CompanyAuthInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				companyAuth.status = data.getInt("auth_status");
                    companyAuth.mTips = data.getString("description");
    				// The common block mixes company, bank account, identity and contact items.
    				// Each one goes through parseInputItem and stays null when its key is missing.
    				JSONQuery common = data.getJSONQuery("common");
    				if (common != null) {
    					companyAuth.mCompanyName = parseInputItem(common.getJSONQuery("name"));
                    	companyAuth.mLiscenseNum = parseInputItem(common.getJSONQuery("license_num"));
    	                companyAuth.mCompanyLocation = parseInputItem(common.getJSONQuery("place"));
    	                companyAuth.mCompanyDeadline = parseInputItem(common.getJSONQuery("date_line"));
    	                
    	                companyAuth.mBankId = parseInputItem(common.getJSONQuery("bank_id"));
    	                companyAuth.mBankLocation = parseInputItem(common.getJSONQuery("bank_city_id"));
    	                companyAuth.mBankName = parseInputItem(common.getJSONQuery("bank_name"));
    	                companyAuth.mBankCardId = parseInputItem(common.getJSONQuery("card_num"));
    	                companyAuth.mNameItemInfo = parseInputItem(common.getJSONQuery("true_name"));
    	                companyAuth.mCardIdItemInfo = parseInputItem(common.getJSONQuery("id_card"));
    	                
    	                companyAuth.mContactName = parseInputItem(common.getJSONQuery("contact_name"));
    	                companyAuth.mContactPhone = parseInputItem(common.getJSONQuery("contact_phone"));
    	                companyAuth.mBrandName = parseInputItem(common.getJSONQuery("brand_name"));
    	                companyAuth.deadlineExpire = parseInputItem(common.getJSONQuery("date_line_expire"));
    				}
    				
    				JSONQuery upload = data.getJSONQuery("upload");
    				if (upload != null) {
    					PageDataInfo.CoverAndWorksInfo coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("heads_img");
    					coverImg.postCoverUrl = upload.getString("post_heads");
    					coverImg.postCoverUrlWifi = upload.getString("post_heads_wifi");
    					coverImg.coverSize = upload.getInt("heads_size");
    					coverImg.coverTips = upload.getString("heads_tips");
    					coverImg.uploadTips = upload.getString("tails_notice");
    					coverImg.title = upload.getString("heads_title");
    					String exampleLink = upload.getString("tails_description");
    					if (exampleLink != null && exampleLink.length() > 0) {
    						coverImg.exampleLink = Link.parseUrl(exampleLink);
    					}
    					companyAuth.mFrontImg = coverImg;
    					coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("tails_img");
    		        	coverImg.postCoverUrl = upload.getString("post_tails");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_tails_wifi");
    		        	coverImg.coverSize = upload.getInt("tails_size");
    		        	coverImg.coverTips = upload.getString("tails_tips");
    		        	coverImg.uploadTips = upload.getString("tails_notice");
    		        	coverImg.title = upload.getString("heads_title");

        		        exampleLink = upload.getString("tails_description");
    		        	
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	companyAuth.mBackImg = coverImg;
    		        	
    		        	coverImg = new PageDataInfo.CoverAndWorksInfo();
    		        	coverImg.coverImg = upload.getString("brand_img");
    		        	coverImg.postCoverUrl = upload.getString("post_brand");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_brand_wifi");
    		        	coverImg.coverSize = upload.getInt("brand_size");
    		        	coverImg.coverTips = upload.getString("brand_tips");
    		        	coverImg.uploadTips = upload.getString("brand_notice");
    		        	coverImg.title = upload.getString("brand_title");

    			        exampleLink = upload.getString("brand_description");
    			        
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	companyAuth.mHeadImg = coverImg;
    		        	
    		        	// The license picture reads the license_ keys throughout and is stored in
    		        	// mLincenseImg, after the three pictures shared with the seller form.
    		        	coverImg = new PageDataInfo.CoverAndWorksInfo();
    		        	coverImg.coverImg = upload.getString("license_img");
    		        	coverImg.postCoverUrl = upload.getString("post_license");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_license_wifi");
    		        	coverImg.coverSize = upload.getInt("license_size");
    		        	coverImg.coverTips = upload.getString("license_tips");
    		        	coverImg.uploadTips = upload.getString("license_notice");
    		        	coverImg.title = upload.getString("license_title");

    			        exampleLink = upload.getString("license_description");
    			        
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	companyAuth.mLincenseImg = coverImg;
    				}
    			}
    		}
    	}
    	return companyAuth;
    }

    
    /**
     * Parses a category auth page. The top-level form and picture blocks go through the
     * parseCategoryAuth(JSONQuery, CategoryAuthInfo) overload. An optional album list may give
     * each entry its own nested section of the same shape. Any non-empty reply gives an object;
     * empty text gives null.
     */
    private static CategoryAuthInfo parseCategoryAuth(String json) {
    	CategoryAuthInfo serviceAuth = null;
    	if (!TextUtils.isEmpty(json)) {
    		serviceAuth = new CategoryAuthInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				serviceAuth.title = data.getString("title");
    				// This overload fills the common items, service pictures and certificates in
    				// place on serviceAuth, the same way it later fills each album's sub-page.
    				parseCategoryAuth(data, serviceAuth);
	                
	                // albums is optional. When present, its WorkAlbumInfo is attached to
	                // serviceAuth before being filled, so the album exists even if its items are
	                // missing.
	                JSONQuery albums = data.getJSONQuery("albums");
	                if (albums != null) {
	                	BuyerShow.WorkAlbumInfo showInfo = new BuyerShow.WorkAlbumInfo();
	                	serviceAuth.mAlbumInfo = showInfo;
	                	showInfo.title =  albums.getString("title");
	                	showInfo.picNum = albums.getInt("album_num");
	                	showInfo.picMinNum = albums.getInt("album_min");
	                	showInfo.picTips = albums.getString("tips");
	                	JSONQuery[] album = albums.getJSONQueryArray("items");
	                	if (album != null && album.length > 0) {
	                		ArrayList<BuyerShow.WorkAlbumItemInfo> bsItems = new ArrayList<BuyerShow.WorkAlbumItemInfo>();
                        	for (JSONQuery item : album) {
                        		BuyerShow.WorkAlbumItemInfo bsItem = new BuyerShow.WorkAlbumItemInfo();
                        		bsItem.albumTitle = item.getString("title");
                        		bsItem.image = item.getString("cover");
                        		// An item's section is parsed with the same helper into a separate
                        		// CategoryAuthInfo. Every album therefore carries its own form,
                        		// pictures and certificates.
                        		JSONQuery section = item.getJSONQuery("section");
                        		if (section != null) {
                        			CategoryAuthInfo subPageInfo = new CategoryAuthInfo();
    			                    parseCategoryAuth(section, subPageInfo);
    			                    bsItem.mSubPageInfo = subPageInfo;
                        		}
                        		bsItems.add(bsItem);
                        	}
                        	showInfo.mItems = bsItems;
	                	}
	                	// The default block becomes showInfo.defaultItem. It only has a sub-page;
	                	// its title and cover stay unset.
	                	JSONQuery defaultJQ = albums.getJSONQuery("default");
	                	if (defaultJQ != null) {
	                		BuyerShow.WorkAlbumItemInfo defI = new BuyerShow.WorkAlbumItemInfo();
	                		CategoryAuthInfo subPageInfo = new CategoryAuthInfo();
	                		parseCategoryAuth(defaultJQ, subPageInfo);
	                		defI.mSubPageInfo = subPageInfo;
	                		showInfo.defaultItem = defI;
	                	}
	                }
    			}
    		}
    	}
    	return serviceAuth;
    }

    
    /**
     * Any non-empty reply gives a CategoryAuthResultInfo. On code 200, data.result becomes code,
     * message becomes msg and each action becomes a button.
     */
    private static PageDataInfo.CategoryAuthResultInfo parseCategoryAuthResult(String json) {
    	PageDataInfo.CategoryAuthResultInfo message = null;
    	if (!TextUtils.isEmpty(json)) {
    		message = new PageDataInfo.CategoryAuthResultInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				message.code = data.getInt("result");
    				message.msg = data.getString("message");
    				// Each action becomes a TextIntroCtro button: key holds the title and link the
    				// parsed url when non-empty. An empty actions array leaves mBtns null.
    				JSONQuery[] actions = data.getJSONQueryArray("action");
    				if (actions != null && actions.length > 0) {
    					ArrayList<PageDataInfo.TextIntroCtro> btns = new ArrayList<PageDataInfo.TextIntroCtro>();
    					for (JSONQuery item : actions) {
    						PageDataInfo.TextIntroCtro btn = new PageDataInfo.TextIntroCtro();
    						btn.key = item.getString("title");
    						String url = item.getString("url");
    						if (url != null && url.length() > 0) {
    							btn.link = Link.parseUrl(url);
    						}
    						btns.add(btn);
    					}
    					message.mBtns = btns;
    				}
    			}
    		}
    	}
    	return message;
    }

    
    /**
     * Returns null unless the reply is non-empty with code 200; a 200 reply without data still
     * gives an empty page.
     */
    private static PageDataInfo.AuthStatusPageInfo parseAuthStatusPage(String json) {
    	PageDataInfo.AuthStatusPageInfo authStatus = null;
    	if (!TextUtils.isEmpty(json)) {
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			authStatus = new PageDataInfo.AuthStatusPageInfo();
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				authStatus.status = data.getInt("status");
    				authStatus.title = data.getString("title");
    				authStatus.image = data.getString("image");
    				// statusTitle comes from the content key and reason from description; the
    				// image and title sit next to them in data.
    				authStatus.statusTitle = data.getString("content");
    				authStatus.reason = data.getString("description");
    				// The items become buttons in the same title and url form used by
    				// parseCategoryAuthResult, and an empty array leaves mBtns null.
    				JSONQuery[] itemsJQ = data.getJSONQueryArray("items");
    				if (itemsJQ != null && itemsJQ.length > 0) {
    					ArrayList<PageDataInfo.TextIntroCtro> btns = new ArrayList<PageDataInfo.TextIntroCtro>();
    					for (JSONQuery item : itemsJQ) {
    						PageDataInfo.TextIntroCtro btn = new PageDataInfo.TextIntroCtro();
    						btn.key = item.getString("title");
    						String url = item.getString("url");
    						if (url != null && url.length() > 0) {
    							btn.link = Link.parseUrl(url);
    						}
    						btns.add(btn);
    					}
    					authStatus.mBtns = btns; 
    				}
    			}
    		}
    	}
    	return authStatus;
    }


    /**
     * Any non-empty reply gives a RefundResultMessage. On code 200 it copies result as code,
     * message as msg and, when non-empty, url as mLink.
     */
    private static PageDataInfo.RefundResultMessage parseRefundResult(String json) {
        PageDataInfo.RefundResultMessage message = null;
    	if (!TextUtils.isEmpty(json)) {
    		message = new PageDataInfo.RefundResultMessage();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				message.code = data.getInt("result");
    				message.msg = data.getString("message");
    				String link = data.getString("url");
    				if (link != null && link.length() > 0) {
    					message.mLink = Link.parseUrl(link);
    				}
    			}
    		}
    	}
    	return message;
    }

    
    /**
     * Parses the refund list into the same ACTOderListPage type as the order list, but with refund
     * fields. statusName comes from refund_status_str, link from refund_link and mRefundLink from
     * reject_link. Any non-empty reply gives a page.
     */
    private static PageDataInfo.ACTOderListPage parseActOrderListPage(String json) {
    	PageDataInfo.ACTOderListPage orderPage = null;
    	if (!TextUtils.isEmpty(json)) {
    		orderPage = new PageDataInfo.ACTOderListPage();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			// Statistics ids are taken from data before its null check. A missing data node
    			// gives a null mTongjiInfo and an otherwise empty page.
    			JSONQuery dJSONQuery = JQ.getJSONQuery("data");
                TongjiModeInfo ti = parseTongjiInfo(dJSONQuery);
                orderPage.mTongjiInfo = ti;
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				JSONQuery[] orders = data.getJSONQueryArray("list");
    				if (orders != null) {
    					ArrayList<PageDataInfo.ACTOrderInfo> itemList = new ArrayList<PageDataInfo.ACTOrderInfo>();
                        for (JSONQuery item : orders) {
                            PageDataInfo.ACTOrderInfo order = new PageDataInfo.ACTOrderInfo();
                            order.orderId = item.getString("order_sn");
                            order.goodsId = item.getString("goods_id");
                            order.customerName = item.getString("buyer_name");
                            order.orderDes = item.getString("standard");
                            order.refundStatus = item.getInt("refund_status");
                            order.statusName = item.getString("refund_status_str");
                            order.price_str = item.getString("price_str");
                            order.price = item.getString("cost");
                            order.originalPrice = item.getString("original");
                            order.priceStandard = item.getString("prime_prices");
                            order.attendStr = item.getString("attend");
                            String link = item.getString("refund_link");
                            if (link != null && link.length() > 0) {
                            	order.link = Link.parseUrl(link);
                            }
                            String rejectLink = item.getString("reject_link");
                            if (rejectLink != null && rejectLink.length() > 0) {
                            	order.mRefundLink = Link.parseUrl(rejectLink);
                            }
                            // refund_tips is filled only by this parser. parseOrderListPage leaves
                            // refundTips unset on the same order type.
                            order.refundTips = item.getString("refund_tips");
                            itemList.add(order);
                        }
                        orderPage.mOrders = itemList;
    				}
    			}
    		}
    	}
    	return orderPage;
    }

	
	// 退款详情解析
	private static PageDataInfo.RefundDetailInfo parseRefundDetail(String para) {
		// Any non-empty reply gives a RefundDetailInfo, filled only when code is 200 and data
		// exists; empty text gives null.
		PageDataInfo.RefundDetailInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new PageDataInfo.RefundDetailInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String order_sn = datasJQ.getString("order_sn"); // 订单号
					info.orderSN = order_sn;
					String title = datasJQ.getString("title"); // 标题
					info.title = title;
					int refund_status = datasJQ.getInt("refund_status"); // 退款状态
					info.refundStatus = refund_status;
					String feedback = datasJQ.getString("feedback"); // 退款描述
					info.description = feedback;
					// 用户信息
					UserInfo userInfo = new UserInfo();
					{
						// The seller fields are read with dotted keys from the nested user object.
						// The UserInfo is attached even if every field is missing, so mSelleriInfo
						// is never null on a 200 reply with data.
						String user_id =  datasJQ.getString("user.user_id");
						userInfo.userId = user_id;
						String name =  datasJQ.getString("user.value");
						userInfo.Name = name;
						String consultLinkStr = datasJQ.getString("user.consult");
						// The consult string becomes the seller's link only when non-empty.
						if (consultLinkStr != null && consultLinkStr.length() > 0) {
							Link mLink = Link.parseUrl(consultLinkStr);
							userInfo.mLink = mLink;
						}
					}
					info.mSelleriInfo = userInfo;
					// 产品信息
					JSONQuery goodJQ = datasJQ.getJSONQuery("goods");
					if (goodJQ != null) {
						String image = goodJQ.getString("image"); // 图片
						info.mGoodsThumb = image;
						String name = goodJQ.getString("name");
						info.mGoodsTitle = name;
						// The price title and value come from a nested price object inside goods,
						// read by dotted key.
						String priceTitle = goodJQ.getString("price.title");
						info.priceTitle = priceTitle;
						String priceValue = goodJQ.getString("price.value");
						info.price = priceValue;
					}
					// 卖家拒绝标准时，退款原因
					JSONQuery rejectJQ = datasJQ.getJSONQuery("reject");
					if (rejectJQ != null) {
						// The reject and apply blocks share one shape: title becomes key and
						// description becomes value of a TextIntroCtro. Each is attached only when
						// present.
						TextIntroCtro mRejectReason = new TextIntroCtro();
						String title2 = rejectJQ.getString("title");
						mRejectReason.key = title2;
						String description2 = rejectJQ.getString("description");
						mRejectReason.value = description2;
						info.mRejectReason = mRejectReason;
					}
					// 买家申请退款时，退款原因
					JSONQuery applyJQ = datasJQ.getJSONQuery("apply");
					if (applyJQ != null) {
						TextIntroCtro mRefundReason = new TextIntroCtro();
						String title2 = applyJQ.getString("title");
						mRefundReason.key = title2;
						String description2 = applyJQ.getString("description");
						mRefundReason.value = description2;
						info.mRefundReason = mRefundReason;
					}
					// 点击详情链接
					String rejectLinkStr = datasJQ.getString("reject_link");
					// Each of the three link strings is parsed only when non-empty, so a missing
					// target leaves its Link field null.
					if (rejectLinkStr != null && rejectLinkStr.length() > 0) {
						Link mRejectLink = Link.parseUrl(rejectLinkStr);
						info.mRejectLink = mRejectLink;
					}
					// 联系卖家
					String sellerLinkStr = datasJQ.getString("consult.seller");
					if (sellerLinkStr != null && sellerLinkStr.length() > 0) {
						Link mConsultLink = Link.parseUrl(sellerLinkStr);
						info.mConsultLink = mConsultLink;
					}
					// 联系客服
					String yueyue = datasJQ.getString("consult.yueyue");
					if(yueyue!=null && yueyue.length() > 0){
						Link mYueSeviceLink = Link.parseUrl(yueyue);
						info.mYueSeviceLink = mYueSeviceLink;
					}
					// refund_tips is copied as plain text; no link is built from it.
					String refundTips = datasJQ.getString("refund_tips");
					info.refundTips = refundTips;
				}
			}
		}
		return info;
	}

	
	/**
	 * Builds the general goods edit form. base holds the cover pictures and the title item, and
	 * mode the service type with an optional help link. standard holds the price packages with a
	 * template and a cap, property the extra items, and detail the rich text. Any non-empty reply
	 * gives an object.
	 */
	private static GoodsEditInfo parseGoodsEdit(String para) {
		GoodsEditInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new GoodsEditInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String goods_id = datasJQ.getString("goods_id");
					info.mGoodsId = goods_id;
					String type_id = datasJQ.getString("type_id");
					info.mGoodsTypeId = type_id;
					// 封面和案例
					JSONQuery baseJQ = datasJQ.getJSONQuery("base");
					// base is optional. Without it, mCover and mGoodsName stay null.
					if (baseJQ != null) {
						JSONQuery coverJQ = baseJQ.getJSONQuery("cover");
						// parseCoverAndWorks keeps two views of the cover list: plain URLs, and
						// WorkInfo entries that also mark which picture is the cover.
						CoverAndWorksInfo cover = parseCoverAndWorks(coverJQ);
						info.mCover = cover;
						JSONQuery nameJQ = baseJQ.getJSONQuery("titles");
						InputItemInfo goodsNameInfos = parseInputItem(nameJQ);
						info.mGoodsName = goodsNameInfos;
					}
					// 服务形式
					JSONQuery modeJQ = datasJQ.getJSONQuery("mode");
					if (modeJQ != null) {
						InputItemInfo serviceType = parseInputItem(modeJQ);
						info.mServiceType = serviceType;
						// The qa string is the help link for the service type and is parsed only
						// when non-empty.
						String qa = modeJQ.getString("qa");
						if (qa != null && qa.length() > 0) {
							Link mSeviceTypeQa = Link.parseUrl(qa);
							info.mSeviceTypeQa = mSeviceTypeQa;
						}
					}
					// 标准
					JSONQuery standardJQ = datasJQ.getJSONQuery("standard");
					if (standardJQ != null) {
						String id = standardJQ.getString("id");
						info.standardId = id;
						String title = standardJQ.getString("title");
						info.standardTitle = title;
						// package_max caps how many price standards the form allows. The package
						// item is the blank template copied for a new standard.
						int max = standardJQ.getInt("package_max");
						info.maxStandardNum = max;
						JSONQuery customJQ = standardJQ.getJSONQuery("package");
						InputItemInfo defaultInfo = parseInputItem(customJQ);
						info.customDefaultStandard = defaultInfo;
						JSONQuery[] priceArray = standardJQ.getJSONQueryArray("prices");
						if (priceArray != null && priceArray.length > 0) {
							ArrayList<InputItemInfo> customStandards = new ArrayList<InputItemInfo>();
							// Each price entry is parsed into an InputItemInfo in server order. An
							// empty array leaves customStandards null.
							for (int i = 0; i < priceArray.length; ++i) {
								JSONQuery itemJq = priceArray[i];
								InputItemInfo tmpInfo = parseInputItem(itemJq);
								customStandards.add(tmpInfo);
							}
							info.customStandards = customStandards;
						}
					}
					// 特殊信息
					JSONQuery[] specialArray = datasJQ.getJSONQueryArray("property");
					// Extra items from property keep their order; an empty array leaves
					// mSpecialInfos null.
					if (specialArray != null && specialArray.length > 0) {
						ArrayList<InputItemInfo> specials = new ArrayList<InputItemInfo>();
						for (int i = 0; i < specialArray.length; ++i) {
							JSONQuery itemJq = specialArray[i];
							InputItemInfo itemInfo = parseInputItem(itemJq);
							specials.add(itemInfo);
						}
						info.mSpecialInfos = specials;
					}
					// 详情
					JSONQuery detailJQ = datasJQ.getJSONQuery("detail");
					// parseIntroDetail(JSONQuery) returns null when detail is absent, so
					// mDetailInfo may be null even on a 200 reply.
					IntroDetailInfo mDetailInfo =  parseIntroDetail(detailJQ);
					info.mDetailInfo = mDetailInfo;
					String attach = datasJQ.getString("attach");
					info.attachStr = attach;
				}
			}
		}
		return info;
	}

	/**
	 * Parses the reply to a publish or edit submission. It reads result and message, an optional
	 * notice with image, texts, button text, tips and link, and optional share data. Any non-empty
	 * reply gives an object.
	 */
	private static PublishStateInfo parsePublishState(String para) {
		PublishStateInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new PublishStateInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					int result = datasJQ.getInt("result");
					info.code = result;
					String message1 = datasJQ.getString("message");
					info.msg = message1;
					JSONQuery noticeJQ = datasJQ.getJSONQuery("notice");
					if (noticeJQ != null) {
						// The notice url becomes a Link only when non-empty. The notice message
						// and description fill statusTitle and reason.
						String url = noticeJQ.getString("url");
						if (url != null && url.length() > 0) {
							Link link = Link.parseUrl(url);
							info.link = link;
						}
						String image = noticeJQ.getString("image");
						info.image = image;
						String note = noticeJQ.getString("message");
						info.statusTitle = note;
						String description = noticeJQ.getString("description");
						info.reason = description;
						String button = noticeJQ.getString("button");
						info.btnTxt = button;
						String tips = noticeJQ.getString("tips");
						info.tips = tips;
					}
					// 是否有分享信息
					boolean shareSpecial = datasJQ.getBoolean("share_special");
					// shareSpecial is read on its own, while shareInfo is set only when a share
					// block exists, so the flag may be true with shareInfo still null.
					info.shareSpecial = shareSpecial;
					JSONQuery shareJQ = datasJQ.getJSONQuery("share");
					if (shareJQ != null) {
						ShareInfo shareInfo = parseShareInfo(shareJQ);
						info.shareInfo = shareInfo;
					}
				}
			}
		}
		return info;
	}

	
	/**
	 * Builds the activity edit form. base has a title and a style item. common is a flat item
	 * list. standard holds the parts, parsed by parseActInputItem, with a template and a cap.
	 * property holds contacts, extra items and the rich text. Any non-empty reply gives an object.
	 */
	private static GoodsACTEditInfo parseGoodsActEdit(String para) {
		GoodsACTEditInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new GoodsACTEditInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String goods_id = datasJQ.getString("goods_id");
					info.mGoodsId = goods_id;
					// 封面和案例
					JSONQuery baseJQ = datasJQ.getJSONQuery("base");
					if (baseJQ != null) {
						JSONQuery coverJQ = baseJQ.getJSONQuery("cover");
						CoverAndWorksInfo cover = parseCoverAndWorks(coverJQ);
						info.mCover = cover;
						
						JSONQuery titleJQ = baseJQ.getJSONQuery("titles"); // 标题
						InputItemInfo nameInfo = parseInputItem(titleJQ);
						info.mGoodsName = nameInfo;
						// The style item is read from the classify key of base.
						JSONQuery styleJQ = baseJQ.getJSONQuery("classify"); // 风格选择
						InputItemInfo styleInfo = parseInputItem(styleJQ);
						info.mGoodsStyle = styleInfo;
					}
					// 汇总信息
					JSONQuery[] commonArray = datasJQ.getJSONQueryArray("common");
					if (commonArray != null && commonArray.length > 0) {
						ArrayList<InputItemInfo> commons = new ArrayList<InputItemInfo>();
						for (int i = 0; i < commonArray.length; ++i) {
							JSONQuery itemJq = commonArray[i];
							InputItemInfo itemInfo = parseInputItem(itemJq);
							commons.add(itemInfo);
						}
						info.mCommonInfos = commons;
					}
					// 标准
					JSONQuery standardJQ = datasJQ.getJSONQuery("standard");
					if (standardJQ != null) {
						String id = standardJQ.getString("id");
						info.standardId = id;
						String title = standardJQ.getString("title");
						info.mPartTitle = title;	
						int max = standardJQ.getInt("package_max");
						info.maxPartNum = max;
						JSONQuery[] customArray = standardJQ.getJSONQueryArray("custom");
						// Only a null check guards custom, so an empty array still gives an empty
						// mActParts list. The other arrays here stay null when empty.
						if (customArray != null) {
							ArrayList<ActInputItemInfo> parts = new ArrayList<ActInputItemInfo>();
							for (int i = 0; i < customArray.length; ++i) {
								JSONQuery itemJq = customArray[i];
								ActInputItemInfo itemInfo = parseActInputItem(itemJq);
								parts.add(itemInfo);
							}
							info.mActParts = parts;
						}
						JSONQuery packageJQ = standardJQ.getJSONQuery("package");
						// package is the template for a new part and is parsed with the same part
						// parser as the existing parts.
						if (packageJQ != null) {
							ActInputItemInfo mActPartDefault = parseActInputItem(packageJQ);
							info.mActPartDefault = mActPartDefault;
						}
					}
					// 特殊要求
					JSONQuery propertyJQ = datasJQ.getJSONQuery("property");
					if (propertyJQ != null) {
						// contact holds the lead list: a title, a cap from package_max, a template
						// item from package and the existing entries from custom.
						JSONQuery contactJQ = propertyJQ.getJSONQuery("contact");
						if (contactJQ != null) {
							String title = contactJQ.getString("title");
							info.mLeadsTitle = title;
							int max = contactJQ.getInt("package_max");
							info.maxLeadNum = max;
							JSONQuery itemJQ = contactJQ.getJSONQuery("package");
							InputItemInfo mDefultLead = parseInputItem(itemJQ);
							info.mDefultLead = mDefultLead;
							
							JSONQuery[] itemArray = contactJQ.getJSONQueryArray("custom");
							// Existing leads are parsed in order; an empty custom array leaves
							// mLeads null.
							if (itemArray != null && itemArray.length > 0) {
								ArrayList<InputItemInfo> leads = new ArrayList<InputItemInfo>();
								for (int i = 0; i < itemArray.length; ++i) {
									JSONQuery detailJQ = itemArray[i];
									InputItemInfo lead = parseInputItem(detailJQ);
									leads.add(lead);
								}
								info.mLeads = leads;
							}
						}
						// 特殊要求
						JSONQuery[] specialArray = propertyJQ.getJSONQueryArray("detail");
						if (specialArray != null && specialArray.length > 0) {
							ArrayList<InputItemInfo> specials = new ArrayList<InputItemInfo>();
							for (int i = 0; i < specialArray.length; ++i) {
								JSONQuery specialJQ = specialArray[i];
								InputItemInfo special = parseInputItem(specialJQ);
								specials.add(special);
							}
							info.mSpecialInfos = specials;
						}
						// 详情
						JSONQuery detailJQ = propertyJQ.getJSONQuery("contents");
						// The activity's rich text sits under property.contents rather than a
						// top-level detail key, and is parsed the same way.
						IntroDetailInfo mDetailInfo =  parseIntroDetail(detailJQ);
						info.mDetailInfo = mDetailInfo;
					}
					// 底部
					String attach = datasJQ.getString("attach");
					info.attachStr = attach;
				}
			}
		}
		return info;
	}

	
	/**
	 * Parses the profession picker: a title, the most options that may be selected, a description,
	 * and one ProfessionInfo per option with its selected flag. Any non-empty reply gives an
	 * object.
	 */
	private static ProfessionInfo parseProfessionOptions(String para) {
		ProfessionInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new ProfessionInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String title = datasJQ.getString("title");
					info.title = title;
					int max = datasJQ.getInt("max_num");
					// max_num is only stored as maxSelect; this parser does not check the selected
					// flags against it.
					info.maxSelect = max;
					String description = datasJQ.getString("description");
					info.value = description;
					JSONQuery[] optionArray = datasJQ.getJSONQueryArray("list");
					if (optionArray != null && optionArray.length > 0) {
						ArrayList<ProfessionInfo> subItems = new ArrayList<ProfessionInfo>();
						for (int i = 0; i < optionArray.length; ++i) {
							JSONQuery optionJQ = optionArray[i];
							// Each option becomes a child ProfessionInfo in subItems, using the
							// same type as the parent: desc maps to value and selected to
							// isSelect.
							ProfessionInfo subItem = new ProfessionInfo();
							String id = optionJQ.getString("id");
							subItem.id = id;
							String title1 = optionJQ.getString("title");
							subItem.title = title1;
							String description1 = optionJQ.getString("desc");
							subItem.value = description1;
							String image = optionJQ.getString("image");
							subItem.image = image;
							boolean selected = optionJQ.getBoolean("selected");
							subItem.isSelect = selected;
							subItems.add(subItem);
						}
						info.subItems = subItems;
					}
				}
			}
		}
		return info;
	}

	
	/**
	 * Parses the publish-category list. It reads an optional more entry with its text and link,
	 * and a list of categories, each parsed recursively by parseClassifyInfo. Any non-empty reply
	 * gives an object.
	 */
	private static PublishClassifyInfo parsePublishClassify(String para) {
		PublishClassifyInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new PublishClassifyInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					JSONQuery moreJQ = datasJQ.getJSONQuery("more");
					if (moreJQ != null) {
						
						String description = moreJQ.getString("description"); // 更多分类
						info.moreTxt = description;
						String url = moreJQ.getString("url"); // 跳转链接
						if (url != null && url.length() > 0) {
							Link link = Link.parseUrl(url);
							info.link = link;
						}
					}
					JSONQuery[] itemArray = datasJQ.getJSONQueryArray("list");
					if (itemArray != null && itemArray.length > 0) {
						ArrayList<ClassifyInfo> items = new ArrayList<ClassifyInfo>();
						for (int i = 0; i < itemArray.length; ++i) {
							JSONQuery itemJq = itemArray[i];
							// parseClassifyInfo also reads each category's nested options, so
							// items can form a tree of any depth.
							ClassifyInfo item = parseClassifyInfo(itemJq);
							items.add(item);
						}
						info.items = items;
					}
				}
			}
		}
		return info;
	}

	
	/**
	 * Parses the seller's profession page. It reads the profile id, an edit link, the brand texts,
	 * and one ProfessionInfo per profession with its major flag. When an item block exists, each
	 * profession also gets its figure data and extra description items.
	 */
	private static ProfessionInfo parseSellerProfession(String para) {
		ProfessionInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new ProfessionInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String id = datasJQ.getString("profile_id");
					info.id = id;
					String edit = datasJQ.getString("edit");
					// The edit link is parsed only when non-empty, so editLink may stay null.
					if(edit != null && edit.length() > 0){
						Link editLink =  Link.parseUrl(edit);
						info.editLink = editLink;
					}
					String seller = datasJQ.getString("seller"); // 品牌名称（红人标题）
					info.title = seller;
					String avatar = datasJQ.getString("avatar"); // 品牌logo（红人头像）
					info.image = avatar;
					String description = datasJQ.getString("description"); // 品牌描述（红人描述）
					info.value = description;
					JSONQuery[] plist = datasJQ.getJSONQueryArray("profession");
					
					if (plist != null && plist.length > 0) {
						ArrayList<ProfessionInfo> professions = new ArrayList<ProfessionInfo>();
						for (int i = 0; i < plist.length; ++i) {
							JSONQuery itemJq = plist[i];
							ProfessionInfo subItem = new ProfessionInfo();
							String id1 = itemJq.getString("id"); // id
							subItem.id = id1;
							String title = itemJq.getString("title"); // 标题
							subItem.title = title;
							String description1 = itemJq.getString("desc");
							subItem.value = description1;
							String image = itemJq.getString("image");
							subItem.image = image;
							boolean mainProfession = itemJq.getBoolean("is_major");
							subItem.isMainProfession = mainProfession;
							
							// A PropertyEditInfo is made for every profession but attached only
							// when item exists, so propertys stays null for professions without
							// it.
							PropertyEditInfo propertys = new PropertyEditInfo();
							JSONQuery itemJQ = itemJq.getJSONQuery("item");
							if(itemJQ != null) {
								JSONQuery bwhJQ = itemJQ.getJSONQuery("bwh");
								if(bwhJQ != null) {
									FigureEditInfo figure = new FigureEditInfo();
									// Figure values stay as the strings the server sent; no unit
									// conversion or number parsing happens here.
									String height = bwhJQ.getString("m_height");
									figure.height = height;
									String weight = bwhJQ.getString("m_weight");
									figure.weight = weight;
									String cup = bwhJQ.getString("m_cup");
									figure.cup = cup;
									String cup_size = bwhJQ.getString("m_cups");
									figure.cup_size = cup_size;
									String bwh_chest = bwhJQ.getString("m_bwh_chest");
									figure.chest = bwh_chest;
									String bwh_waist = bwhJQ.getString("m_bwh_waist");
									figure.waist = bwh_waist;
									String bwh_hip = bwhJQ.getString("m_bwh_hip");
									figure.hip = bwh_hip;
									propertys.mFigure = figure;
								}
								// Description rows are form items parsed with parseInputItem; an
								// empty array leaves mItems null.
								JSONQuery[] descriptionArray = itemJQ.getJSONQueryArray("description");
								if(descriptionArray != null && descriptionArray.length > 0) {
									ArrayList<InputItemInfo> descriptionList = new ArrayList<InputItemInfo>();
									for (int j=0; j<descriptionArray.length; j++) {
										JSONQuery descriptionJQ = descriptionArray[j];
										InputItemInfo descriptionInfo = parseInputItem(descriptionJQ);
										descriptionList.add(descriptionInfo);
									}
									propertys.mItems = descriptionList;
								}
								subItem.propertys = propertys;
								
							}
							professions.add(subItem);
							
						}
						
						info.subItems = professions;
					}
				}
			}
		}
		return info;
	}

	
	/**
	 * Parses the credit sign reply: result and message, plus app_id, params and sign. Any
	 * non-empty reply gives an object, filled only on code 200.
	 */
	private static ZhimaAuthInfo parseZhimaAuth(String para) {
		ZhimaAuthInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new ZhimaAuthInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					int result = datasJQ.getInt("result");
					info.code = result;
					String message1 = datasJQ.getString("message");
					info.msg = message1;
					
					// The inner object is also named data, so the three signing values sit at
					// data.data in the reply.
					JSONQuery innerJq = datasJQ.getJSONQuery("data");
					if (innerJq != null) {
						String appId = innerJq.getString("app_id");
						info.appId = appId;
						String params = innerJq.getString("params");
						info.params = params;
						String sign = innerJq.getString("sign");
						info.sign = sign;
					}
				}
			}
		}
		return info;
	}

	
	/**
	 * Returns the identity data held in a TextIntroCtro: key is the name and value the id card
	 * number. Any non-empty reply gives an object, filled only on code 200.
	 */
	private static TextIntroCtro parseIdCardInfo(String para) {
		TextIntroCtro info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new TextIntroCtro();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String name = datasJQ.getString("name");
					info.key = name;
					String id_card = datasJQ.getString("id_card");
					info.value = id_card;
				}
			}
		}
		return info;
	}

	
	/**
	 * Parses the address form: a title, the id of the address being edited, and one input item per
	 * entry in common. Any non-empty reply gives an object.
	 */
	private static AddressEditInfo parseAddressEdit(String para) {
		AddressEditInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new AddressEditInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String title = datasJQ.getString("title");
					info.title = title;
					String addressId = datasJQ.getString("address_id");
					info.addressId = addressId;
					JSONQuery[] infoArray = datasJQ.getJSONQueryArray("common");
					if (infoArray != null && infoArray.length > 0) {
						ArrayList<InputItemInfo> addressInfos = new ArrayList<InputItemInfo>();
						for (int i = 0; i < infoArray.length; ++i) {
							JSONQuery addressJq = infoArray[i];
							InputItemInfo addressInfo = parseInputItem(addressJq);
							addressInfos.add(addressInfo);
						}
						info.addressInfos = addressInfos;
					}
				}
			}
		}
		return info;
	}

	
	/**
	 * Parses the reply to an address save: result, message, and the saved address id and text. Any
	 * non-empty reply gives an object, filled only on code 200.
	 */
	private static AddressInfo parseAddressResult(String para) {
		AddressInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new AddressInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					int result = datasJQ.getInt("result");
					info.code = result;
					String message1 = datasJQ.getString("message");
					info.msg = message1;
					
					String addressId = datasJQ.getString("address_id");
					info.addressId = addressId;
					String address = datasJQ.getString("address");
					info.address = address;
				}
			}
		}
		return info;
	}

	
	/**
	 * Parses the address list page. It reads a title, an add link taken from the edit key, and one
	 * AddressInfo per list entry through parseAddressInfo. An empty list leaves addressInfos null.
	 */
	private static AddressManagerPageInfo parseAddressManager(String para) {
		AddressManagerPageInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new AddressManagerPageInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String title = datasJQ.getString("title");
					info.title = title;
					String edit = datasJQ.getString("edit");
					if (edit != null && edit.length() > 0) {
						Link addLink = Link.parseUrl(edit);
						info.addLink = addLink;
					}
					JSONQuery[] infoArray = datasJQ.getJSONQueryArray("list");
					if (infoArray != null && infoArray.length > 0) {
						ArrayList<AddressInfo> addressInfos = new ArrayList<AddressInfo>();
						for (int i = 0; i < infoArray.length; ++i) {
							JSONQuery addressJq = infoArray[i];
							AddressInfo addressInfo = parseAddressInfo(addressJq);
							addressInfos.add(addressInfo);
						}
						info.addressInfos = addressInfos;
					}
				}
			}
		}
		return info;
	}


    /**
     * Returns null for an empty reply or a non-200 code. A 200 reply without data gives an empty
     * CouponPageInfo.
     */
    private static PageDataInfo.CouponPageInfo parseCouponPage(String response){
        if(TextUtils.isEmpty(response)){
            return null;
        }
        PageDataInfo.CouponPageInfo mCouponPage = null;
        JSONQuery query = new JSONQuery(response);
        int code = query.getInt("code");
        if(code == 200){
            mCouponPage = new PageDataInfo.CouponPageInfo();
            JSONQuery dataQuery = query.getJSONQuery("data");
            if(dataQuery != null){
                mCouponPage.title = dataQuery.getString("title");
                mCouponPage.curPoints = dataQuery.getString("points");
                JSONQuery itemsQuery = dataQuery.getJSONQuery("items");
                if(itemsQuery != null){
                    mCouponPage.cuponTitle = itemsQuery.getString("title");
                    // value is a plain string array. The String[] has the array's length, and an
                    // entry that fails to read stays null in its slot.
                    JSONArray valuesJa = itemsQuery.getJSONArray("value");
                    if(valuesJa != null && valuesJa.length() > 0){
                        String[] values = new String[valuesJa.length()];
                        for(int i=0; i<valuesJa.length(); i++){
                            try {
                                values[i] = valuesJa.getString(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mCouponPage.coupons = values;
                    }
                }

                JSONQuery[] listJQ = dataQuery.getJSONQueryArray("list");
                if(listJQ != null && listJQ.length > 0){
                    ArrayList<PageDataInfo.CouponInfo> lists = new ArrayList<PageDataInfo.CouponInfo>();
                    // Each coupon keeps its price both as the raw price and as the display string
                    // prices, with its conditions, validity text, cost in points and the is_get
                    // and is_coupon flags.
                    for(JSONQuery item : listJQ){
                        PageDataInfo.CouponInfo info = new PageDataInfo.CouponInfo();
                        info.couponId = item.getString("coupon_id");
                        info.price = item.getString("price");
                        info.priceStr = item.getString("prices");
                        info.description = item.getString("conditions");
                        info.duringData = item.getString("during_date");
                        info.costPoints = item.getString("cost_points");
                        info.isGet = item.getBoolean("is_get");
                        info.isCoupon = item.getBoolean("is_coupon");
                        lists.add(info);
                    }
                    mCouponPage.couponLists = lists;
                }
            }
        }
        return mCouponPage;
    }


    /**
     * Reads one activity part. status 1 means on sale and any other value means off sale. A null
     * node gives null.
     */
    private static PageDataInfo.ActivityPartItem parseActivityPart(JSONQuery pInfo){
        PageDataInfo.ActivityPartItem partinfo = null;
        if(pInfo != null){
            partinfo = new PageDataInfo.ActivityPartItem();
            partinfo.title = pInfo.getString("title");
            partinfo.name = pInfo.getString("name");
            partinfo.period = pInfo.getString("period");
            partinfo.partId = pInfo.getString("stage_id");
            partinfo.isOnsell = pInfo.getInt("status") == 1;
            partinfo.price = pInfo.getString("prices");
            partinfo.unit = pInfo.getString("unit");
            partinfo.attendStr = pInfo.getString("attend_str");
            partinfo.attendNum = pInfo.getInt("attend_num");
            partinfo.totalNum = pInfo.getInt("total_num");
            partinfo.stockNum = pInfo.getInt("stock_num");
            partinfo.discountStr = pInfo.getString("abate");
            partinfo.promotionIcon = pInfo.getString("marked");
            // The request string becomes the part's link only when non-empty.
            String link = pInfo.getString("request");
            if(link != null && link.length() > 0){
                partinfo.mLink = Link.parseUrl(link);
            }
        }
        return partinfo;
    }


    /**
     * Parses the search page with org.json directly. Returns null for an empty reply or a non-200
     * code. Any parse exception is printed and the partly filled page is still returned.
     */
    private static SearchPageInfo parseSearchPage(String response){

        if(!TextUtils.isEmpty(response)){
            SearchPageInfo mSearchPageInfo = new SearchPageInfo();
            try {
                JSONObject object = new JSONObject(response);
                // A reply that has no code key is not rejected: it returns a SearchPageInfo whose
                // items list stays null.
                if(object.has("code")){
                    if(object.getInt("code") != 200){
                        return null;
                    }
                    if(object.has("data")){
                        String data = object.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            // The items list is attached before any entry is parsed, so entries
                            // read before a failure remain in the returned page.
                            ArrayList<ListPageUser> listPageUser = new ArrayList<ListPageUser>();
                            mSearchPageInfo.items = listPageUser;
                            JSONObject dataJson = new JSONObject(data);
                            TongjiModeInfo mTongjiModeInfo = parseTongjiInfo(dataJson);
                            mSearchPageInfo.mTongjiInfo = mTongjiModeInfo;

                            // count is optional and defaults to 0 when absent.
                            if(dataJson.has("count")){
                                mSearchPageInfo.countNum = dataJson.getInt("count");
                            }

                            if(dataJson.has("list")){
                                String infolist = dataJson.getString("list");
                                if(!TextUtils.isEmpty(infolist)){
                                    JSONArray infolistArray = new JSONArray(infolist);
                                    for(int j = 0;j<infolistArray.length();j++){
                                        JSONObject information = (JSONObject)infolistArray.opt(j);
                                        ListPageUser mListPageUser = new ListPageUser();

                                        // Entries of list use the id and icon keys, and yue_num
                                        // fills scoreNum; every field is read only when its key
                                        // exists.
                                        if(information.has("id")){
                                            mListPageUser.id = information.getString("id");
                                        }

                                        if(information.has("nickname")){
                                            mListPageUser.name = information.getString("nickname");
                                        }

                                        if(information.has("icon")){
                                            mListPageUser.icon = information.getString("icon");
                                        }

                                        if(information.has("price")){
                                            mListPageUser.price = information.getString("price");
                                        }

                                        if(information.has("hour")){
                                            mListPageUser.hour = information.getString("hour");
                                        }

                                        if(information.has("yue_num")){
                                            mListPageUser.scoreNum = information.getString("yue_num");
                                        }
                                        if(information.has("credit")){
                                            mListPageUser.credit = information.getInt("credit");
                                        }
                                        if(information.has("tips")){
                                            mListPageUser.tips = information.getString("tips");
                                        }
                                        if(information.has("tips_remark")){
                                            mListPageUser.oldPrice = information.getString("tips_remark");
                                        }
                                        if(information.has("url")){
                                            mListPageUser.userInfoUrl = information.getString("url");
                                        }
                                        if(information.has("url_wifi")){
                                            mListPageUser.userInfoWifiUrl = information.getString("url_wifi");
                                        }
                                        // Each user keeps its own statistics ids, parsed from the
                                        // same entry object.
                                        TongjiModeInfo mul = parseTongjiInfo(information);
                                        mListPageUser.mTongjiInfo = mul;
                                        listPageUser.add(mListPageUser);
                                    }
                                }
                            }

                            if(dataJson.has("name")){
                                mSearchPageInfo.recommendName = dataJson.getString("name");
                            }
                            // user_list holds the recommended users and uses other keys: user_id,
                            // user_icon, num, unit and style. It is stored in mRecommendUsers only
                            // when the string is non-empty.
                            if(dataJson.has("user_list")){
                                String InformationList = dataJson.getString("user_list");
                                if(!TextUtils.isEmpty(InformationList)){
                                    ArrayList<ListPageUser> mListPageUserItems = new ArrayList<ListPageUser>();
                                    JSONArray InformationarrList = new JSONArray(InformationList);
                                    for(int j = 0;j<InformationarrList.length();j++){
                                        JSONObject information = (JSONObject)InformationarrList.opt(j);
                                        ListPageUser mListPageUser = new ListPageUser();
                                        if(information.has("user_id")){
                                            mListPageUser.id = information.getString("user_id");
                                        }

                                        if(information.has("nickname")){
                                            mListPageUser.name = information.getString("nickname");
                                        }

                                        if(information.has("user_icon")){
                                            mListPageUser.icon = information.getString("user_icon");
                                        }

                                        if(information.has("price")){
                                            mListPageUser.price = information.getString("price");
                                        }

                                        if(information.has("style")){
                                            mListPageUser.style = information.getString("style");
                                        }

                                        if(information.has("hour")){
                                            mListPageUser.hour = information.getString("hour");
                                        }

                                        if(information.has("num")){
                                            mListPageUser.scoreNum = information.getString("num");
                                        }
                                        if(information.has("unit")){
                                            mListPageUser.scoreUnt = information.getString("unit");
                                        }
                                        if(information.has("credit")){
                                            mListPageUser.credit = information.getInt("credit");
                                        }
                                        if(information.has("tips")){
                                            mListPageUser.tips = information.getString("tips");
                                        }
                                        if(information.has("tips_remark")){
                                            mListPageUser.oldPrice = information.getString("tips_remark");
                                        }
                                        if(information.has("url")){
                                            mListPageUser.userInfoUrl = information.getString("url");
                                        }
                                        if(information.has("url_wifi")){
                                            mListPageUser.userInfoWifiUrl = information.getString("url_wifi");
                                        }
                                        TongjiModeInfo mul = parseTongjiInfo(information);
                                        mListPageUser.mTongjiInfo = mul;
                                        mListPageUserItems.add(mListPageUser);
                                    }
                                    mSearchPageInfo.mRecommendUsers = mListPageUserItems;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mSearchPageInfo;
        }
        return null;
    }


    // statistics ids are only present when at least one of the known keys is set
    private static TongjiModeInfo parseTongjiInfo(JSONObject object){
        // Starts as null so that an object with none of the six keys gives null.
        TongjiModeInfo tongjiModeInfo = null;
        try{

            if(object != null){
                if(object.has("mid") || object.has("pid") || object.has("dmid") || object.has("vid") || object.has("jid") || object.has("rm")){
                    tongjiModeInfo = new TongjiModeInfo();
                }
                // Each id is copied only when present, so a created object may still have null
                // fields. The dmid key is stored in the did field.
                if(object.has("mid")){
                    tongjiModeInfo.mid = object.getString("mid");
                }
                if(object.has("pid")){
                    tongjiModeInfo.pid = object.getString("pid");
                }
                if(object.has("dmid")){
                    tongjiModeInfo.did = object.getString("dmid");
                }
                if(object.has("vid")){
                    tongjiModeInfo.vid = object.getString("vid");
                }
                if(object.has("jid")){
                    tongjiModeInfo.jid = object.getString("jid");
                }
                if(object.has("rm")){
                    tongjiModeInfo.rm = object.getString("rm");
                }

            }
        }catch (Exception e) {
            // A read error drops any partly filled object and returns null.
            e.printStackTrace();
            tongjiModeInfo = null;
        }
        return tongjiModeInfo;
    }


    /**
     * Checks the top-level code of every reply from postSignedRequest and decides what the caller
     * gets. Empty, unparsable or code-less replies give null, and so does a login-invalid code. An
     * expired token gives the reply of a retried request. Every other code returns the original
     * text.
     */
    private static String handleApiResponse(String response, String url, JSONObject requestInfo){
        if(!TextUtils.isEmpty(response)){
            try {
                JSONObject object = new JSONObject(response);
                if(object.has("code")){
                    int code = object.getInt("code");
                    switch (code) {
                        // the login is no longer valid: stop the services and drop the saved login
                        case 217:
                        // Both background services are stopped before the login is cleared. The
                        // cleared config is saved at once, so the stored login is gone for the
                        // next start too.
                        case 216:
                            Main.getInstance().stopPushService();
                            Main.getInstance().stopChatMsgMonitor();
                            Configure.clearLoginInfo();
                            Configure.saveConfig(Main.getInstance().getContext());
                            return null;
                        // 205 means the access token expired. With initFlag clear,
                        // refreshTokenAndRetry fetches a new token and re-posts the same url and
                        // parameters, and its result replaces this reply.
                        case 205:
                            PLog.out("jdoe", "token 过期");
                            if(!initFlag){
                                PLog.out("jdoe", "更新token");
                                return refreshTokenAndRetry(url, requestInfo);
                            }else{
                                // After a refresh, up to three rounds wait 3 seconds each and
                                // re-post. Example: the first 205 moves counter 0 to 1 and the
                                // second to 2. The third sets counter to 3, which resets counter
                                // to 0 and initFlag to false before its re-post, so a further 205
                                // refreshes again.
                                if(counter < 3){
                                    PLog.out("jdoe", "等待重试");
                                    counter ++;
                                    // The sleep blocks the calling thread for 3 seconds per round.
                                    Thread.sleep(3000);
                                    if(counter == 3){
                                        initFlag = false;
                                        counter = 0;
                                        PLog.out("jdoe", "重置refreshingToken");
                                    }
                                    // The re-post goes back through postSignedRequest, so its
                                    // reply comes here again. The recursion ends when a reply is
                                    // not 205 or the rounds are used up.
                                    return postSignedRequest(url, requestInfo);
                                }
                            }
                            // no retries left: the original response is returned
                        default:
                            return response;
                    }
                }
            } catch (Exception e) {
                // An unparsable reply is printed and ends in the null return below.
                e.printStackTrace();
            }
        }
        // Empty text gives null, and so does any reply without a code key.
        return null;
    }


    /**
     * Sends one signed request. It fills in user_id, location_id and access_token from Configure
     * unless the caller set them, and signs the parameters. It then wraps them with app and device
     * fields into one JSON string, posts it, logs the reply and passes it through
     * handleApiResponse.
     */
    private static String postSignedRequest(String url, JSONObject requestInfo){
        String appName = "demo_app_android";
        JSONObject mainOb = new JSONObject();

        try {
            // A null parameter object is replaced by a new one. A caller's object is changed in
            // place, and the same object is reused when handleApiResponse or refreshTokenAndRetry
            // re-posts it.
            if(requestInfo == null){
                requestInfo = new JSONObject();
            }
            // Keys already present are kept. This lets refreshTokenAndRetry put a new access_token
            // into params and have it sent unchanged.
            if(!requestInfo.has("user_id"))
                requestInfo.put("user_id", Configure.getLoginUid());

            if(!requestInfo.has("location_id"))
                requestInfo.put("location_id", Configure.getLocationId());

            if(!requestInfo.has("access_token"))
                requestInfo.put("access_token", Configure.getLoginToken());

            // the sign code is a slice of the md5 of the salted parameters
            String sign_enc = "demo" + "_" + requestInfo.toString() + "_" + "app";
            // For a 32-character hex digest, substring(5, length - 8) is substring(5, 24). It
            // drops the first five and last eight characters and keeps 19.
            String encryptStr = Utils.md5sum(sign_enc);
            encryptStr = encryptStr.substring(5, encryptStr.length() - 8);
            // The signature covers only the param object. Version, time, app name, device id and
            // the other wrapper fields are outside it.
            mainOb.put("version", Utils.getAppVersion(Main.getInstance().getContext()));
            mainOb.put("os_type", "android");
            // ctime is in milliseconds, unlike the token expiry, which refreshTokenAndRetry
            // compares in seconds.
            mainOb.put("ctime", System.currentTimeMillis());
            mainOb.put("app_name", appName);
            mainOb.put("is_enc", 0);
            mainOb.put("imei", Utils.get_machine_imei());
            mainOb.put("sign_code", encryptStr);
            mainOb.put("param", requestInfo);
        } catch (Exception e) {
            // A failure while building the envelope is only printed; the request is still sent
            // with whatever mainOb holds.
            e.printStackTrace();
        }

        String valueSign = mainOb.toString();
        ArrayList<Pair<String, String>> httpFiles = new ArrayList<Pair<String, String>>();
        // The whole envelope travels as one form field named req.
        Pair<String, String> paramJson = new Pair<String, String>("req", valueSign);
        httpFiles.add(paramJson);
        PLog.out("jdoe", "发送参数    url--" + url);
        HttpExecutor httpExecutor = new HttpExecutor();
        // A null reply from openUrl2 skips both logging and handling and is returned as null.
        String response = httpExecutor.openUrl2(url, "POST", httpFiles, null, null, null);
        PLog.out("jdoe", "返回--url " + url + ":");
        if(response != null){
            // log the response in chunks of 3072 characters
            for(int i = 0;i*1024*3 < response.length(); i++){
                // Example: a 7000-character reply is logged as characters 0 to 3072, then 3072 to
                // 6144, then the last 856 characters from 6144.
                if((i+1)*1024*3<response.length()){
                    PLog.out("jdoe", response.substring(i*1024*3, (i+1)*1024*3));
                }else{
                    PLog.out("jdoe", response.substring(i*1024*3));
                }
            }
        }
        if(response != null){
            // handleApiResponse may replace the reply with null or with the reply of a retried
            // request, so the caller only ever sees the final result.
            response = handleApiResponse(response, url, requestInfo);
        }
        return response;
    }


    private static ArrayList<BannerInfo> parseBanners(JSONQuery[] bannerJQs){
        // Returns null for a null array. Each entry gives one BannerInfo with title as descr, img
        // as imageUrl and an optional link.
        if(bannerJQs == null){
            return null;
        }
        // The capacity is set to the entry count, which the list reaches exactly.
        ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>(bannerJQs.length);
        for(JSONQuery item : bannerJQs){
            BannerInfo info = new BannerInfo();
            info.descr = item.getString("title");
            info.imageUrl = item.getString("img");
            String link = item.getString("url");
            if(link != null && link.length() > 0){
                info.link = Link.parseUrl(link);
            }
            banners.add(info);
        }
        return banners;
    }


    private static void parseCategoryAuth(JSONQuery query, CategoryAuthInfo info){
        // Fills the shared parts of a category auth page in place: common input items, a service
        // picture group and a certificate picture group. A null query leaves info untouched.
        if(query != null){
            JSONQuery[] commonItemJQs = query.getJSONQueryArray("common");
            if(commonItemJQs != null){
                ArrayList<InputItemInfo> commonItems = new ArrayList<InputItemInfo>();
                for(JSONQuery itemQ : commonItemJQs){
                    InputItemInfo inputItem = parseInputItem(itemQ);
                    commonItems.add(inputItem);
                }
                info.mCommonItems = commonItems;
            }

            JSONQuery uploadJQ = query.getJSONQuery("upload");
            if(uploadJQ != null){
                PageDataInfo.CoverAndWorksInfo mWorks = new PageDataInfo.CoverAndWorksInfo();
                // Each uploaded picture URL is read by index. A failing entry is stored as null so
                // positions keep matching the array.
                JSONArray picUrlJAs = uploadJQ.getJSONArray("service_img");
                if(picUrlJAs != null){
                    String picUrlStr = null;
                    ArrayList<String> picUrls = new ArrayList<String>();
                    for(int i=0; i<picUrlJAs.length(); i++){
                        try {
                            picUrlStr = picUrlJAs.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            picUrlStr = null;
                        }
                        picUrls.add(picUrlStr);
                    }
                    mWorks.picUrl = picUrls;
                }
                mWorks.postPicUrl = uploadJQ.getString("post_service");
                mWorks.postPicUrlWifi = uploadJQ.getString("post_service_wifi");
                // service_num and service_min give the upper and lower picture counts for the
                // group, and service_size its size limit.
                mWorks.picSize = uploadJQ.getInt("service_size");
                mWorks.picNum = uploadJQ.getInt("service_num");
                mWorks.picTips = uploadJQ.getString("service_tips");
                mWorks.title = uploadJQ.getString("service_title");
                mWorks.picMinNum = uploadJQ.getInt("service_min");
                mWorks.uploadWorkTips = uploadJQ.getString("service_notice");
                info.mWorks = mWorks;
            }

            // certificate mirrors upload with cert_ keys and fills mCertImgs; either block may be
            // absent on its own.
            JSONQuery certJQ = query.getJSONQuery("certificate");
            if(certJQ != null ){
                PageDataInfo.CoverAndWorksInfo mCertImgs = new PageDataInfo.CoverAndWorksInfo();
                JSONArray certJAs = certJQ.getJSONArray("cert_img");
                if(certJAs != null){
                    String certUrl = null;
                    ArrayList<String> certUrls = new ArrayList<String>();
                    for(int i=0; i<certJAs.length(); i++){
                        try {
                            certUrl = certJAs.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            certUrl = null;
                        }
                        certUrls.add(certUrl);
                    }
                    mCertImgs.picUrl = certUrls;
                }
                mCertImgs.postPicUrl = certJQ.getString("post_cert");
                mCertImgs.postPicUrlWifi = certJQ.getString("post_cert_wifi");
                mCertImgs.picSize = certJQ.getInt("cert_size");
                mCertImgs.picNum = certJQ.getInt("cert_num");
                mCertImgs.picTips = certJQ.getString("cert_tips");
                mCertImgs.title = certJQ.getString("cert_title");
                mCertImgs.picMinNum = certJQ.getInt("cert_min");
                mCertImgs.uploadWorkTips = certJQ.getString("cert_notice");
                info.mCertImgs = mCertImgs;
            }
        }
    }


    /**
     * add black user.
     */
    public static boolean addBlackUser(JSONObject object){
        // Picks the wifi or mobile endpoint and returns true only when isResultOk finds code 200
        // and a data.result of exactly OK.
        String url = Utils.isWifi() ? "http://wifi.api.example/mobile_app/user/set_blacklist.php" : setBlacklistUrl;
        String response = postSignedRequest(url, object);
        return isResultOk(response);
    }


    private static PageDataInfo.ShareInfo parseShareInfo(JSONQuery shareQuery){
        // Copies share texts, image, link, QR code url, user id and the special title and content.
        // A null node gives null.
        PageDataInfo.ShareInfo shareInfo = null;
        if(shareQuery != null){
            shareInfo = new PageDataInfo.ShareInfo();
            shareInfo.title = shareQuery.getString("title");
            shareInfo.content = shareQuery.getString("content");
            shareInfo.imgurl = shareQuery.getString("img");
            shareInfo.linkurl = shareQuery.getString("url");
            shareInfo.qrcodeUrl = shareQuery.getString("qrcodeurl");
            shareInfo.sinaContent = shareQuery.getString("sina_content");
            shareInfo.uid = shareQuery.getString("userid");
            shareInfo.pageTitle = shareQuery.getString("special_title");
            shareInfo.welfareStr = shareQuery.getString("special_content");
        }
        return shareInfo;
    }


    private static ArrayList<LocationInfo> parseLocationList(String response){

        // Returns null for empty text or a non-200 code. data is a JSON array string of
        // location_id and name pairs.
        if(!TextUtils.isEmpty(response)){
            ArrayList<LocationInfo> listLocation = new ArrayList<LocationInfo>();
            try {
                JSONObject object = new JSONObject(response);
                if(object.has("code")){
                    if(object.getInt("code") != 200){
                        return null;
                    }
                    if(object.has("data")){
                        String data = object.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            // Each entry becomes a LocationInfo. A missing key leaves that field
                            // null, while the entry is still added.
                            JSONArray list = new JSONArray(data);

                            for(int i = 0; i < list.length(); i++){
                                JSONObject locationObject = (JSONObject)list.opt(i);
                                LocationInfo mLocationInfo = new LocationInfo();
                                if(locationObject.has("location_id")){
                                    mLocationInfo.LocationId = locationObject.getString("location_id");
                                }

                                if(locationObject.has("name")){
                                    mLocationInfo.name = locationObject.getString("name");
                                }

                                listLocation.add(mLocationInfo);
                            }

                            // A reply with a code but no usable data returns the empty list. A
                            // parse error returns the entries read so far.
                            return listLocation;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listLocation;
        }
        return null;
    }


    private static ArrayList<PageDataInfo.Property> parseProperties(JSONQuery[] propertyJQs){
        // Returns null for a null or empty array, so callers receive either null or a non-empty
        // list.
        if(propertyJQs == null || propertyJQs.length <= 0){
            return null;
        }
        ArrayList<PageDataInfo.Property> properties = new ArrayList<PageDataInfo.Property>();
        for(JSONQuery query : propertyJQs){
            PageDataInfo.Property property = new PageDataInfo.Property();
            property.icon = query.getString("image");
            property.title = query.getString("title");
            // The bwh values are read from a nested value object: height, weight, cup size and the
            // combined bwh string.
            JSONQuery bwhQ = query.getJSONQuery("bwh");
            if(bwhQ != null){
                PageDataInfo.Figure figure = new PageDataInfo.Figure();
                figure.height = bwhQ.getString("value.m_height");
                figure.weight = bwhQ.getString("value.m_weight");
                figure.cup_size = bwhQ.getString("value.m_cups");
                figure.bwh_size = bwhQ.getString("value.m_bwh");
                property.mFigure = figure;
            }
            // Description rows become title and value pairs; an empty array leaves mDescription
            // null.
            JSONQuery[] descriptionJQs = query.getJSONQueryArray("description");
            if(descriptionJQs != null && descriptionJQs.length > 0){
                ArrayList<PageDataInfo.TextIntroCtro> descrs = new ArrayList<PageDataInfo.TextIntroCtro>();
                for(JSONQuery item : descriptionJQs){
                    PageDataInfo.TextIntroCtro descr = new PageDataInfo.TextIntroCtro();
                    descr.key = item.getString("title");
                    descr.value = item.getString("value");
                    descrs.add(descr);
                }
                property.mDescription = descrs;
            }
            properties.add(property);
        }
        return properties;
    }


    public static boolean baiduTondjiSwtich(JSONObject object){
        // Posts to the behaviour statistics endpoint. Returns true only when the reply has code
        // 200 and the flag it reads under data equals 1; an empty or refused reply gives false.
        String mfBaiduTongjiKey = Utils.isWifi()?"http://wifi.api.example/mobile_app/merchant/statistic_behavior.php":"http://api.example/mobile_app/merchant/statistic_behavior.php";
        String response = postSignedRequest(mfBaiduTongjiKey, object);
        if(!TextUtils.isEmpty(response)){
            JSONQuery query = new JSONQuery(response);
            int code = query.getInt("code");
            if(code == 200){
                return query.getInt("data.baidu_tongji") == 1;
            }
        }
        return false;
    }


    private static PageDataInfo.TextIntroCtro parseTextIntro(JSONQuery query){
        // Builds one key, value and unit row. A null node gives null.
        PageDataInfo.TextIntroCtro info = null;
        if(query != null){
            info = new PageDataInfo.TextIntroCtro();
            info.key = query.getString("title");
            info.value = query.getString("value");
            info.unit = query.getString("unit");
            String link = query.getString("link");
            // The link falls back to request when link is missing or empty, so either key can
            // carry the target.
            if(link == null || link.length() <= 0){
                link = query.getString("request");
            }
            if(link != null && link.length() > 0){
                info.link = Link.parseUrl(link);
            }

        }
        return info;
    }


    private static LocationInfo parseLocationInfo(String response){
        // Parses the GPS lookup reply. Returns null for empty text, empty data or a non-200 code,
        // and also for a parse error before the object is made.
        if(!TextUtils.isEmpty(response)){
            LocationInfo mLocationInfo = null;
            try {
                JSONObject mJSONObject = new JSONObject(response);
                if (mJSONObject.has("code") && (mJSONObject.getInt("code") == 200)) {
                    if (mJSONObject.has("data")) {
                        String data = mJSONObject.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            return null;
                        }
                        // data.location_id is itself an object holding location_id and city, so
                        // the id key appears twice on the path.
                        JSONObject dataJSONObject = new JSONObject(data);
                        if (dataJSONObject.has("location_id")) {
                            String locationIdStr = dataJSONObject.getString("location_id");
                            if (!TextUtils.isEmpty(locationIdStr)) {
                                JSONObject locationIdJSONObject = new JSONObject(locationIdStr);
                                // The LocationInfo exists once that inner object parses. city
                                // becomes name, and a missing key leaves its field null.
                                mLocationInfo = new LocationInfo();
                                if(locationIdJSONObject.has("location_id")){
                                    mLocationInfo.LocationId = locationIdJSONObject.getString("location_id");
                                }
                                if(locationIdJSONObject.has("city")){
                                    mLocationInfo.name = locationIdJSONObject.getString("city");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mLocationInfo;
        }
        return null;
    }

    
    private static ArrayList parseActivityPartItems(JSONQuery[] urlStrsQua) {
        // Returns null for a null or empty array. Each entry goes through parseActivityPart, which
        // returns a part for every non-null entry.
        ArrayList items = null;
        if (urlStrsQua != null && urlStrsQua.length > 0) {
            items = new ArrayList();
            for (JSONQuery s : urlStrsQua) {
                items.add(parseActivityPart(s));
            }
        }
        return items;
    }


    public static PageDataInfo.ResultMessage changeOrderPrice(JSONObject param) {
        // Returns null for an empty reply. Otherwise it gives a ResultMessage holding data.result
        // and data.message, left default when code is not 200.
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/trade_change_price.php"
                    : "http://api.shop.example/mobile_app/merchant/trade_change_price.php";
        String jsonString = postSignedRequest(url, param);
        PageDataInfo.ResultMessage resultMessage = null;
        if (!TextUtils.isEmpty(jsonString)) {
            resultMessage = new PageDataInfo.ResultMessage();
            JSONQuery jsonQua = new JSONQuery(jsonString);
            int code = jsonQua.getInt("code");
            if (code == 200) {
                resultMessage.code = jsonQua.getInt("data.result");
                resultMessage.msg = jsonQua.getString("data.message");
            }
        }
        return resultMessage;
    }


    public static ChatPermissionInfo checkChatPermission(String toUserId) {
            // Sends the target user id with the saved token and user id. When no config is saved,
            // only to_user_id is set here, and postSignedRequest then fills the login fields from
            // Configure.
            String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/user/check_chat_pass.php"
                            : "http://api.shop.example/mobile_app/user/check_chat_pass.php";

            JSONObject param = new JSONObject();
            try {
                    ConfigInfo config = Configure.getConfigInfo(false);
                    if (config != null) {
                            param.put("access_token", config.strToken);
                            param.put("user_id", Configure.getLoginUid());
                    }
                    param.put("to_user_id", String.valueOf(toUserId));
            } catch (Exception e) {
                    e.printStackTrace();
            }

            String resultJson = postSignedRequest(url, param);

            // A null reply gives null; this includes a reply that handleApiResponse cleared after
            // a login-invalid code.
            if (resultJson != null) {
                    ChatPermissionInfo result = parseChatPermission(resultJson);
                    return result;
            }

            return null;
    }


    // 验证手机验证码
    public static PageDataInfo.ResultMessage checkVerityCode(JSONObject param) {
        // Verifies the phone code. decodeResultMessage reads msg or message and code or result
        // from data.
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/verify_phone_code.php"
                    : "http://api.shop.example/mobile_app/merchant/verify_phone_code.php";
        String jsonString = postSignedRequest(url, param);
        return decodeResultMessage(jsonString);
    }


    private static ChatPermissionInfo parseChatPermission(String resultJson) {
        // Returns an object only when code is 200 and data is present; otherwise null.
        ChatPermissionInfo info = null;
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                JSONObject resultObj = new JSONObject(resultJson);
                if (resultObj.has("code") && resultObj.getInt("code") == 200) {
                    if (resultObj.has("data")) {
                        info = new ChatPermissionInfo();
                        String data = resultObj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataObj = new JSONObject(data);
                            if (dataObj.has("is_pass")) {
                                String pass = dataObj.getString("is_pass");
                                if (!TextUtils.isEmpty(pass)) {
                                    // Only the exact text no denies. Any other non-empty value
                                    // allows, and a missing or empty is_pass leaves isPass at
                                    // false.
                                    info.isPass = pass.equals("no") ? false : true;
                                }
                            }
                            if (dataObj.has("tips")) {
                                info.tips = dataObj.getString("tips");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return info;
    }

    
    
    private static InputItemInfo parseInputItem(JSONQuery jsonQua) {
        // Maps one server form item to InputItemInfo. It reads the type, choice and input modes,
        // the texts, limits, the required flag and an optional help link. A null node gives null.
        InputItemInfo info = null;
        if (jsonQua != null) {
            info = new InputItemInfo();
            info.itemType = jsonQua.getInt("type");
            info.id = jsonQua.getString("id");
            info.title = jsonQua.getString("title");
            info.descrip = jsonQua.getString("description");
            info.value = jsonQua.getString("value");
            // option_value is stored as key, while value holds the item's current content.
            info.key = jsonQua.getString("option_value");
            info.choiceType = jsonQua.getInt("choice_type");
            info.inputType = jsonQua.getInt("input_type");
            info.hintText = jsonQua.getString("hint");
            info.unit = jsonQua.getString("unit");
            info.maxChoice = jsonQua.getInt("choice_num");
            info.showPartLine = jsonQua.getBoolean("item_split");
            info.intputLength = jsonQua.getInt("max_length");
            info.tips = jsonQua.getString("tips");
            info.requiredField = jsonQua.getBoolean("input_required");// 是否是必填项
            info.inputPageHintText = jsonQua.getString("input_hint");
            String linkStr = jsonQua.getString("qa_link");
            if (linkStr != null && linkStr.length() > 0)
                info.link = Link.parseUrl(linkStr);

            // options are parsed by this same method, so a choice can hold nested choices of the
            // same shape. An empty array leaves options null.
            JSONQuery[] itemsJsonQua = jsonQua.getJSONQueryArray("options");
            if (itemsJsonQua != null && itemsJsonQua.length > 0) {
                ArrayList subItems = new ArrayList();
                for (JSONQuery itemJsonQua : itemsJsonQua) {
                    InputItemInfo item = parseInputItem(itemJsonQua);
                    if (item != null)
                        subItems.add(item);
                }
                info.options = subItems;
            }
        }
        return info;
    }

    


    private static ArrayList parseTextIntroList(JSONQuery[] list) {
        // Returns null for a null array. Null entries are skipped, so the list may be shorter than
        // the array.
        ArrayList infos = null;
        if (list != null) {
            infos = new ArrayList();
            PageDataInfo.TextIntroCtro info = null;
            for (JSONQuery l : list) {
                info = parseTextIntro(l);
                if (info != null)
                    infos.add(info);
            }
        }
        return infos;
    }


    public static PageDataInfo.IndexPageInfo decodeIndexPageInfo(String jsonString) {
        // Parses the index page, either from a live reply or from the cached file. Empty text
        // gives null, and a non-200 code gives an empty IndexPageInfo.
        PageDataInfo.IndexPageInfo info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new PageDataInfo.IndexPageInfo();
            JSONQuery jsonQua = new JSONQuery(jsonString);
            int code = jsonQua.getInt("code");
            if (code == 200) {
                info = new PageDataInfo.IndexPageInfo();
                JSONQuery dataJsonQua = jsonQua.getJSONQuery("data");
                if (dataJsonQua != null) {
                    JSONQuery userJsonQua = dataJsonQua.getJSONQuery("user");
                    if (userJsonQua != null) {
                        // The user block becomes an MQTTChatUser whose userInfoUrl keeps the raw
                        // request string rather than a parsed Link.
                        MQTTChatUser user = new MQTTChatUser();
                        user.id = userJsonQua.getString("user_id");
                        user.icon = userJsonQua.getString("avatar");
                        user.name = userJsonQua.getString("name");
                        user.userInfoUrl = userJsonQua.getString("request");
                        
                        info.mUserInfo = user;
                        info.editTxt = userJsonQua.getString("value");
                        // parseColor turns the color text into an opaque ARGB int and falls back
                        // to white for a missing value.
                        info.color = parseColor(userJsonQua.getString("color"));
                        info.levelIcon = userJsonQua.getString("level");
                    }
                    // board and notice share the banner format and both go through parseBanners,
                    // which returns null only for a null array.
                    JSONQuery[] board = dataJsonQua.getJSONQueryArray("board");
                    if (board != null) {
                        info.mBannerInfos = parseBanners(board);
                    }
                    JSONQuery[] words = dataJsonQua.getJSONQueryArray("notice");
                    if (words != null) {
                        info.mWordsInfos = parseBanners(words);
                    }
                    JSONQuery[] panels = dataJsonQua.getJSONQueryArray("panels");
                    if (panels != null) {
                        ArrayList items = new ArrayList();
                        for (JSONQuery p : panels) {
                            PageDataInfo.IndexPageItem item = new PageDataInfo.IndexPageItem();
                            // Each panel keeps its statistics ids, title, text color, normal and
                            // pressed small icons, and link.
                            item.mTongjiInfo = parseTongjiInfo(p);
                            item.text = p.getString("title");
                            item.textColor = parseColor(p.getString("text_col"));
                            // default.small and press.small are dotted paths into nested icon
                            // objects, one for each state.
                            item.mIcon = p.getString("default.small");
                            item.mPressIcon = p.getString("press.small");
                            String linkStr = p.getString("url");
                            if (linkStr != null && linkStr.length() > 0) {
                                item.mLink = Link.parseUrl(linkStr);
                            }
                            items.add(item);
                        }
                        info.mItems = items;
                    }
                    // auth is optional. Its request becomes a link only when non-empty.
                    JSONQuery authQua = dataJsonQua.getJSONQuery("auth");
                    if (authQua != null) {
                        PageDataInfo.IndexAuthInfo authInfo = new PageDataInfo.IndexAuthInfo();
                        authInfo.color = parseColor(authQua.getString("color"));
                        authInfo.desc = authQua.getString("desc");
                        authInfo.image = authQua.getString("image");
                        authInfo.isShow = authQua.getBoolean("is_show");
                        authInfo.status = authQua.getInt("status");
                        authInfo.value = authQua.getString("value");
                        authInfo.title = authQua.getString("title");
                        String linkStr = authQua.getString("request");
                        if (linkStr != null && linkStr.length() > 0) {
                            authInfo.mLink = Link.parseUrl(linkStr);
                        }
                        info.mIndexAuthInfo = authInfo;
                    }

                }
            }
        }
        return info;
    }


    public static PageDataInfo.LoginInfo decodeLoginResult(final String jsonString) {
        // Also used for register and reset replies. Returns null for empty text or a 200 reply
        // without data; otherwise a LoginInfo.
        PageDataInfo.LoginInfo info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new PageDataInfo.LoginInfo();
            try {
                JSONObject resultObj = new JSONObject(jsonString);
                if (resultObj.has("code")) {
                    int code = resultObj.getInt("code");
                    if (code == 200) {
                        if (resultObj.has("data")) {
                            String data = resultObj.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObj = new JSONObject(data);
                                if (dataObj.has("msg"))
                                    info.msg = dataObj.getString("msg");
                                if (dataObj.has("code"))
                                    info.code = dataObj.getInt("code");
                                // Token, expiry, refresh token, user id, nickname, location, role
                                // and icon are read only when the inner code is 1. Other codes
                                // keep just msg and code.
                                if (info.code == 1) {
                                    if (dataObj.has("app_access_token"))
                                        info.token = dataObj.getString("app_access_token");
                                    if (dataObj.has("app_expire_time"))
                                        info.tokenExp = dataObj.getString("app_expire_time");
                                    if (dataObj.has("refresh_token"))
                                        info.refreshToken = dataObj.getString("refresh_token");
                                    if (dataObj.has("user_id"))
                                        info.userId = dataObj.getString("user_id");
                                    if (dataObj.has("nickname"))
                                        info.nickname = dataObj.getString("nickname");
                                    if (dataObj.has("location_id"))
                                        info.locationId = dataObj.getString("location_id");
                                    if (dataObj.has("role"))
                                        info.role = dataObj.getString("role");
                                    if (dataObj.has("user_icon"))
                                        info.icon = dataObj.getString("user_icon");
                                }
                            }
                        } else {
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }


    public static PageDataInfo.ResultMessage decodeResultMessage(final String jsonString) {
        // Generic decoder for many post calls. Returns null for empty text or a 200 reply without
        // data. Other replies give a ResultMessage, left default when code is not 200 or parsing
        // fails.
        PageDataInfo.ResultMessage info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new PageDataInfo.ResultMessage();
            try {
                JSONObject resultObj = new JSONObject(jsonString);
                if (resultObj.has("code")) {
                    int code = resultObj.getInt("code");
                    if (code == 200) {
                        if (resultObj.has("data")) {
                            String data = resultObj.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObj = new JSONObject(data);
                                // The text comes from msg, falling back to message. The code comes
                                // from code, falling back to result. This covers both reply
                                // layouts used by the endpoints in this class.
                                if (dataObj.has("msg")) {
                                    info.msg = dataObj.getString("msg");
                                } else if (dataObj.has("message")) {
                                    info.msg = dataObj.getString("message");
                                }

                                if (dataObj.has("code"))
                                    info.code = dataObj.getInt("code");
                                else if (dataObj.has("result"))
                                    info.code = dataObj.getInt("result");

                                if (dataObj.has("url"))
                                    info.link = Link.parseUrl(dataObj.getString("url"));
                            }
                        } else {
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }


    private static PageDataInfo.CoverAndWorksInfo parseCoverAndWorks(JSONQuery jsonQua) {

        // A null node gives null.
        PageDataInfo.CoverAndWorksInfo info = null;

        if (jsonQua != null) {
            info = new PageDataInfo.CoverAndWorksInfo();
            JSONQuery[] coverList = jsonQua.getJSONQueryArray("cover");

            if (coverList != null) {

                ArrayList cover = new ArrayList();
                ArrayList covers = new ArrayList();
                CoverAndWorkItem.WorkInfo workInfo;

                // Builds two lists in the same order. picUrl holds only the URLs, and workInfos
                // holds the same URLs with their is_cover flag, so index i refers to one picture
                // in both.
                for (JSONQuery jsonQua2 : coverList) {

                    workInfo = new CoverAndWorkItem.WorkInfo();
                    workInfo.url = jsonQua2.getString("value");
                    workInfo.isCover = jsonQua2.getBoolean("is_cover");
                    covers.add(workInfo);
                    cover.add(jsonQua2.getString("value"));

                }
                info.picUrl = cover;
                info.workInfos = covers;
            }
            // post_cover and post_cover_wifi are the upload addresses for mobile data and wifi.
            // cover_num and cover_min bound the picture count.
            info.postPicUrl = jsonQua.getString("post_cover");
            info.postPicUrlWifi = jsonQua.getString("post_cover_wifi");// wifi路径
            info.picSize = jsonQua.getInt("cover_size");
            info.picNum = jsonQua.getInt("cover_num");
            info.picMinNum = jsonQua.getInt("cover_min");// 需要上传的最低数量
            info.picTips = jsonQua.getString("cover_tips");// 照片提示
            info.uploadWorkTips = jsonQua.getString("cover_notice");
        }
        return info;

    }


    // 解析标签搜索接口的数据
    private static ServiceUtils.SearchTagInfo parseSearchTag(final String jsonString) {
        // Empty text gives null, and a 200 reply without data also gives null. Any other non-empty
        // reply gives a SearchTagInfo, empty unless code is 200.
        SearchTagInfo info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new SearchTagInfo();
            JSONObject dObj;
            JSONObject jObj;

            try {
                jObj = new JSONObject(jsonString);
                if (jObj.has("code")) {
                    int code = jObj.getInt("code");
                    if (code == 200) {
                        if (jObj.has("data")) {
                            String daString = jObj.getString("data");
                            if (!TextUtils.isEmpty(daString)) {
                                dObj = new JSONObject(daString);
                                TongjiModeInfo T = parseTongjiInfo(dObj);
                                info.mTongjiInfo = T;
                                if (dObj.has("tag_list")) {
                                    ArrayList list = new ArrayList();
                                    daString = dObj.getString("tag_list");
                                    if (!TextUtils.isEmpty(daString)) {
                                        JSONArray array = new JSONArray(daString);

                                        // Each tag becomes a StyleItemInfo with only name set;
                                        // styleId and the link keep their defaults.
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = (JSONObject) array.opt(i);
                                            StyleItemInfo item = new StyleItemInfo();
                                            if (object.has("tag"))
                                                item.name = object.getString("tag");
                                            list.add(item);
                                        }

                                        info.mStyleItems = list;
                                    }
                                }
                                // tag_num becomes totalPageNum.
                                if (dObj.has("tag_num"))
                                    info.totalPageNum = dObj.getInt("tag_num");
                                if (dObj.has("template"))

                                    ;
                            }
                        } else {
                            return null;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return info;
    }

    
    private static ArrayList parseChatServiceItems(JSONQuery[] array) {
        // Recursive: each entry's items become its mSubItems in the same way, building a menu
        // tree. A null or empty array gives null.
        ArrayList items = null;
        if(array != null && array.length > 0) {
            items = new ArrayList();
            for(JSONQuery qua : array) {
                PageDataInfo.ChatServiceItemInfo item = new PageDataInfo.ChatServiceItemInfo();
                item.title = qua.getString("title");
                // The value key holds the link string, parsed only when non-empty.
                String linkStr = qua.getString("value");
                if(linkStr != null && linkStr.length() > 0)
                    item.mLink = Link.parseUrl(linkStr);
                
                JSONQuery[] subItemQua = qua.getJSONQueryArray("items");
                if(subItemQua != null && subItemQua.length > 0)
                    item.mSubItems = parseChatServiceItems(subItemQua);
                
                items.add(item);
            }
        }
        
        return items;
    }

    
    private static IntroDetailInfo parseIntroDetail(JSONQuery jsonQua) {
        // Reads the rich-text detail fields and returns null for a null node.
        IntroDetailInfo info = null;
        if(jsonQua != null) {
            info = new IntroDetailInfo();
            info.detailStr = jsonQua.getString("contents");
            info.postUrl = jsonQua.getString("post_pic");
            info.postUrlWifi = jsonQua.getString("post_pic_wifi");
            info.picSize = jsonQua.getInt("pic_size");
            info.maxImageCount = jsonQua.getInt("pic_num");
            info.tips = jsonQua.getString("contents_tips");
            info.hintString = jsonQua.getString("hint");
            // The stored detail string is converted by changeUBBdataToJSONStr into JSONStr, so the
            // object holds both forms.
            info.JSONStr = IntroDetailInfo.changeUBBdataToJSONStr(info.detailStr);
        }
        return info;
    }

    
    
    private static ArrayList parsePendingMsgs(String jsonStr) {
        // Returns null for empty text and an empty list for a non-200 code. Otherwise each
        // data.list entry gives one PendingMsgInfo with its messages.
        ArrayList list = null;
        if(!TextUtils.isEmpty(jsonStr)) {
            list = new ArrayList();
            JSONQuery qua = new JSONQuery(jsonStr);
            int code = qua.getInt("code");
            if(code == 200) {
                JSONQuery[] dataQua = qua.getJSONQueryArray("data.list");
                if(dataQua != null) {
                    for(JSONQuery query : dataQua) {
                        PendingMsgInfo info = new PendingMsgInfo();
                        info.userId = query.getString("user_id");
                        info.title = query.getString("title");
                        JSONQuery[] msgListQua = query.getJSONQueryArray("msg_list");
                        if(msgListQua != null) {
                            ArrayList msgsList = new ArrayList();
                            for(JSONQuery msgQua : msgListQua) {
                                PendingMsg msg = new PendingMsg();
                                msg.desc = msgQua.getString("str");
                                msg.status = msgQua.getString("status");
                                // PendingMsg starts with a new Link, which is replaced here only
                                // when url is non-empty.
                                String linkStr = msgQua.getString("url");
                                if(linkStr != null && linkStr.length() > 0)
                                    msg.link = Link.parseUrl(linkStr);
                                msgsList.add(msg);
                            }
                            info.pendingMsgs = msgsList;
                        }
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    
    private static GoodsACTEditInfo.ActInputItemInfo parseActInputItem(JSONQuery jsonQua) {
        // Like parseInputItem but for an activity part. It has no description, input-page hint or
        // help link, and its choices and prices sit under an items object. A null node gives null.
        GoodsACTEditInfo.ActInputItemInfo info = null;
        if (jsonQua != null) {
            info = new GoodsACTEditInfo.ActInputItemInfo();
            info.itemType = jsonQua.getInt("type");
            info.id = jsonQua.getString("id");
            info.title = jsonQua.getString("title");
            info.value = jsonQua.getString("value");
            info.key = jsonQua.getString("option_value");
            info.choiceType = jsonQua.getInt("choice_type");
            info.inputType = jsonQua.getInt("input_type");
            info.hintText = jsonQua.getString("hint");
            info.unit = jsonQua.getString("unit");
            info.maxChoice = jsonQua.getInt("choice_num");
            info.showPartLine = jsonQua.getBoolean("item_split");
            info.intputLength = jsonQua.getInt("max_length");
            info.tips = jsonQua.getString("tips");
            info.requiredField = jsonQua.getBoolean("input_required");// 是否是必填项
            JSONQuery itemsQua = jsonQua.getJSONQuery("items");
            if (itemsQua != null) {
                 // The part's own choices come from items.options and are parsed with
                 // parseInputItem.
                 JSONQuery[] itemsJsonQua = itemsQua.getJSONQueryArray("options");
                 if(itemsJsonQua != null && itemsJsonQua.length > 0) {
                     ArrayList subItems = new ArrayList();
                     for (JSONQuery itemJsonQua : itemsJsonQua) {
                         InputItemInfo item = parseInputItem(itemJsonQua);
                         if (item != null)
                             subItems.add(item);
                     }
                     info.options = subItems;
                 }
                    
                 // standard.prices are the part's price options and standard.price_package is the
                 // template for a new price; price_max caps their number.
                 itemsJsonQua = itemsQua.getJSONQueryArray("standard.prices");
                 if(itemsJsonQua != null && itemsJsonQua.length > 0) {
                     ArrayList subItems = new ArrayList();
                     for (JSONQuery itemJsonQua : itemsJsonQua) {
                         InputItemInfo item = parseInputItem(itemJsonQua);
                         if (item != null)
                             subItems.add(item);
                     }
                     info.priceOptions = subItems;
                 }
                 
                 JSONQuery defaultPrice = itemsQua.getJSONQuery("standard.price_package");
                 if(defaultPrice != null) {
                     InputItemInfo item = parseInputItem(defaultPrice);
                     info.mDefaultPrice = item;
                 }
                 info.maxPriceNum = itemsQua.getInt("standard.price_max");
            }
        }
        return info;
    }

    
    private static ArrayList parseFollowUserIds(String jsonStr) {
        // Returns the user ids from data.list. Null for empty text, a non-200 code, empty data or
        // any parse error. A reply without a code key gives an empty list.
        ArrayList ids = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                ids = new ArrayList();
                JSONObject jObj = new JSONObject(jsonStr);
                if (jObj.has("code")) {
                    int code = jObj.getInt("code");
                    if (code == 200) {
                        if (jObj.has("data")) {
                            String data = jObj.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObj = new JSONObject(data);
                                if (dataObj.has("list")) {
                                    String list = dataObj.getString("list");
                                    if (!TextUtils.isEmpty(list)) {
                                        JSONArray followObjList = new JSONArray(list);
                                        for (int i = 0; i < followObjList.length(); i++) {
                                            JSONObject user = (JSONObject) followObjList.opt(i);

                                            // Entries without user_id are skipped, so the list can
                                            // be shorter than the array.
                                            if (user.has("user_id"))
                                                ids.add(user.getString("user_id"));
                                        }
                                    }
                                }
                            } else {
                                return null;
                            }
                        }
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ids = null;
        }

        return ids;
    }


    public static PageDataInfo.ACTOderListPage getACTOrderListInfo(JSONObject parama) {
        // Fetches one activity's order list and parses it with parseOrderListPage, which is null
        // only for an empty reply.
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/trade_event_order_list.php"
                : "http://api.shop.example/mobile_app/merchant/trade_event_order_list.php";
        String resultJson = postSignedRequest(url, parama);
        PageDataInfo.ACTOderListPage info = parseOrderListPage(resultJson);
        return info;
    }


    public static PageDataInfo.AttendUserPageInfo getACTAttendUserList(JSONObject params) {
        // Fetches the roster. parseAttendUserPage returns null unless code is 200.
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/sell_services_roster.php"
                : "http://api.shop.example/mobile_app/merchant/sell_services_roster.php";
        String resultJson = postSignedRequest(url, params);
        PageDataInfo.AttendUserPageInfo info = parseAttendUserPage(resultJson);
        return info;
    }


    public static PageDataInfo.ACTTradeListInfo getACTTradeListInfo(JSONObject params) {
        // Fetches the activity trade list. parseTradeList2 returns null unless code is 200.
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/trade_event_list.php"
                : "http://api.shop.example/mobile_app/merchant/trade_event_list.php";
        String resultJson = postSignedRequest(url, params);
        PageDataInfo.ACTTradeListInfo info = parseTradeList2(resultJson);
        return info;
    }

	
	
	
    
    
	public static AddressEditInfo getAddressEditInfoInit(JSONObject json) {
		// The mobile-data address is the default and the wifi one replaces it when Utils.isWifi()
		// is true; the other getters below follow this pattern.
		String addressEditUrl = "http://app.service.example/mobile_app/merchant/user/address_init.php";
		if (Utils.isWifi()) {
			addressEditUrl = "http://app-wifi.service.example/mobile_app/merchant/user/address_init.php";
		}
		
		return parseAddressEdit(postSignedRequest(addressEditUrl, json));
	}


	public static AddressManagerPageInfo getAddressList(JSONObject json) {
		// Returns the parsed address list page, or null only when the reply is empty.
		String addressListUrl = "http://app.service.example/mobile_app/merchant/user/address_list.php";

		if (Utils.isWifi()) {
			addressListUrl = "http://app-wifi.service.example/mobile_app/merchant/user/address_list.php";
		}
		
		return parseAddressManager(postSignedRequest(addressListUrl, json));
	}



	public static ChooseTypePage getAuthCenterInfo(JSONObject json) {
		// Fetches the auth category page and saves the raw reply to the auth-center cache file
		// when non-empty, then parses it. The file is written before parsing, so a non-200 reply
		// is cached as well.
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
		// Parses the last saved reply. A missing file gives null, because getFileJson returns null
		// and parseChooseTypePage rejects empty text.
		String json = getFileJson(authCenterCacheFile);
		return parseChooseTypePage(json);
	}

	public static TextIntroCtro getAuthInfo(JSONObject json){
		// Identity card lookup over HTTPS with no wifi variant.
		String authUrl = "https://pay.service.example/mall/get_identity_card.php";
		return parseIdCardInfo(postSignedRequest(authUrl, json));
	}

	
	public static AuthStatusPageInfo getAuthStatusInfo(JSONObject json) {
		// Returns null unless the reply has code 200, as parseAuthStatusPage requires.
		String authStatusUrl = "http://app.service.example/mobile_app/merchant/seller_auth_notice.php";
		if (Utils.isWifi()) {
			authStatusUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_auth_notice.php";
		}
		
		return parseAuthStatusPage(postSignedRequest(authStatusUrl, json));
	}


	public static String getBalance(JSONObject json) {
		// Returns data.balance as text. Null when the reply is empty, not 200, missing data or
		// unparsable.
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
		// Starts from the wifi address and switches to the mobile one when not on wifi.
		// parseFollowUsers expects data to be a JSON array of users.
		String url = userFollowWifiUrl;
		if (!Utils.isWifi()) 
			url = "http://app.service.example/mobile_app/user/get_user_follow.php";
		
		return parseFollowUsers(postSignedRequest(url, json));
	}


	public static ArrayList getBlackList() {
		// Builds its own token and user id from the saved config. The blacklisted ids are returned
		// through parseFollowUserIds, so a refused reply gives null.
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
		// Parses the buyer home page; a non-200 reply gives an empty page.
		String busyHomePageUrl = "http://app.service.example/mobile_app/merchant/buyer_user.php";

		if (Utils.isWifi()) {
			busyHomePageUrl = "http://app-wifi.service.example/mobile_app/merchant/buyer_user.php";
		}
		
		BuyerHomePageInfo buyerHomePageInfo = parseBuyerHomePage(postSignedRequest(busyHomePageUrl, json));
		return buyerHomePageInfo;
	}


	public static CategoryAuthInfo getCategoryAuthInfo(JSONObject json) {
		// Returns the category auth form with any nested album sub-pages.
		String categoryAuthUrl = "http://app.service.example/mobile_app/merchant/seller_services_auth_init.php";

		if (Utils.isWifi()) {
			categoryAuthUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_services_auth_init.php";
		}
		
		return parseCategoryAuth(postSignedRequest(categoryAuthUrl, json));
	}



	public static ChatServiceInfo getChatServiceInfo(JSONObject json) {
		// Same fetch, cache and parse sequence as getAuthCenterInfo, using the chat-service cache
		// file.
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
		// Parses the cached chat service menu; a missing file gives null.
		String json = getFileJson(chatServiceCacheFile);
		return parseChatService(json);
	}


	public static ChooseTypePage getChooseGoodsType(JSONObject json) {
		// Fetches the goods type choices and caches them in the goods-type file before parsing.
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
		// Reads the goods-type cache file with the same parser as the live call.
		String json = getFileJson(goodsTypeCacheFile);
		return parseChooseTypePage(json);
	}


	public static PublishClassifyInfo getClassifyInfo(JSONObject json) {
		// Fetches the publish categories and caches them in the classify file before parsing.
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
		// Reads the classify cache file; a missing file gives null.
		String json = getFileJson(classifyCacheFile);
		return parsePublishClassify(json);
	}


	public static CommentPageInfo getCommentPageInfo(JSONObject json) {
		// Parses the seller's comment list; a non-200 reply gives an empty page.
		String commentPageUrl = "http://app.service.example/mobile_app/merchant/seller_appraise.php";
		if (Utils.isWifi()) {
			commentPageUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_appraise.php";
		}
		return parseCommentPage(postSignedRequest(commentPageUrl, json));
	}


	public static CompanyAuthInfo getCompanyAuthInfo(JSONObject json) {
		// Parses the company auth form with its bank, contact and license parts.
		String companyAuthUrl = "http://app.service.example/mobile_app/merchant/seller_base_auth_init.php";
		if (Utils.isWifi()) {
			companyAuthUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_base_auth_init.php";
		}
		
		return parseCompanyAuth(postSignedRequest(companyAuthUrl, json));
	}



	
	public static CouponPageInfo getCouponListInfo(JSONObject json) {
		// The coupon list is parsed by parseCouponPage, which returns null for empty text or a
		// non-200 code.
		String couponListUrl = "http://app.service.example/mobile_app/merchant/service/voucher_list.php";
		if (Utils.isWifi()) {
		}
		return parseCouponPage(postSignedRequest(couponListUrl, json));
	}


	// ---- the per-kind goods edit forms (model, other, studio, food, train, makeup, photo, activity):
	// each init answers data {goods_id, common:{item by the key its page posts}, cover:{cover,
	// post_cover, post_cover_wifi, cover_size, cover_tips}, detail:{contents, post_pic, ...}, ...};
	// the item's choices are its "options"; each edit posts the page's form and answers a result.

	private static String editFormUrl(String name) {
		// Builds a per-kind form endpoint from the host chosen by Utils.isWifi(), the fixed
		// merchant service path, the name and .php. Example: model_init gives the model_init.php
		// script on the chosen host.
		return (Utils.isWifi() ? "http://api-wifi.example" : "http://api.example") + "/mobile_app/merchant/service/" + name + ".php";
	}

	private static JSONQuery editFormData(String response) {
		// Returns the data node of a 200 reply, or null for empty text, another code or a missing
		// data node. Each per-kind getter returns null in those cases.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		JSONQuery query = new JSONQuery(response);
		return query.getInt("code") == 200 ? query.getJSONQuery("data") : null;
	}

	private static ArrayList<InputItemInfo> parseEditItems(JSONQuery[] array) {
		// Never returns null: a missing array gives an empty list, and null items are skipped.
		ArrayList<InputItemInfo> items = new ArrayList<InputItemInfo>();
		if (array != null) {
			for (JSONQuery q : array) {
				InputItemInfo item = parseInputItem(q);
				if (item != null) {
					items.add(item);
				}
			}
		}
		return items;
	}

	/** The single cover of a per-kind form: {cover, post_cover, post_cover_wifi, cover_size, cover_tips}. */
	private static PageDataInfo.CoverAndWorksInfo parseEditCover(JSONQuery q) {
		// Never returns null. A missing cover url becomes an empty string, while the other fields
		// keep their defaults.
		PageDataInfo.CoverAndWorksInfo info = new PageDataInfo.CoverAndWorksInfo();
		if (q != null) {
			info.coverImg = q.getString("cover");
			info.postCoverUrl = q.getString("post_cover");
			info.postCoverUrlWifi = q.getString("post_cover_wifi");
			info.coverSize = q.getInt("cover_size");
			info.coverTips = q.getString("cover_tips");
			info.title = q.getString("cover_title");
		}
		if (info.coverImg == null) {
			info.coverImg = "";
		}
		return info;
	}

	/** A pictures list of a per-kind form: {photos:[url], post_photos, post_photos_wifi, photos_size, photos_num, photos_min, photos_tips, photos_title}. */
	private static PageDataInfo.CoverAndWorksInfo parseEditPhotos(JSONQuery q) {
		// picUrl is always a list. optString gives an empty string for an entry that is not a
		// string.
		PageDataInfo.CoverAndWorksInfo info = new PageDataInfo.CoverAndWorksInfo();
		info.picUrl = new ArrayList();
		if (q != null) {
			JSONArray array = q.getJSONArray("photos");
			for (int i = 0; array != null && i < array.length(); i++) {
				info.picUrl.add(array.optString(i));
			}
			info.postPicUrl = q.getString("post_photos");
			info.postPicUrlWifi = q.getString("post_photos_wifi");
			info.picSize = q.getInt("photos_size");
			info.picNum = q.getInt("photos_num");
			info.picMinNum = q.getInt("photos_min");
			info.picTips = q.getString("photos_tips");
			info.title = q.getString("photos_title");
		}
		return info;
	}

	/** One group of a two-level choice: {key, items:[item]}. */
	private static TierChoicePage.ChoiceOptionInfo parseEditOption(JSONQuery q) {
		// A null node gives null; otherwise the group key and its items, the items list never
		// null.
		if (q == null) {
			return null;
		}
		TierChoicePage.ChoiceOptionInfo info = new TierChoicePage.ChoiceOptionInfo();
		info.key = q.getString("key");
		info.mItems = parseEditItems(q.getJSONQueryArray("items"));
		return info;
	}

	private static ArrayList<TierChoicePage.ChoiceOptionInfo> parseEditOptions(JSONQuery[] array) {
		// Never returns null; each group becomes one ChoiceOptionInfo in server order.
		ArrayList<TierChoicePage.ChoiceOptionInfo> list = new ArrayList<TierChoicePage.ChoiceOptionInfo>();
		if (array != null) {
			for (JSONQuery q : array) {
				list.add(parseEditOption(q));
			}
		}
		return list;
	}

	/** A two-level choice: {left:[item], options:[{key, items}]}. */
	private static TierChoicePage.ChoicePageInfo parseEditTier(JSONQuery q) {
		// A missing tier block gives null. Otherwise both the left list and the option groups are
		// non-null lists.
		if (q == null) {
			return null;
		}
		TierChoicePage.ChoicePageInfo info = new TierChoicePage.ChoicePageInfo();
		info.mLeftItems = parseEditItems(q.getJSONQueryArray("left"));
		info.mOptios = parseEditOptions(q.getJSONQueryArray("options"));
		return info;
	}

	private static ArrayList<InputItemInfo> optionsOf(InputItemInfo item) {
		// Returns the item's own options list, not a copy, so edits reach the item. A missing item
		// or options give a new empty list.
		return item != null && item.options != null ? item.options : new ArrayList<InputItemInfo>();
	}

	public static EditModelInfo getEditModelInfo(JSONObject params) {
		// Builds the model form. The style item and each of its options carry a style_type, and
		// each standard block carries one too. Standards and style options share those values.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("model_init"), params));
		if (data == null) {
			return null;
		}
		EditModelInfo info = new EditModelInfo();
		info.mGoodsId = data.getString("goods_id");
		JSONQuery style = data.getJSONQuery("common.style_name");
		info.mGoodsStyle = new EditModelInfo.StyleInfo120(parseInputItem(style));
		// A missing style block gives a StyleInfo120 built from null with style type 0, and an
		// empty option list.
		info.mGoodsStyle.styleType = style != null ? style.getInt("style_type") : 0;
		info.mStyleOptions = new ArrayList<EditModelInfo.StyleInfo120>();
		JSONQuery[] styles = style != null ? style.getJSONQueryArray("options") : null;
		for (int i = 0; styles != null && i < styles.length; i++) {
			EditModelInfo.StyleInfo120 option = new EditModelInfo.StyleInfo120(parseInputItem(styles[i]));
			option.styleType = styles[i].getInt("style_type");
			info.mStyleOptions.add(option);
		}
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		// The standerd and standerd_title keys are read exactly as spelled by the server.
		info.mStanderdTitle = data.getString("standerd_title");
		info.mStarderdInfos = new ArrayList<EditModelInfo.StanderdInfo120>();
		JSONQuery[] standards = data.getJSONQueryArray("standerd");
		for (int i = 0; standards != null && i < standards.length; i++) {
			EditModelInfo.StanderdInfo120 standard = new EditModelInfo.StanderdInfo120();
			standard.styleType = standards[i].getInt("style_type");
			standard.mItems = parseEditItems(standards[i].getJSONQueryArray("items"));
			info.mStarderdInfos.add(standard);
		}
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		info.mDetailInfo = parseIntroDetail(data.getJSONQuery("detail"));
		return info;
	}

	public static ResultMessage postEditModelInfo(JSONObject params) {
		// Posts the filled form to model_edit and decodes result and message with
		// decodeResultMessage.
		return decodeResultMessage(postSignedRequest(editFormUrl("model_edit"), params));
	}

	public static EditOtherInfo getEditOtherInit(JSONObject params) {
		// Builds the other-goods form. The options of type and classify are copied out with
		// optionsOf, which gives empty lists when absent.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("other_init"), params));
		if (data == null) {
			return null;
		}
		EditOtherInfo info = new EditOtherInfo();
		info.mGoodsId = data.getString("goods_id");
		info.mGoodsStyle = parseInputItem(data.getJSONQuery("common.type"));
		info.mGoodsOptions = optionsOf(info.mGoodsStyle);
		info.mOtherTips = parseInputItem(data.getJSONQuery("common.other_tags"));
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		info.mStyle = parseInputItem(data.getJSONQuery("common.classify"));
		info.mStyleOptions = optionsOf(info.mStyle);
		info.mPrice = parseInputItem(data.getJSONQuery("common.prices"));
		info.mRefund = parseInputItem(data.getJSONQuery("common.refund"));
		info.mAttention = parseInputItem(data.getJSONQuery("common.attention"));
		// The property groups become two-level choice options through parseEditOptions.
		info.mTypeChoiceItems = parseEditOptions(data.getJSONQueryArray("property"));
		info.mStanderdTitle = data.getString("standerd_title");
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		info.mDetailInfo = parseIntroDetail(data.getJSONQuery("detail"));
		return info;
	}

	public static ResultMessage postEditOtherInfo(JSONObject params) {
		// Posts the other-goods form and returns the decoded result.
		return decodeResultMessage(postSignedRequest(editFormUrl("other_edit"), params));
	}

	public static EditStudioInfo getEditStudioInit(JSONObject params) {
		// Builds the studio form with location, address, space, background and light items.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("studio_init"), params));
		if (data == null) {
			return null;
		}
		EditStudioInfo info = new EditStudioInfo();
		info.mGoodsId = data.getString("goods_id");
		info.mGoodsStyle = parseInputItem(data.getJSONQuery("common.type"));
		info.mGoodsOptions = optionsOf(info.mGoodsStyle);
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		info.mLocation = parseInputItem(data.getJSONQuery("common.location_id"));
		info.mAddress = parseInputItem(data.getJSONQuery("common.addr"));
		info.mUseSpace = parseInputItem(data.getJSONQuery("common.area"));
		info.mBackGroundType = parseInputItem(data.getJSONQuery("common.background"));
		info.mBackGroundTypeOptions = optionsOf(info.mBackGroundType);
		info.mLight = parseInputItem(data.getJSONQuery("common.light"));
		info.mStanderdTitle = data.getString("standerd_title");
		info.mStarderdInfos = parseEditOption(data.getJSONQuery("standerd"));
		// A missing standerd block is replaced by an empty ChoiceOptionInfo, so mStarderdInfos and
		// its items are never null here.
		if (info.mStarderdInfos == null) {
			info.mStarderdInfos = new TierChoicePage.ChoiceOptionInfo();
			info.mStarderdInfos.mItems = new ArrayList();
		}
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		info.mDetailInfo = parseIntroDetail(data.getJSONQuery("detail"));
		return info;
	}

	public static ResultMessage postEditStudioInfo(JSONObject params) {
		// Posts the studio form and returns the decoded result.
		return decodeResultMessage(postSignedRequest(editFormUrl("studio_edit"), params));
	}

	public static EditFoodInfo getEditFoodInit(JSONObject params) {
		// Builds the food form. It has a package list from standerd, a template from package, a
		// package title and cap, a cover, a guide picture group and the rich text.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("food_init"), params));
		if (data == null) {
			return null;
		}
		EditFoodInfo info = new EditFoodInfo();
		info.mGoodsId = data.getString("goods_id");
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		info.mGoodsStyle = parseInputItem(data.getJSONQuery("common.cooking"));
		info.mGoodsOptions = optionsOf(info.mGoodsStyle);
		info.mMenus = parseInputItem(data.getJSONQuery("common.menu"));
		info.mRestName = parseInputItem(data.getJSONQuery("common.name"));
		info.mAddress = parseInputItem(data.getJSONQuery("common.address"));
		info.mEnvironment = parseInputItem(data.getJSONQuery("common.environment"));
		info.mEnvirOptions = optionsOf(info.mEnvironment);
		info.mLocation = parseInputItem(data.getJSONQuery("common.location_id"));
		info.mPhoneNum = parseInputItem(data.getJSONQuery("common.tel"));
		info.mGuide = parseInputItem(data.getJSONQuery("common.nav_way"));
		info.mRequest = parseInputItem(data.getJSONQuery("common.request"));
		info.mRemark = parseInputItem(data.getJSONQuery("common.remark"));
		info.mRecommend = parseInputItem(data.getJSONQuery("common.recommend"));
		info.mSellPackage = parseEditItems(data.getJSONQueryArray("standerd"));
		info.mDefultPackageInfo = parseInputItem(data.getJSONQuery("package"));
		info.mPackageTitle = data.getString("package_title");
		info.maxPackageNum = data.getInt("package_max");
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		// The guide pictures use the photos_ key layout read by parseEditPhotos.
		info.mGuideImg = parseEditPhotos(data.getJSONQuery("guide"));
		info.mDetailInfo = parseIntroDetail(data.getJSONQuery("detail"));
		return info;
	}

	public static ResultMessage postEditFoodInfo(JSONObject params) {
		// Posts the food form and returns the decoded result.
		return decodeResultMessage(postSignedRequest(editFormUrl("food_edit"), params));
	}

	public static EditTrainInfo getEditTrainInit(JSONObject params) {
		// Builds the training form. The training type uses a two-level tier from train_types, and
		// the schedule items sit under choice rather than common.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("train_init"), params));
		if (data == null) {
			return null;
		}
		EditTrainInfo info = new EditTrainInfo();
		info.mGoodsId = data.getString("goods_id");
		info.mGoodsStyle = parseInputItem(data.getJSONQuery("common.train_type"));
		info.mGoodsOptions = parseEditTier(data.getJSONQuery("train_types"));
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		info.mLessonTarget = parseInputItem(data.getJSONQuery("common.lesson_target"));
		info.mLessonPoints = parseInputItem(data.getJSONQuery("common.lesson_points"));
		info.mLessonOutline = parseInputItem(data.getJSONQuery("common.lesson_outline"));
		info.mLessonForms = parseInputItem(data.getJSONQuery("common.lesson_forms"));
		info.mLessonFormsOpts = optionsOf(info.mLessonForms);
		info.mLessonGive = parseInputItem(data.getJSONQuery("common.lesson_give"));
		info.mLessonGiveOpts = optionsOf(info.mLessonGive);
		info.mLessonAddress = parseInputItem(data.getJSONQuery("common.lesson_addr"));
		info.mLessonRecruit = parseInputItem(data.getJSONQuery("common.lesson_recruit"));
		info.mLessonFee = parseInputItem(data.getJSONQuery("common.lesson_fee"));
		info.mRemark = parseInputItem(data.getJSONQuery("common.remark"));
		info.mTags = parseInputItem(data.getJSONQuery("common.train_tags"));
		info.mOtherTips = parseInputItem(data.getJSONQuery("common.other_tags"));
		info.mShowRange = parseInputItem(data.getJSONQuery("common.location_id"));
		info.mDeadLine = parseInputItem(data.getJSONQuery("common.enter_deadline"));
		info.mLessonBegins = parseInputItem(data.getJSONQuery("choice.lesson_begins"));
		info.mLessonTime = parseInputItem(data.getJSONQuery("choice.lesson_time"));
		info.mLessonPeriod = parseInputItem(data.getJSONQuery("choice.lesson_period"));
		info.mLessonQuantity = parseInputItem(data.getJSONQuery("choice.lesson_quantity"));
		info.mLessonDuration = parseInputItem(data.getJSONQuery("choice.lesson_duration"));
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		info.mDetailInfo = parseIntroDetail(data.getJSONQuery("detail"));
		return info;
	}

	public static ResultMessage postEditTrainInfo(JSONObject params) {
		// Posts the training form and returns the decoded result.
		return decodeResultMessage(postSignedRequest(editFormUrl("train_edit"), params));
	}

	public static EditMakeupInfo getEditMakeupInit(JSONObject params) {
		// Builds the makeup form. Unlike the studio form, a missing standerd block leaves
		// mStarderdInfos null.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("makeup_init"), params));
		if (data == null) {
			return null;
		}
		EditMakeupInfo info = new EditMakeupInfo();
		info.mGoodsId = data.getString("goods_id");
		info.mGoodsStyle = parseInputItem(data.getJSONQuery("common.type"));
		info.mGoodsOptions = optionsOf(info.mGoodsStyle);
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		info.mToiletry = parseInputItem(data.getJSONQuery("common.toiletry"));
		info.mTime = parseInputItem(data.getJSONQuery("common.time"));
		info.mLocation = parseInputItem(data.getJSONQuery("common.location_id"));
		info.mStanderdTitle = data.getString("standerd_title");
		info.mStarderdInfos = parseEditOption(data.getJSONQuery("standerd"));
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		info.mDetailInfo = parseIntroDetail(data.getJSONQuery("detail"));
		return info;
	}

	public static ResultMessage postEditMakeupInfo(JSONObject params) {
		// Posts the makeup form and returns the decoded result.
		return decodeResultMessage(postSignedRequest(editFormUrl("makeup_edit"), params));
	}

	public static EditPhotoInfo getEditPhotoInit(JSONObject params) {
		// Builds the photo form. Three package tiers come from package.normal, package.originality
		// and package.customization, and the showcase pictures go to mWorks. No detail block is
		// read.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("photo_init"), params));
		if (data == null) {
			return null;
		}
		EditPhotoInfo info = new EditPhotoInfo();
		info.mGoodsId = data.getString("goods_id");
		info.mGoodsStyle = parseInputItem(data.getJSONQuery("common.style"));
		info.mGoodsOptions = parseEditTier(data.getJSONQuery("style_options"));
		info.mTags = parseInputItem(data.getJSONQuery("common.tags"));
		info.mTagOptions = optionsOf(info.mTags);
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		info.mAddress = parseInputItem(data.getJSONQuery("common.address"));
		info.mDescription = parseInputItem(data.getJSONQuery("common.description"));
		info.mNormalPackage = parseInputItem(data.getJSONQuery("package.normal"));
		info.mSimplifyPackage = parseInputItem(data.getJSONQuery("package.originality"));
		info.mVIPPackage = parseInputItem(data.getJSONQuery("package.customization"));
		info.mPackageTitle = data.getString("package_title");
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		info.mWorks = parseEditPhotos(data.getJSONQuery("showcase"));
		return info;
	}

	public static ResultMessage postEditPhotoInfo(JSONObject params) {
		// Posts the photo form and returns the decoded result.
		return decodeResultMessage(postSignedRequest(editFormUrl("photo_edit"), params));
	}

	public static EditActivityInfo getEditActivityInit(JSONObject params) {
		// Builds the event form. contact and showing are optional. When present, leads use
		// parseInputItem and parts use parseActInputItem, with package as the template and
		// package_max as the cap.
		JSONQuery data = editFormData(postSignedRequest(editFormUrl("event_init"), params));
		if (data == null) {
			return null;
		}
		EditActivityInfo info = new EditActivityInfo();
		info.mGoodsId = data.getString("goods_id");
		info.mGoodsName = parseInputItem(data.getJSONQuery("common.titles"));
		info.mGoodsStyle = parseInputItem(data.getJSONQuery("common.type"));
		info.mGoodsOptions = optionsOf(info.mGoodsStyle);
		info.mSubStyle = parseInputItem(data.getJSONQuery("common.sub_type"));
		info.mAttendLocation = parseInputItem(data.getJSONQuery("common.location_id"));
		info.mLocation = parseInputItem(data.getJSONQuery("common.region"));
		info.mGPS = parseInputItem(data.getJSONQuery("common.lng_lat"));
		info.mAddress = parseInputItem(data.getJSONQuery("common.address"));
		info.mAttention = parseInputItem(data.getJSONQuery("common.attention"));
		JSONQuery contact = data.getJSONQuery("contact");
		if (contact != null) {
			info.mLeadsTitle = contact.getString("title");
			info.maxLeadNum = contact.getInt("package_max");
			info.mDefultLead = parseInputItem(contact.getJSONQuery("package"));
			info.mLeads = parseEditItems(contact.getJSONQueryArray("custom"));
		}
		JSONQuery showing = data.getJSONQuery("showing");
		if (showing != null) {
			info.mPartTitle = showing.getString("title");
			info.maxPartNum = showing.getInt("package_max");
			info.mActPartDefault = parseActInputItem(showing.getJSONQuery("package"));
			JSONQuery[] parts = showing.getJSONQueryArray("custom");
			for (int i = 0; parts != null && i < parts.length; i++) {
				// Parts are appended to the list info already holds, one per custom entry.
				info.mActParts.add(parseActInputItem(parts[i]));
			}
		}
		info.mCover = parseEditCover(data.getJSONQuery("cover"));
		info.mDetailInfo = parseIntroDetail(data.getJSONQuery("detail"));
		return info;
	}

	public static ResultMessage postEditActivityInfo(JSONObject params) {
		// Posts the event form and returns the decoded result.
		return decodeResultMessage(postSignedRequest(editFormUrl("event_edit"), params));
	}


	public static GoodsACTEditInfo getEditActivityInitFix(JSONObject json) {
		// Fetches the activity form from the service activity_init script and parses it with
		// parseGoodsActEdit. postEditActivityInfoFix submits the same form.
		String activityEditUrl = "http://app.service.example/mobile_app/merchant/service/activity_init.php";
		if (Utils.isWifi()) {
			activityEditUrl = "http://app-wifi.service.example/mobile_app/merchant/service/activity_init.php";
		}
		
		return parseGoodsActEdit(postSignedRequest(activityEditUrl, json));
	}


	public static EditUserInfo getEditPageInfo(JSONObject json) {
		// Fetches the profile edit page, saves it to the edit-user cache file when non-empty, then
		// parses it with parseEditUserInfo.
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
		// The same directory is built in saveJsonToFile, so both must keep this path in step. It
		// is created if missing before reading.
		String dir = Utils.getSdcardPath() + "/YYSeller/local/pagecache";
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String filename = dir + "/" + fileName;
		try {
			{
				// Reads in 10 KB blocks into a growing buffer until end of file. The bytes are
				// decoded with the platform default charset, as saveJsonToFile encodes them.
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
		// Stays null when the file is missing or any read fails, so callers treat null as no
		// cache.
		return fileJson;
	}


	public static ArrayList getFollowUsers(JSONObject json) {
		// Starts from the wifi address and switches to the mobile constant when not on wifi.
		// Parsed by parseFollowUsers.
		String url = "http://app-wifi.service.example/mobile_app/user/get_user_by_follow.php";
		if (!Utils.isWifi()) 
			url = userByFollowUrl;
		
		return parseFollowUsers(postSignedRequest(url, json));
	}


	public static ArrayList getFriendList(JSONObject params) {
		// Returns null for an empty reply or a non-200 code, and an empty list when data is empty.
		// A parse error returns the users read so far.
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
						// The icon comes from the iconv key; each field is read only when present.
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
		// Returns three slots: date_total in 0, follow_total in 1 and last_time in 2. An empty
		// reply gives an array of nulls, and a non-200 code or empty data gives null.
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
		// Parses the general goods edit form; any non-empty reply gives an object.
		String editInfoUrl = "http://app.service.example/mobile_app/merchant/service/info_init.php";
		if (Utils.isWifi()) {
			editInfoUrl = "http://app-wifi.service.example/mobile_app/merchant/service/info_init.php";
		}
		
		return parseGoodsEdit(postSignedRequest(editInfoUrl, json));
	}


	public static GoodsListInfo getGoodsListInfo(JSONObject json) {
		// Returns the seller's goods list; a non-200 reply gives an empty object.
		String goodsListUrl    = "http://app.service.example/mobile_app/merchant/sell_services_list.php";
		if (Utils.isWifi()) {
			goodsListUrl    = "http://app-wifi.service.example/mobile_app/merchant/sell_services_list.php";
		}
		String post = postSignedRequest(goodsListUrl, json);
		
		GoodsListInfo goodsListInfo = decodeGoodsListInfo(post);
		
		return goodsListInfo;
	}


	public static GoodsPageInfo getGoodsPageInfo(JSONObject json) {
		// Returns the goods detail page; null only for an empty reply.
		String goodsPageUrl    = "http://app.service.example/mobile_app/merchant/sell_services.php";
		if (Utils.isWifi()) {
			goodsPageUrl    = "http://app-wifi.service.example/mobile_app/merchant/sell_services.php";
		}
		String post = postSignedRequest(goodsPageUrl, json);
		
		GoodsPageInfo goodPageInfo = decodeGoodsPageInfo(post);
		
		return goodPageInfo;
	}


	public static String getHomePageDetail(JSONObject json) {
		// Returns data.introduce without checking the code; only a null reply gives null.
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
		// Parses the seller home page; a non-200 reply gives an empty page.
		String homePageUrl = "http://app.service.example/mobile_app/merchant/seller_index.php";
		if (Utils.isWifi()) {
			homePageUrl = "http://app-wifi.service.example/mobile_app/merchant/seller_index.php";
		}
		
		return decodeHomePageInfo(postSignedRequest(homePageUrl, json));
	}


	public static IndexPageInfo getIndexPage(JSONObject json) {
		// Fetches the index page, caches the raw reply when non-empty, then parses it with
		// decodeIndexPageInfo.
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
		// Logs the cached text and parses it like a live reply; a missing file gives null.
		String fileJson = getFileJson(indexPageCacheFile);
		PLog.out("devlog", "缓存返回："+ fileJson);
		IndexPageInfo info = decodeIndexPageInfo(fileJson);
		
		return info;
	}



	public static IntroDetailInfo getIntroDetail(JSONObject json) {
		// Uses the String overload of parseIntroDetail, which returns null unless code is 200 and
		// data exists.
		String detailUrl = "http://app.service.example/mobile_app/merchant/sell_detail_init.php";
		
		if (Utils.isWifi()) {
			detailUrl = "http://app-wifi.service.example/mobile_app/merchant/sell_detail_init.php";
		}
		
		return parseIntroDetail(postSignedRequest(detailUrl, json));
	}



	public static LocationInfo getLocationByGPS(JSONObject json) {
		// Resolves the current position to a location. null for empty, refused or unparsable
		// replies.
		String locationByGPSUrl = "http://app.service.example/mobile_app/event/get_location_by_gps.php";

		if (Utils.isWifi()) {
			locationByGPSUrl = "http://app-wifi.service.example/mobile_app/event/get_location_by_gps.php";
		}
		return parseLocationInfo(postSignedRequest(locationByGPSUrl, json));
	}


	public static ArrayList getLocationList() {
		
		// Sends no parameters of its own; postSignedRequest still adds user_id, location_id and
		// access_token. Any non-null reply is cached, even a refused one.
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
		
		// Parses the cached location list after logging it; a missing file gives null.
		String fileJson = getFileJson(locationCacheFile);
		PLog.out("devlog", "缓存返回："+ fileJson);
		
		return parseLocationList(fileJson);

	}


	public static ArrayList getMsgHistory(JSONObject json) {
		// Returns the chat history as MQTTChatMsg objects, or null for empty, refused or list-less
		// replies.
		String msgHistoryUrl = "http://app.service.example/mobile_app/merchant/msg_list.php";

		if (Utils.isWifi()) {
			msgHistoryUrl = "http://app-wifi.service.example/mobile_app/merchant/msg_list.php";
		}
		return parseChatMessages(postSignedRequest(msgHistoryUrl, json));
	}


	public static MyCenter getMyCenterInfo(JSONObject json) {
		// Fetches the seller center page, caches it when non-empty and parses it.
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
		// Parses the saved center page and logs what is returned; the check below can turn it into
		// null.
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
		// Sends a number code for checking and parses code, msg and the link from data.
		String numCodeUrl      = "http://app.service.example/mobile_app/merchant/verify_code.php";
		if (Utils.isWifi()) {
			numCodeUrl      = "http://app-wifi.service.example/mobile_app/merchant/verify_code.php";
		}
		
		return parseQRCodeInfo(postSignedRequest(numCodeUrl, json));
	}


	public static ArrayList getPendingMsg() {
		// Builds its own token and user id from the saved config; the reply is parsed into pending
		// messages grouped by user.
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
		// Fetches the profession options and caches them before parsing.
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
		// Reads the profession cache file with the same parser as the live call.
		String json = getFileJson(professionCacheFile);
		return parseProfessionOptions(json);
	}




	public static ProfessionInfo getProfessionInitInfo(JSONObject json) {
		// Returns the seller's current professions with their figure and description items.
		String professionUrl = "http://app.service.example/mobile_app/merchant/user/your_profession.php";
		if (Utils.isWifi()) {
			professionUrl = "http://app-wifi.service.example/mobile_app/merchant/user/your_profession.php";
		}
		return parseSellerProfession(postSignedRequest(professionUrl, json));
	}


	public static QRCodePageInfo getQRCodePageInfo(JSONObject json) {
		// Returns the QR code list page; exceptions during parsing are ignored.
		String getQRCodeListUrl = "http://app.service.example/mobile_app/user/get_qrcode_list.php";
		
		if (Utils.isWifi()) {
			getQRCodeListUrl = "http://app-wifi.service.example/mobile_app/user/get_qrcode_list.php";
		}
		
		return parseQRCodePageInfo(postSignedRequest(getQRCodeListUrl, json));
	}


	//用戶核销查询
	public static PageDataInfo.QRCodeInfo getQRcodeParser(JSONObject obj) {
		// Uses the same parser as getNumcodeParser but posts to the code processing endpoint.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/code_processing.php"
				: "http://api.seller-app.example/mobile_app/merchant/code_processing.php";

		String result = postSignedRequest(url,obj);
		return parseQRCodeInfo(result);
	}


	public static PageDataInfo.RefundDetailInfo getRefundDetailInfo(JSONObject obj)
	{
		// Returns the refund detail; any non-empty reply gives an object.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_refunds_info.php"
				: "http://api.seller-app.example/mobile_app/merchant/trade_refunds_info.php";

		String result = postSignedRequest(url,obj);
		return parseRefundDetail(result);
	}


	public static PageDataInfo.ACTOderListPage getRefundList(JSONObject obj) {
		// The refund list uses parseActOrderListPage, which maps refund fields into order entries.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_refunds_list.php"
				: "http://api.seller-app.example/mobile_app/merchant/trade_refunds_list.php";
		String result = postSignedRequest(url,obj);
		return parseActOrderListPage(result);
	}


	//获取搜索标签，并缓存到文件
	public static ServiceUtils.SearchTagInfo getSearchTag(JSONObject obj, String fileName) {
		// A null reply skips both caching and parsing and returns null. A blank fileName falls
		// back to searchtag, giving the file searchtag.json.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/event/search_tag.php" : "http://api.seller-app.example/mobile_app/event/search_tag.php";

		ServiceUtils.SearchTagInfo info = null;
		String result = postSignedRequest(url,obj);
		if (result != null) {
			// Any non-null reply is cached before parsing, including a refused one.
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
		// Uses the same default-name rule as getSearchTag, so both read and write the same file.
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
		// Uses the same init script as getCompanyAuthInfo but parses only the seller part of the
		// form.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/seller_base_auth_init.php" :
				"http://api.seller-app.example/mobile_app/merchant/seller_base_auth_init.php";

		String result = postSignedRequest(url,obj);
		return parseSellerAuth(result);
	}


	//获取售价商品信息
	public static PageDataInfo.TradeDetailInfo getTradeInfo(JSONObject obj)
	{
		// Returns the trade detail; any non-empty reply gives an object.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_info.php" : "http://api.seller-app.example/mobile_app/merchant/trade_info.php";
		String result = postSignedRequest(url,obj);
		return parseTradeDetail(result);
	}


	//获取售价商品列表
	public static PageDataInfo.TradeListPage getTradeListInfo(JSONObject obj) {
		// Returns the trade list; a non-200 reply gives an empty page.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/trade_list.php"
				: "http://api.seller-app.example/mobile_app/merchant/trade_list.php";

		String result = postSignedRequest(url,obj);
		return parseTradeList(result);
	}


	//获取聊天人员数据
	public static ArrayList<MQTTChatUser> getUserInfo(JSONObject obj) {
		// Returns the chat partners, or null unless code is 200 and the list has entries.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/user/get_chatting_user_info.php"
				: "http://api.seller-app.example/mobile_app/user/get_chatting_user_info.php";

		String result = postSignedRequest(url,obj);
		return parseChatUsers(result);
	}


	//获取验证码
	public static PageDataInfo.ResultMessage getVerityCode(JSONObject obj)
	{
		// Requests a phone verification code and decodes the result message.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/sent_verify_code.php"
				: "http://api.seller-app.example/mobile_app/merchant/sent_verify_code.php";

		String result = postSignedRequest(url,obj);

		return decodeResultMessage(result);
	}


	public static PageDataInfo.ZhimaAuthInfo getZhimaAuthInfo(JSONObject obj)
	{
		// HTTPS credit sign request with no wifi variant, parsed by parseZhimaAuth.
		String url = "https://pay.seller-app.example/mall/credit_sign.php";

		String result = postSignedRequest(url,obj);
		return parseZhimaAuth(result);
	}



	public static PageDataInfo.ResultMessage goodsOpreta(JSONObject obj)
	{
		// Performs a goods operation. Returns null for an empty reply and a ResultMessage filled
		// only on code 200.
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
		// Recursive: options become child ClassifyInfo nodes. A null node gives null, and empty
		// options leave options null.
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
		// True only when code is 200 and data.result is the exact text OK. Any other case or parse
		// error gives false.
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
		// A null node gives null. The edit string becomes editLink only when non-empty.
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
		// Returns null for empty text; otherwise a list, empty when code is not 200. data is a
		// JSON array and each id comes from follow_user_id.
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
		// Starts as opaque white, which is returned for null or unparsable text.
		int pixel_color = 0xffffffff;

		try {
			if (color != null) {
				// Any 0x in the text selects hex, and substring(2) drops the first two characters.
				if (color.indexOf("0x") != -1) {
					color = color.substring(2);
					// Example: 0xff8800 becomes ff8800, parsed as hex and then ORed with the alpha
					// bits to 0xffff8800. Decimal 255 gives 0xff0000ff.
					pixel_color = (int) Long.parseLong(color, 16);
				} else {
					pixel_color = (int) Long.parseLong(color, 10);
				}

				// Alpha is forced to ff after any successful parse, so every returned color is
				// opaque.
				pixel_color |= 0xff000000;
			}
		} catch (Exception e) {
		}

		return pixel_color;
	}


	private static TongjiModeInfo parseTongjiInfo(JSONQuery json) {
		// Unwraps the JSONQuery's JSON object and delegates to the JSONObject overload; null in,
		// null out.
		return json != null  ?  parseTongjiInfo(json.mJson) : null ;
	}


	private static EditUserInfo parseEditUserInfo(String content) {
		// Parses the profile edit page. Empty text gives null; any other text gives an
		// EditUserInfo, filled only on code 200.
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

					// The detail fields are read from data itself, so contents and post_pic sit at
					// the top of data rather than under detail.
					userInfo.mDetailInfo = parseIntroDetail(data);

					// 基本信息
					JSONQuery common = data.getJSONQuery("common");
					// The three basic items are parsed only when common exists; each stays null if
					// its key is absent.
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
					// Each property is one profession type with an optional figure block and
					// description items, the same layout parseSellerProfession reads.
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
		// Empty text gives null. Other replies give a QRCodeInfo filled only on code 200 with
		// data.code, data.msg and a Link from data.url.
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
		// HTTPS login. decodeLoginResult yields token fields only when the inner code is 1.
		String url = "https://pay.seller-app.example/mall/login.php";
		String result = postSignedRequest(url,obj);
		return decodeLoginResult(result);
	}


	public static boolean logout(JSONObject obj)
	{
		// True whenever a reply survives handleApiResponse; its content is not examined.
		String url = Utils.isWifi() ? "http://api-wifi.seller-app.example/mobile_app/merchant/logout.php" : "http://api.seller-app.example/mobile_app/merchant/logout.php";
		return postSignedRequest(url, obj) != null;
	}


	private static PageDataInfo.QRCodePageInfo parseQRCodePageInfo(String result){
		// Empty text gives null. Otherwise a page is filled on code 200, and any exception is
		// ignored with the partly filled page returned.
		PageDataInfo.QRCodePageInfo info = null;
		if (!TextUtils.isEmpty(result)) {
			info = new PageDataInfo.QRCodePageInfo();
			try {
				JSONQuery q = new JSONQuery(result);
				int code = q.getInt("code");
				if (200 == code) {
					info.mTongjiInfo = parseTongjiInfo(q.getJSONQuery("data") );
					info.nickname = q.getString("data.nickname") ;
					info.icon = q.getString("data.icon") ;
					info.userId = q.getString("data.user_id") ;
					info.tilte = q.getString("data.title");

					
					// Each list entry is a group with a name, type and time that holds its
					// tickets. Each ticket has a name, a number code and a QR code url.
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


	// Parses the seller home page response
	private static PageDataInfo.HomePageInfo decodeHomePageInfo(String s) {
		// Empty text gives null; otherwise a page, filled only on code 200.
		PageDataInfo.HomePageInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			info = new PageDataInfo.HomePageInfo();
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				info.mTongjiInfo = parseTongjiInfo(query.getJSONQuery("data"));
				JSONQuery jsonQuery = query.getJSONQuery("data");
				if (jsonQuery != null) {
					info.userId = jsonQuery.getString("user_id");
					info.showId = jsonQuery.getString("character");
					info.title = jsonQuery.getString("name");
					info.bgImg = jsonQuery.getString("cover");
					info.icon = jsonQuery.getString("avatar");
					info.location = jsonQuery.getString("location");
					info.intro = jsonQuery.getString("introduce");
					String string = jsonQuery.getString("type_id");
					// type_id is a comma list: 3,7 becomes the string array [3, 7]. A missing key
					// leaves storeType null.
					if (string != null) {
						info.storeType = string.split(",");
					}
					info.levelIcon = jsonQuery.getString("seller_level");
					info.sellerType = jsonQuery.getString("basic_type.type");
					info.sellerTypeStr = jsonQuery.getString("basic_type.title");
					JSONQuery[] jsonQueryArray = jsonQuery.getJSONQueryArray("profession");
					if (jsonQueryArray != null && jsonQueryArray.length > 0) {
						ArrayList<PageDataInfo.TextIntroCtro> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray) {
							PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
							// Profession rows reuse TextIntroCtro: key holds the is_major text,
							// value the name and unit the service count.
							ctro.key = query1.getString("is_major");
							ctro.value = query1.getString("name");
							ctro.unit = query1.getString("service_num");
							String string1 = query1.getString("url");
							if (string1 != null && string1.length() > 0) {
								ctro.link = Link.parseUrl(string1);
							}
							list.add(ctro);
						}
						info.professionItems = list;
					}
					JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("seller_credit");
					if (jsonQuery1 != null) {
						info.creditIcon = jsonQuery1.getString("image");
						info.creditStr = jsonQuery1.getString("title");
						info.creditMore = jsonQuery1.getString("more");
						info.creditScore = jsonQuery1.getInt("score");
					}
					String string1 = jsonQuery.getString("detail");
					if (string1 != null && string1.length() > 0) {
						info.mDetailLink = Link.parseUrl(string1);
					}
					JSONQuery[] jsonQueryArray1 = jsonQuery.getJSONQueryArray("property");
					if (jsonQueryArray1 != null) {
						info.mPropertys = parseProperties(jsonQueryArray1);
					}
					JSONQuery jsonQuery2 = jsonQuery.getJSONQuery("business");
					// business yields the rating title and star value, plus the total-trades row
					// with its link.
					if (jsonQuery2 != null) {
						PageDataInfo.SellerLevel level = new PageDataInfo.SellerLevel();
						level.commentTilte = jsonQuery2.getString("merit.title");
						level.startNum = jsonQuery2.getFloat("merit.value");
						PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
						ctro.key = jsonQuery2.getString("totaltrade.title");
						ctro.value = jsonQuery2.getString("totaltrade.value");
						String string2 = jsonQuery2.getString("totaltrade.request");
						if (string2 != null && string2.length() > 0) {
							ctro.link = Link.parseUrl(string2);
						}
						level.tradeNum = ctro;
						info.mSellerLevel = level;
					}
					// show_items groups goods under a title with a more link. Each showcase entry
					// becomes a GoodsInfo with price, badges and finish flag.
					JSONQuery[] jsonQueryArray2 = jsonQuery.getJSONQueryArray("show_items");
					if (jsonQueryArray2 != null && jsonQueryArray2.length > 0) {
						ArrayList<PageDataInfo.HomePageGoodsItemInfo> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray2) {
							PageDataInfo.HomePageGoodsItemInfo info1 = new PageDataInfo.HomePageGoodsItemInfo();
							info1.googsTitle = query1.getString("showtitle");
							JSONQuery[] jsonQueryArray3 = query1.getJSONQueryArray("showcase");
							if (jsonQueryArray3 != null) {
								ArrayList<PageDataInfo.GoodsInfo> list1 = new ArrayList<>();
								for (JSONQuery query2 : jsonQueryArray3) {
									PageDataInfo.GoodsInfo info2 = new PageDataInfo.GoodsInfo();
									info2.goodsId = query2.getString("goods_id");
									info2.image = query2.getString("pic");
									info2.goodsName = query2.getString("title");
									info2.price = query2.getString("prices");
									info2.isFinish = query2.getBoolean("is_finish");
									String string2 = query2.getString("link");
									if (string2 != null && string2.length() > 0) {
										info2.link = Link.parseUrl(string2);
									}
									info2.saleNum = query2.getString("buy_num");
									info2.discountStr = query2.getString("abate");
									info2.promotionStr = query2.getString("notice");
									info2.promotionIcon = query2.getString("marked");
									info2.iconTxt = query2.getString("sign");
									info2.iconBg = query2.getInt("sign_bg");
									info2.topMark = query2.getString("top_marked");
									list1.add(info2);
								}
								info1.mGoods = list1;
							}
							String string2 = query1.getString("showmore");
							if (string2 != null && string2.length() > 0) {
								info1.GoodsMoreLink = Link.parseUrl(string2);
							}
							list.add(info1);
						}
						info.mGoodsItems = list;
					}
					JSONQuery jsonQuery3 = jsonQuery.getJSONQuery("share");
					if (jsonQuery3 != null) {
						info.mShareInfo = parseShareInfo(jsonQuery3);
					}
				}
			}
		}
		return info;
	}


	// Parses the goods detail page response
	private static PageDataInfo.GoodsPageInfo decodeGoodsPageInfo(String s) {
		// Empty text gives null; otherwise a page, filled only on code 200.
		PageDataInfo.GoodsPageInfo info;
		if (!TextUtils.isEmpty(s)) {
			info = new PageDataInfo.GoodsPageInfo();
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				info.mTongjiInfo = parseTongjiInfo(query.getJSONQuery("data"));
				// The whole reply is decoded again into mResultMsg, reading data msg or message
				// and code or result.
				info.mResultMsg = decodeResultMessage(s);
				JSONQuery jsonQuery = query.getJSONQuery("data");
				if (jsonQuery != null) {
					info.goodsId = jsonQuery.getString("goods_id");
					// is_show 1 means on sale; any other value means off sale.
					info.isOnsell = jsonQuery.getInt("is_show") == 1;
					JSONQuery[] jsonQueryArray = jsonQuery.getJSONQueryArray("preview");
					if (jsonQueryArray != null) {
						info.imgs = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray) {
							ImageStore.ImageInfo info1 = new ImageStore.ImageInfo();
							info1.image = query1.getString("original");
							info1.thumb = query1.getString("thumb");
							info.imgs.add(info1);
						}
					}
					info.typeName = jsonQuery.getString("goods_type.name");
					info.typeNameColor = parseColor(jsonQuery.getString("goods_type.color"));
					String string = jsonQuery.getString("goods_type.link");
					if (string != null && string.length() > 0) {
						info.typeLink = Link.parseUrl(string);
					}
					String string1 = jsonQuery.getString("secure.link");
					if (string1 != null && string1.length() > 0) {
						info.creditLink = Link.parseUrl(string1);
					}
					info.showSellerAuth = jsonQuery.getBoolean("is_authenticated");
					info.name = jsonQuery.getString("title");
					info.priceStr = jsonQuery.getString("prices");
					info.oldPriceStr = jsonQuery.getString("original_prices");
					info.price = jsonQuery.getString("rate");
					info.unit = jsonQuery.getString("unit");
					info.buyNum = jsonQuery.getString("buy_num");
					info.shareSpecial = jsonQuery.getBoolean("share_special");
					JSONQuery[] jsonQueryArray1 = jsonQuery.getJSONQueryArray("prices_list");
					if (jsonQueryArray1 != null) {
						ArrayList<PageDataInfo.GoodsInfo> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray1) {
							PageDataInfo.GoodsInfo info1 = new PageDataInfo.GoodsInfo();
							info1.goodsId = query1.getString("id");
							info1.goodsName = query1.getString("name");
							info1.price = query1.getString("prices");
							info1.unit = query1.getString("unit");
							info1.discountStr = query1.getString("abate");
							info1.promotionIcon = query1.getString("marked");
							list.add(info1);
						}
						info.mGoodsInfos = list;
					}
					info.detailTitle = jsonQuery.getString("promise_title");
					JSONQuery[] jsonQueryArray2 = jsonQuery.getJSONQueryArray("promise");
					if (jsonQueryArray2 != null) {
						ArrayList<PageDataInfo.GoodsDetailTextCtro> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray2) {
							PageDataInfo.GoodsDetailTextCtro ctro = new PageDataInfo.GoodsDetailTextCtro();
							ctro.key = query1.getString("title");
							ctro.value = query1.getString("value");
							ctro.showMap = query1.getBoolean("icon");
							// Each promise row can carry a map position from grid.lng and
							// grid.lat.
							ctro.lon = query1.getDouble("grid.lng");
							ctro.lat = query1.getDouble("grid.lat");
							list.add(ctro);
						}
						info.mDetailIntro = list;
					}
					JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("user");
					if (jsonQuery1 != null) {
						info.userId = jsonQuery1.getString("user_id");
						info.userName = jsonQuery1.getString("name");
						info.userIcon = jsonQuery1.getString("avatar");
						info.location = jsonQuery1.getString("location");
						// The introduce title and value are joined with no separator into one
						// string.
						info.userInroduce = jsonQuery1.getString("introduce.title") + jsonQuery1.getString("introduce.value");
						info.indexContent = jsonQuery1.getString("homepage.title");
						String string2 = jsonQuery1.getString("homepage.request");
						if (string2 != null && string2.length() > 0) {
							info.indexLink = Link.parseUrl(string2);
						}
						info.levelIcon = jsonQuery1.getString("seller_level");
						info.sellerType = jsonQuery1.getString("basic_type.type");
						info.sellerTypeStr = jsonQuery1.getString("basic_type.title");
						JSONQuery[] jsonQueryArray3 = jsonQuery1.getJSONQueryArray("professions");
						if (jsonQueryArray3 != null && jsonQueryArray3.length > 0) {
							ArrayList<PageDataInfo.TextIntroCtro> list = new ArrayList<>();
							for (JSONQuery query1 : jsonQueryArray3) {
								PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
								ctro.key = query1.getString("is_major");
								ctro.value = query1.getString("name");
								ctro.unit = query1.getString("service_num");
								String string3 = query1.getString("url");
								if (string3 != null && string3.length() > 0) {
									ctro.link = Link.parseUrl(string3);
								}
								list.add(ctro);
							}
							info.professionItems = list;
						}
						JSONQuery jsonQuery2 = jsonQuery1.getJSONQuery("all_trade_num");
						if (jsonQuery2 != null) {
							info.tradeNum = jsonQuery2.getString("value");
							info.tradeUnit = jsonQuery2.getString("unit");
						}
						JSONQuery jsonQuery3 = jsonQuery1.getJSONQuery("seller_credit");
						if (jsonQuery3 != null) {
							info.creditIcon = jsonQuery3.getString("image");
							info.creditStr = jsonQuery3.getString("desc");
						}
						info.duringData = jsonQuery1.getString("during_date");
					}
					JSONQuery jsonQuery2 = jsonQuery.getJSONQuery("business");
					if (jsonQuery2 != null) {
						PageDataInfo.SellerLevel level = new PageDataInfo.SellerLevel();
						level.commentTilte = jsonQuery2.getString("merit.title");
						level.startNum = jsonQuery2.getFloat("merit.value");
						PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
						ctro.key = jsonQuery2.getString("totaltrade.title");
						ctro.value = jsonQuery2.getString("totaltrade.value");
						String string2 = jsonQuery2.getString("request");
						if (string2 != null && string2.length() > 0) {
							ctro.link = Link.parseUrl(string2);
						}
						// appraise is one sample comment with images; small and big become thumb
						// and image.
						JSONQuery jsonQuery3 = jsonQuery2.getJSONQuery("appraise");
						if (jsonQuery3 != null) {
							PageDataInfo.CommentInfo info1 = new PageDataInfo.CommentInfo();
							info1.name = jsonQuery3.getString("customer");
							info1.icon = jsonQuery3.getString("avatar");
							info1.goodsInfo = jsonQuery3.getString("buy_detail");
							info1.rating = jsonQuery3.getFloat("rating");
							info1.comment = jsonQuery3.getString("comment");
							info1.time = jsonQuery3.getString("add_time");
							JSONQuery[] jsonQueryArray3 = jsonQuery3.getJSONQueryArray("images");
							if (jsonQueryArray3 != null) {
								ArrayList<ImageStore.ImageInfo> list = new ArrayList<>();
								for (JSONQuery query1 : jsonQueryArray3) {
									ImageStore.ImageInfo info2 = new ImageStore.ImageInfo();
									info2.thumb = query1.getString("small");
									info2.image = query1.getString("big");
									list.add(info2);
								}
								info1.imgs = list;
							}
							level.comment = info1;
						}
						level.tradeNum = ctro;
						info.mSellerLevel = level;
					}
					JSONQuery[] jsonQueryArray3 = jsonQuery.getJSONQueryArray("property");
					if (jsonQueryArray3 != null) {
						info.mPropertys = parseProperties(jsonQueryArray3);
					}
					info.detailStr = jsonQuery.getString("detail.value");
					JSONQuery jsonQuery3 = jsonQuery.getJSONQuery("share");
					if (jsonQuery3 != null) {
						info.mShareInfo = parseShareInfo(jsonQuery3);
					}
					JSONQuery jsonQuery4 = jsonQuery.getJSONQuery("recommend");
					if (jsonQuery4 != null) {
						info.mRecomReason = new PageDataInfo.TextIntroCtro();
						info.mRecomReason.key = jsonQuery4.getString("title");
						info.mRecomReason.value = jsonQuery4.getString("value");
					}
					JSONQuery jsonQuery5 = jsonQuery.getJSONQuery("service_type");
					if (jsonQuery5 != null) {
						info.mServiceType = parseTextIntro(jsonQuery5);
					}
					JSONQuery jsonQuery6 = jsonQuery.getJSONQuery("menu");
					if (jsonQuery6 != null) {
						info.mMeun = new PageDataInfo.TextIntroCtro();
						info.mMeun.key = jsonQuery6.getString("title");
						info.mMeun.value = jsonQuery6.getString("value");
					}
					JSONQuery jsonQuery7 = jsonQuery.getJSONQuery("guide");
					if (jsonQuery7 != null) {
						PageDataInfo.GuideInfo info1 = new PageDataInfo.GuideInfo();
						info1.title = jsonQuery7.getString("title");
						JSONQuery[] jsonQueryArray4 = jsonQuery7.getJSONQueryArray("list");
						if (jsonQueryArray4 != null && jsonQueryArray4.length > 0) {
							ArrayList<PageDataInfo.GoodsDetailTextCtro> list = new ArrayList<>();
							for (JSONQuery query1 : jsonQueryArray4) {
								PageDataInfo.GoodsDetailTextCtro ctro = new PageDataInfo.GoodsDetailTextCtro();
								ctro.key = query1.getString("title");
								ctro.value = query1.getString("value");
								list.add(ctro);
							}
							info1.mInfos = list;
						}
						JSONQuery[] jsonQueryArray5 = jsonQuery7.getJSONQueryArray("img");
						if (jsonQueryArray5 != null && jsonQueryArray5.length > 0) {
							info1.imgs = new ArrayList<>();
							for (JSONQuery query1 : jsonQueryArray5) {
								ImageStore.ImageInfo info2 = new ImageStore.ImageInfo();
								info2.image = query1.getString("original");
								info2.thumb = query1.getString("thumb");
								info1.imgs.add(info2);
							}
						}
						info.mGuideInfo = info1;
					}
					JSONQuery jsonQuery8 = jsonQuery.getJSONQuery("promotion");
					if (jsonQuery8 != null) {
						info.promotionIcon = jsonQuery8.getString("marked");
						info.discountStr = jsonQuery8.getString("name");
						info.ActTitle = jsonQuery8.getString("title");
						info.promotionTitle = jsonQuery8.getString("notice");
						info.promotionStr = jsonQuery8.getString("period");
						info.promotionDetail = jsonQuery8.getString("introduce");
						String string2 = jsonQuery8.getString("link");
						if (string2 != null && string2.length() > 0) {
							info.promotionLink = Link.parseUrl(string2);
						}
					}
					// The page's own position also comes from grid.lng and grid.lat.
					info.lon = jsonQuery.getDouble("grid.lng");
					info.lat = jsonQuery.getDouble("grid.lat");
					info.iconTxt = jsonQuery.getString("mark.sign");
					info.iconBg = jsonQuery.getInt("mark.sign_bg");
					// The showing block gives the finish flag, the default attend part and the
					// exhibit parts, while roster.value lists parts with attendees.
					info.isFinish = jsonQuery.getBoolean("showing.is_finish");
					info.defaultPart = parseActivityPart(jsonQuery.getJSONQuery("showing.attend"));
					info.mParts = parseActivityPartItems(jsonQuery.getJSONQueryArray("showing.exhibit"));
					info.mPartAttend = parseActivityPartItems(jsonQuery.getJSONQueryArray("roster.value"));
					info.reviewDetailStr = jsonQuery.getString("review.value");
				}
			}
		} else {
			info = null;
		}
		return info;
	}


	public static boolean operateMsgList(JSONObject object) {
		// True only when code is 200 and data.result is 1.
		String s = postSignedRequest(Utils.isWifi() ? "http://service-wifi.example/mobile_app/merchant/msg_list_operate.php"
				: "http://service.example/mobile_app/merchant/msg_list_operate.php", object);
		if (!TextUtils.isEmpty(s)) {
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				return query.getInt("data.result") == 1;
			}
		}
		return false;
	}


	// Parses the seller's goods list response
	private static PageDataInfo.GoodsListInfo decodeGoodsListInfo(String s) {
		// Empty text gives null; otherwise an object, filled only on code 200.
		PageDataInfo.GoodsListInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			info = new PageDataInfo.GoodsListInfo();
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				info.mTongjiInfo = parseTongjiInfo(query.getJSONQuery("data"));
				JSONQuery jsonQuery = query.getJSONQuery("data");
				if (jsonQuery != null) {
					info.title = jsonQuery.getString("title");
					info.reviewDesc = jsonQuery.getString("description");
					String string = jsonQuery.getString("url");
					if (string != null && string.length() > 0) {
						info.reviewLink = Link.parseUrl(string);
					}
					JSONQuery[] jsonQueryArray = jsonQuery.getJSONQueryArray("list");
					if (jsonQueryArray != null) {
						ArrayList<PageDataInfo.GoodsInfo> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray) {
							PageDataInfo.GoodsInfo info1 = new PageDataInfo.GoodsInfo();
							info1.goodsId = query1.getString("goods_id");
							info1.image = query1.getString("images");
							info1.goodsName = query1.getString("titles");
							info1.price = query1.getString("prices");
							info1.oldPrice = query1.getString("original_prices");
							info1.unit = query1.getString("unit");
							// status keeps the raw is_show text, unlike isFinish, which is true
							// only when is_finish is 1.
							info1.status = query1.getString("is_show");
							info1.goodsType = query1.getInt("type_id");
							info1.discountStr = query1.getString("abate");
							info1.promotionStr = query1.getString("anotice");
							info1.promotionIcon = query1.getString("marked");
							info1.iconTxt = query1.getString("sign");
							info1.iconBg = query1.getInt("sign_bg");
							String string1 = query1.getString("link");
							if (string1 != null && string1.length() > 0) {
								info1.link = Link.parseUrl(string1);
							}
							String string2 = query1.getString("edit_url");
							if (string2 != null && string2.length() > 0) {
								info1.editLink = Link.parseUrl(string2);
							}
							info1.checkStatus = query1.getString("status_str");
							info1.rejectReason = query1.getString("notice");
							info1.saleNum = query1.getString("buy_num");
							info1.authStatus = query1.getString("warning");
							info1.isFinish = query1.getInt("is_finish") == 1;
							info1.partTotal = query1.getString("total_showing");
							info1.partNum = query1.getString("showing_num");
							info1.partNumDesc = query1.getString("showing_desc");
							// The roster link becomes mAttendLink only when non-empty.
							String string3 = query1.getString("roster_link");
							if (string3 != null && string3.length() > 0) {
								info1.mAttendLink = Link.parseUrl(string3);
							}
							info1.isOntop = query1.getBoolean("on_top");
							list.add(info1);
						}
						info.mGoodsInfos = list;
					}
					JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("share");
					if (jsonQuery1 != null) {
						info.mShareInfo = parseShareInfo(jsonQuery1);
					}
				}
			}
		}
		return info;
	}

	
	public static AddressInfo postAddressInfo(JSONObject params) {
		// Saves an address and parses the saved id and text.
		String url = "http://api.example/mobile_app/merchant/user/address_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/address_edit.php";
		String response = postSignedRequest(url, params);
		return parseAddressResult(response);
	}

	
	public static ResultMessage postAddressOperate(JSONObject params) {
		// Runs an address operation and decodes the result message.
		String url = "http://api.example/mobile_app/merchant/user/address_operate.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/address_operate.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}

	
	public static ResultMessage postSetMainProfession(JSONObject params) {
		// Sets the main profession and decodes the result message.
		String url = "http://api.example/mobile_app/merchant/user/profession_operate.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/profession_operate.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}


	public static ResultMessage postProfession(JSONObject params) {
		// Submits the chosen professions and decodes the result message.
		String url = "http://api.example/mobile_app/merchant/user/submit_profession.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/submit_profession.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}

	
	public static ResultMessage postProfessionInfo(JSONObject params) {
		// Submits one profession's details and decodes the result message.
		String url = "http://api.example/mobile_app/merchant/user/profession_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/user/profession_edit.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}

	
	public static ResultMessage postUserInfo(JSONObject params) {
		// Returns null unless code is 200 and data is non-empty; a parse error also gives null.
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
		// Submits the parcel data for a trade and decodes the result message.
		String url = "http://api.example/mobile_app/merchant/trade_express_preprocess.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/trade_express_preprocess.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}

	
	public static ResultMessage postUserDetail(JSONObject params) {
		// Empty reply gives null; otherwise a ResultMessage filled only on code 200.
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
		
		// Posts a comment on a trade. Empty reply gives null; otherwise a ResultMessage filled
		// only on code 200.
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
		// Empty text gives null; a non-200 code gives an empty page.
		TradeListPage tradeListPage = null;
		if (!TextUtils.isEmpty(response)){
			tradeListPage = new TradeListPage();
			JSONQuery oJSONQuery = new JSONQuery(response);
			if(oJSONQuery.getInt("code") != 200)
				return tradeListPage;
			tradeListPage.mTongjiInfo = parseTongjiInfo(oJSONQuery.getJSONQuery("data"));
			JSONQuery pageData = oJSONQuery.getJSONQuery("data");
			if (pageData != null){
				// The three waiting counts match those read by parseOrderListPage.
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
				
				// delivery lists the delivery options as value text with option_value as key.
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
		// Empty text gives null; otherwise an object, filled only on code 200.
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
					
					// Customer fields come from the nested customer object; its request and
					// consult strings become links when non-empty.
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
					
					// cost holds the display name, the paid value, the crossed-out text, the total
					// and the original price.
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
					// remark is always attached, even when both of its fields are missing.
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
					
					// Each text block goes through parseTextIntroList, so its rows may carry a
					// unit and a link from link or request.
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
					// process rows form the order timeline with name, notice, avatar, time, reason
					// and rating.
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

	public static PublishStateInfo postGoodsEditInfo(JSONObject params) {
		// Submits the general goods form; the reply is read as a publish state with optional
		// notice and share data.
		String url = "http://api.example/mobile_app/merchant/service/info_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/service/info_edit.php";
		String response = postSignedRequest(url, params);
		return parsePublishState(response);
	}

	
	public static boolean postGoodsInfo(JSONObject params) {
		// True only when code is 200 and data.result is 1; other replies and parse errors give
		// false.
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
		// Submits the activity form loaded by getEditActivityInitFix and reads the publish state.
		String url = "http://api.example/mobile_app/merchant/service/activity_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/service/activity_edit.php";
		String response = postSignedRequest(url, params);
		return parsePublishState(response);
	}


    public static ResultMessage postActivityPartEdit(JSONObject params) {
        // Runs a part operation for an activity and decodes the result.
        String url = "http://api.example/mobile_app/merchant/services_activity_showing_operate.php";
        if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/services_activity_showing_operate.php";
        String response = postSignedRequest(url, params);
        return decodeResultMessage(response);
    }

	
	public static SendAttendUserMsg postSendACTMsgToAttend(JSONObject params) {
		// Sends a message to attendees. parseAttendUsersMsg returns null unless code is 200.
		String url = "http://api.example/mobile_app/merchant/seller_mass.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_mass.php";
		String response = postSignedRequest(url, params);
		return parseAttendUsersMsg(response);
	}

	
	public static CategoryAuthResultInfo postCategoryAuthInfo(JSONObject params) {
		// Submits the category auth form; the result carries action buttons.
		String url = "http://api.example/mobile_app/merchant/seller_services_auth_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_services_auth_edit.php";
		String response = postSignedRequest(url, params);
		return parseCategoryAuthResult(response);
	}

	
	public static ResultMessage postZhimaAuthInfo(JSONObject params) {
		// HTTPS credit access request, decoded as a result message.
		String url = "https://pay.example/mall/credit_access.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}

	
	public static ResultMessage postSellerAuthInfo(JSONObject params) {
		// Submits the seller auth form and decodes the result.
		String url = "http://api.example/mobile_app/merchant/seller_base_auth_edit.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/seller_base_auth_edit.php";
		String response = postSignedRequest(url, params);
		return decodeResultMessage(response);
	}

	
	public static RefundResultMessage postRejectRefund(JSONObject params) {
		// Rejects a refund and parses result, message and an optional link.
		String url = "http://api.example/mobile_app/merchant/trade_refunds_operate.php";
		if(Utils.isWifi()) url = "http://api-wifi.example/mobile_app/merchant/trade_refunds_operate.php";
		String response = postSignedRequest(url, params);
		return parseRefundResult(response);
	}

	
	/**
	 * Synchronized, so concurrent expired requests refresh one at a time. A caller that waited
	 * then finds initFlag set and, if the saved expiry is ahead, simply re-posts with the saved
	 * token.
	 */
	public static synchronized String refreshTokenAndRetry(String firstUrl, JSONObject params) {
		String data = null;
		boolean needRefresh = true;
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		if(configInfo != null){
			String mToken = configInfo.strToken;
			String refreshToken = configInfo.strRefreshToken;
			String mTokenExpirein =configInfo.strTokenExpireIn;
			// Expiry is compared in seconds. A saved value of 1200 with a current time of 1000
			// keeps the token, while 900 forces a refresh.
			Long curTime = System.currentTimeMillis()/1000;
			PLog.out("dev","更新mTokenExpirein:"+mTokenExpirein+"--curTime:"+curTime);
			if(mTokenExpirein != null && mTokenExpirein.length() > 0){
				Long tokenExpiring = 0l;
				// An unparsable expiry ends the attempt with null.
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
				// The saved token replaces the one in params before the re-post.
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
			
			// A refresh needs a saved token and a logged-in user id; otherwise null is returned.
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
				
				// refreshToken also goes through postSignedRequest, which only adds location_id
				// here since the other login keys are set.
				TokenInfo tokenInfo = ServiceUtils.refreshToken(requestParams);
				if(tokenInfo != null){
					// The new token, expiry and refresh token are stored and saved before
					// retrying.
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

	public static TokenInfo refreshToken(JSONObject params) {
		// Returns null for an empty reply, a non-200 code, empty data or a parse error. A 200
		// reply without data still gives an empty TokenInfo.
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
							// initFlag is set as soon as a new access token arrives, switching
							// handleApiResponse to wait-and-retry for later 205 replies.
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
		// HTTPS password reset, decoded like a login reply.
		String url = "https://pay.example/mall/reset.php";
		String response = postSignedRequest(url, params);
		return decodeLoginResult(response);
	}

	
	public static LoginInfo register(JSONObject params) {
		// HTTPS registration, decoded like a login reply.
		String url = "https://pay.example/mall/reg.php";
		String response = postSignedRequest(url, params);
		return decodeLoginResult(response);
	}

	
	private static PageDataInfo.CommentPageInfo parseCommentPage(String jsonStr)
	{
		// Empty text gives null; otherwise a page, filled only on code 200.
		PageDataInfo.CommentPageInfo commentPageInfo = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			commentPageInfo = new PageDataInfo.CommentPageInfo();
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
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
							
							// Comment images keep small as thumb and big as image.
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

	
	public static void saveJsonToFile(String json, String file){
		// Overwrites the file with the text in the platform default charset. Failures are ignored,
		// so a cache file may simply be absent.
		String cacheDir = Utils.getSdcardPath()+"/YYSeller/local/pagecache";
		
		File dir = new File(cacheDir);
		if(!dir.exists())
			dir.mkdirs();
		
		String cacheFile = cacheDir + "/"+ file;
		try {
			FileOutputStream out = new FileOutputStream(cacheFile);
			out.write(json.getBytes());
			out.close();
		}catch(Exception e){}
	}

	
	public static SearchPageInfo searchStyleAndSort(JSONObject jSONObject) {
		// Searches and parses the result page with parseSearchPage.
		String url = Utils.isWifi() ? "http://api-wifi.service.example/mobile_app/event/search.php"
				: "http://api.service.example/mobile_app/event/search.php";
		String ret = postSignedRequest(url, jSONObject);
		return parseSearchPage(ret);
	}

	
	
	public static boolean sendAppKeepalive(JSONObject jSONObject) {
		// True when code is 200 and data has a result key.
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

	
	public static PageDataInfo.ResultMessage sendGoodsCard(JSONObject jSONObject) {
		// Sends a goods card. Empty reply gives null; otherwise a ResultMessage filled only on
		// code 200.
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

	
	
	public static boolean shareCallback(JSONObject jSONObject) {
		// True whenever a reply survives handleApiResponse.
		String url = Utils.isWifi() ? "http://api-wifi.service.example/mobile_app/share/share_callback.php"
				: "http://api.service.example/mobile_app/share/share_callback.php";

		String ret = postSignedRequest(url, jSONObject);
		if(ret != null)
			return true;
		else 
			return false;
	}

	
	private static PageDataInfo.MyCenter parseMyCenter(String jsonStr)
	{
		// Empty text gives null; otherwise an object, filled only on code 200.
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
					
					
					// Each section's request becomes its link only when non-empty.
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
					
					// privilege becomes a titled row with a value and an optional link.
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

	
	
	public static PageDataInfo.ResultMessage tradeOpreta(JSONObject jSONObject) {
		// Runs a trade operation. Empty reply gives null; otherwise a ResultMessage filled only on
		// code 200.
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

	
	private static PageDataInfo.BuyerHomePageInfo parseBuyerHomePage(String jsonStr)
	{
		// Empty text gives null; otherwise an object, filled only on code 200.
		PageDataInfo.BuyerHomePageInfo buyerHomePage = null;
		
		if(!TextUtils.isEmpty(jsonStr))
		{
			buyerHomePage =  new PageDataInfo.BuyerHomePageInfo();
			JSONQuery json = new JSONQuery(jsonStr);
			if(json.getInt("code") == 200)
			{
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
					
					// The chat button is always created; its link is set only when request is
					// non-empty.
					buyerHomePage.mChatBtn = new PageDataInfo.TextIntroCtro();
					buyerHomePage.mChatBtn.key = json1.getString("chat.title");
					request = json1.getString("chat.request");
					if(request != null && request.length() > 0)
						buyerHomePage.mChatBtn.link = Link.parseUrl(request);
					
					// Property rows go into a Photography holder as title and value pairs.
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
					
					
					// business gives the buyer level with a title, score and merit link.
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

	
	
	private static ArrayList<MQTTChatMsg> parseChatMessages(String jsonStr)
	{
		// Returns null for empty text, a non-200 code or a missing list. Each entry is a JSON
		// string turned into a message by MQTTChat.stringToMsg, and null results are dropped.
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


	private static ArrayList<MQTTChatUser> parseChatUsers(String jsonStr)
	{
		// Null unless code is 200 and data.list has entries.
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
						// user_level is parsed to an int only when non-empty.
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

	
	private static IntroDetailInfo parseIntroDetail(String jsonStr)
	{
		// Null unless code is 200 and data exists. Unlike the JSONQuery overload, it also reads
		// profile_id and leaves JSONStr unset.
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

	
	private static PageDataInfo.ChooseTypePage parseChooseTypePage(String jsonStr)
	{
		// Null unless code is 200; a 200 reply without data still gives an empty page.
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
							// The status color goes through parseColor, so a missing value becomes
							// opaque white.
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



	private static PageDataInfo.ACTTradeListInfo parseTradeList2(String jsonStr)
	{
		// Null unless code is 200.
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

							// refund_wait_count counts the refunds still waiting.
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


	/**
	 * Holds a banner list together with its statistics ids.
	 */
	public static class BannerMoudleInfo {
	    public ArrayList mBannerInfos;
	    public TongjiModeInfo mTongjiInfo;
	}


	/**
	 * Result of checkChatPermission; isPass stays false unless the reply allows.
	 */
	public static class ChatPermissionInfo {
	    public String  tips ;
	    public boolean isPass;
	}


	/**
	 * 发现页数据
	 */
	public static class FindPageInfo {
	    public ServiceUtils.SearchTagInfo mStyleItem;
	    public ServiceUtils.BannerMoudleInfo mTopicItem;
	    public ServiceUtils.BannerMoudleInfo mAdItem;
	    public TongjiModeInfo mTongjiInfo;
	    public int resultCode;
	    public String mTopicMoreUrl;
	    public String mTopicName;

	}


	/**
	 * A search result user: the chat user fields plus the price and score texts filled by
	 * parseSearchPage.
	 */
	public static class ListPageUser extends MQTTChatUser {
	    public String style;
	    public String tips;
	    public String oldPrice;
	    public String price;
	    public String hour;
	    public String scoreNum;
	    public String scoreUnt;
	    public TongjiModeInfo mTongjiInfo;
	}


	/**
	 * 位置请求结果返回对象
	 */

	public static class LocationInfo {
	    /**
	     * Filled by parseLocationList and parseLocationInfo.
	     */
	    public String name;
	    public String LocationId;
	    public int resultCode;
	}


	/**
	 * Both pages are shown unless a caller turns them off.
	 */
	public static class PageShowConfig {
	    public boolean showHotPage = true; //是否展示热门页
	    public boolean showFindPage = true; //是否展示发现页
	    public String curLocationId;
	}


	public static class PendingMsg {
	    public String desc;
	    public String status;

	    /**
	     * Starts as an empty Link and is replaced when parsePendingMsgs finds a url.
	     */
	    public Link link = new Link();

	}


	/**
	 * One user's pending messages, as built by parsePendingMsgs.
	 */
	public static class PendingMsgInfo {
	    public String title;
	    public ArrayList pendingMsgs;
	    public String userId;

	}


	/**
	 * Built by parseSearchPage; countNum stays 0 when count is missing.
	 */
	public static class SearchPageInfo {
	    public int resultCode;

	    public ArrayList items; //搜索用户items
	    public ArrayList mRecommendUsers; //推荐用户
	    public int countNum;
	    public String recommendName;
	    public TongjiModeInfo mTongjiInfo;

	}


	/**
	 * Built by parseSearchTag; totalPageNum comes from tag_num.
	 */
	public static class SearchTagInfo {
	    public ArrayList mStyleItems;
	    public TongjiModeInfo mTongjiInfo;
	    public int totalPageNum;
	}


	/**
	 * Only name is filled by parseSearchTag; the link starts empty.
	 */
	public static class StyleItemInfo {
	    public Link mLink = new Link();
	    public String styleId;
	    public String name;
	    public TongjiModeInfo mTongjiInfo;
	}
}
