/*
 * Groups plain data holders for app pages as public static nested classes of PageDataInfo. None of
 * them declares a method or constructor, so outside code fills and reads each object field by
 * field. Common shapes are reused by reference across pages: ShareInfo, TextIntroCtro,
 * SellerLevel, Link and TongjiModeInfo. Eight classes extend ResultMessage to carry its code, msg,
 * link, text1 and text2. Lists are raw ArrayList, so the element class is fixed only by whoever
 * fills them, and readers must cast.
 */
package com.gardenix.common.serverapi;
import com.gardenix.common.statistics.TongjiModeInfo;
import java.util.ArrayList;
import com.gardenix.yyseller.Link;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.v110.edit.EditUserInfo;

/**
 * Has no fields of its own and serves as a namespace; the nested types are static, so each is
 * created as new PageDataInfo.X() with no enclosing instance.
 */
public class PageDataInfo {

	/**
	 * Order list page for one goods item: goods and part header strings, three int counters that
	 * read 0 until set, a tracking object and the order rows.
	 */
	public static class ACTOderListPage {
		public String goodsName;
		public String goodsId;
		public String cover;
	
		public String partTitle;
		public String partTime;

		public int tbcNum;
		public int unpaidNum;
	
		public int checkinNum;
		public TongjiModeInfo mTongjiInfo;
		/**
		 * Raw list, so get() returns Object and callers cast each element to whatever class was
		 * stored.
		 */
		public ArrayList mOrders;
	
	}

	/**
	 * Inherits all order fields from PageDataInfo.TradeOrderInfo and adds two display strings.
	 */
	public static class ACTOrderInfo extends PageDataInfo.TradeOrderInfo {
		public String attendStr;
		public String priceStandard;
	}

	/**
	 * Keeps three separate Link fields for goods, refund and message actions; refundTotalNum reads
	 * 0 until set.
	 */
	public static class ACTTradeInfo {
		public String partId;
		public String goodsId;
		public String thumb;
		public String title;
		public String desc;
		public String priceStr;
		public String attendStr;
		public Link mGoodsLink;
		public int refundTotalNum;
		public Link mRefundLink;
		public Link mSendMsgLink;
	}

	public static class ACTTradeListInfo {
		public ArrayList mLists;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * One selectable part of a goods item; GoodsPageInfo.defaultPart holds one of these directly.
	 */
	public static class ActivityPartItem {
		public String name;
		public String title;
		public String period;
	
		public String price;
	
		public boolean isOnsell;
		public String partId;
	
		public Link mLink;
	
		public String promotionIcon;
		public String unit;
	
		public String discountStr;
		/**
		 * attendNum and totalNum sit beside the ready-made attendStr, and nothing here derives one
		 * from the other, so changing the counts does not update the text.
		 */
		public int attendNum;
		public int totalNum;
		public String attendStr;
	
		public int stockNum;
	
	}

	public static class AddGoodsItem {
		/**
		 * A new AddGoodsItem has status 0, which equals STATUS_ID_PRO, not STATUS_ID_UNAPPLY (-1),
		 * so an unset status reads as the PRO state.
		 */
		public static final int STATUS_ID_SUCCESS = 1; 
		public static final int STATUS_ID_FAIL = 2; 
		public static final int STATUS_ID_PRO = 0; 
		public static final int STATUS_ID_UNAPPLY = -1; 
	
		public String typeName;
		public String typeId;
		public String pressIcon;
		public String statusStr;
	
		public String notice;
		public String describe;
	
		public boolean isComment;
		public int status;
	
		public Link link;
	
		public String icon;
	
		/**
		 * A plain int; no color conversion happens in this class, and it reads 0 until set.
		 */
		public int statusColor;
		public String statusIcon;
	}

	/**
	 * Gains code, msg, link, text1 and text2 from ResultMessage; editLink is a separate field from
	 * the inherited link.
	 */
	public static class AddressInfo extends PageDataInfo.ResultMessage {
		public String name;			//姓名
		public String phoneNum;		//手机号
		public String address;		//地址详情
		public String latLng;		//经纬度
		public boolean isDefault;
		public String post;
		public Link editLink;
		public String addressId;
	}

	public static class AddressManagerPageInfo {
		public String title;
		public Link addLink;
		public ArrayList addressInfos;
	}

	public static class AttendUserPageInfo {
		public String title;
		public ArrayList mUsers;
		public String attendStr;
		public String partTime;
		public String partName;
		/**
		 * Same pairing as in ActivityPartItem: the counts and attendStr are set independently.
		 */
		public int attendNum;
		public int totalNum;
		public ArrayList mPartAttend;
	}

	public static class AuthStatusPageInfo {
		public String title;
	
		public String image;
		public String statusTitle;
		public String reason;
		public ArrayList mBtns;
		public int status;
	}

	/**
	 * Reuses Photography and SellerLevel; SellerLevel is also held by GoodsPageInfo and
	 * HomePageInfo, so a change to it reaches all three pages.
	 */
	public static class BuyerHomePageInfo {
		public String title;
	
		public String icon;
		public String intro;
		public String location;
		public String userId;
	
		public PageDataInfo.Photography mBuyerRecord;
		public PageDataInfo.SellerLevel mBuyerLevel;

		public String pointsTitle;
		public String pointsIcon;
		public String pointsUnit;
		public String pointsNum;
		public ArrayList mHistorys;
		public PageDataInfo.TextIntroCtro mChatBtn;
	
		public String imgTitle;
		public ArrayList mImgs;
	
		public String historyTitle;
	
		public PageDataInfo.ShareInfo mShareInfo;
	
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Adds only a raw button list to the inherited result fields.
	 */
	public static class CategoryAuthResultInfo extends PageDataInfo.ResultMessage {
		public ArrayList mBtns;
	}

	public static class ChatServiceInfo {
		public ArrayList items;
	}

	/**
	 * mSubItems lets items nest, though its element class is not declared.
	 */
	public static class ChatServiceItemInfo {
		public ArrayList mSubItems;
		public String title;
		public Link mLink;
	}

	public static class ChooseTypePage {
		public String title;
		public String mTips;
		public Link readmeLink;
	
		public TongjiModeInfo mTongjiInfo;
		public ArrayList mAddItems;
	}

	public static class ClassifyInfo {
		public String title;
		public String key;
		public Link link;

		public ArrayList options;
	}

	/**
	 * rating is a float; SellerLevel.comment holds a single CommentInfo of this shape.
	 */
	public static class CommentInfo {
		public String icon;
		public String name;
		public float rating;
		public String time;
		public String comment;
		public ArrayList imgs;
		public String goodsInfo;
	}

	public static class CommentPageInfo {
		public ArrayList mComments;
		public String title;
		public String totalStr;
		public TongjiModeInfo mTongjiModeInfo;
	}

	/**
	 * price and priceStr are both strings set separately; isGet and isCoupon default to false.
	 */
	public static class CouponInfo {
		public String price;
		public String description;
		public String costPoints;
		public boolean isGet;
		public String couponId;
		public String priceStr;
		public boolean isCoupon;
		public String duringData;
	}

	public static class CouponPageInfo {
		public String title;
		public String cuponTitle;
		public String curPoints;
		/**
		 * A String array kept apart from the couponLists list; it is null until assigned.
		 */
		public String[] coupons;
		public ArrayList couponLists;
	}

	public static class CoverAndWorksInfo {
		public String title;
		public String coverTips;
		public String picTips;
		public String uploadTips;

		public String coverImg;
		public ArrayList picUrl;
	
		/**
		 * Wifi and non-Wifi upload URLs are kept separately for cover and pictures; this class
		 * does not pick between them.
		 */
		public String postCoverUrlWifi;
		public String postCoverUrl;
		public String postPicUrlWifi;
		public String postPicUrl;
	
		public int picNum;
		public int coverSize;
		public int picSize;
		/**
		 * The only int here with a non-zero default: a new instance has picMinNum 1 while picNum,
		 * coverSize and picSize start at 0.
		 */
		public int picMinNum = 1;
	
		public Link exampleLink;
	
		public ArrayList workInfos;
	
		public String uploadWorkTips;
	}

	public static class Figure {
		public String cup_size;
		public String bwh_size;
		public String height;
		public String weight;
	}

	/**
	 * lon and lat default to 0.0 and belong with showMap; they are declared lon first, while
	 * GoodsPageInfo declares lat first, so copy them by name.
	 */
	public static class GoodsDetailTextCtro {
		public String key;
		public String value;
		public boolean showMap;
		public double lon;
		public double lat;
	}

	public static class GoodsInfo {
		/**
		 * Type codes are not contiguous (3, 5, 12, 31, 40, 41, 42, 43), so a range check cannot
		 * replace matching each constant.
		 */
		public static final int GOODS_TYPE_CATE = 41;
		public static final int GOODS_TYPE_PHOTO = 40;
		public static final int GOODS_TYPE_MODEL = 31;
		public static final int GOODS_TYPE_HZ = 3;
		public static final int GOODS_TYPE_PX = 5;
		public static final int GOODS_TYPE_YP = 12;
		public static final int GOODS_TYPE_ACT = 42;
		public static final int GOODS_TYPE_OTHER = 43;
	
		/**
		 * String constants; comparing them with status needs equals, because == on Java strings
		 * tests identity; status is null until set.
		 */
		public static final String GOODS_STATUS_CHECK = "under_review";
		public static final String GOODS_STATUS_ON = "on_sell";
		public static final String GOODS_STATUS_OFF = "off_sell";
		public static final String GOODS_STATUS_UNDERWAY = "under_way";
		public static final String GOODS_STATUS_FINISH = "finish_off";
	
		/**
		 * A second status vocabulary, held in checkStatus and kept separate from status.
		 */
		public static final String CHECK_STATUS_PASS = "pass";
		public static final String CHECK_STATUS_REMOVE = "remove";
		public static final String CHECK_STATUS_REVIEW = "review";
		public static final String CHECK_STATUS_REJECTED = "rejected";
	
		/**
		 * isOntop is its own boolean, default false, and is not derived from these strings.
		 */
		public static final String GOODS_SORT_NOTOP = "off_top";
		public static final String GOODS_SORT_TOP = "on_top";
	
		/**
		 * -1 matches no GOODS_TYPE constant, so an instance whose type was never set differs from
		 * every declared type.
		 */
		public int goodsType = -1;
	
		public String status;
	
		public Link link;
	
		public boolean isFinish;
	
		public String authStatus;
	
		public String oldPrice;
	
		public String promotionStr;
	
		public String promotionIcon;
	
		public Link editLink;
	
		public Link mAttendLink;
	
		public String discountStr;
	
		public String image;
		public String unit;
	
		public String price;
	
		public String goodsId;
		public String goodsName;
	
		public String iconTxt;

		public int iconBg;
		public boolean isOntop = false;
		public String topMark;
	
	
		public String checkStatus;
		public String rejectReason;
	
		public String stock;
		public String partNum;
		public String partNumDesc;
		public String partTotal;
		public String saleTitle;
		public String saleNum;
		public String storeName;
	}

	public static class GoodsListInfo {
		public ArrayList mGoodsInfos;
		public Link reviewLink;
		public String title;
		public String reviewDesc;
		public PageDataInfo.ShareInfo mShareInfo;
		public TongjiModeInfo mTongjiInfo;
	
	}

	/**
	 * Carries its own ResultMessage in mResultMsg by composition rather than by extending it.
	 */
	public static class GoodsPageInfo {
		public ArrayList mGoodsInfos;
	
		public String goodsId;
	
		public String duringData;	//日期
		public String sellerTypeStr;
		public String sellerType;

	
		public ArrayList professionItems;
		public ArrayList tagItems;
	
	
		public ArrayList imgs;
		public String indexContent;	//头图内容（title）
		public Link indexLink;
	
	
		public PageDataInfo.SellerLevel mSellerLevel;
	
		public String levelIcon;
		public String userInroduce;
		public String userName;
		public String userId;
		public String userIcon;
	
		public String name;
	
		public String price;
		public String priceStr;
	
		public String location;
		public Link  typeLink;
		public String typeName;
		public boolean isFinish;
		public int iconBg;
		public int typeNameColor;
		public String iconTxt;
		public boolean isOnsell;
	
		public String promotionIcon;
		public String promotionStr;
		public String discountStr;
	
		public String unit;
		public String tradeNum;
		public String buyNum;
		public String tradeUnit;
	
		public String oldPriceStr;
	
		public String creditIcon;
		public String creditStr;
		public Link creditLink;
	
		public PageDataInfo.ActivityPartItem defaultPart;
	
		public String detailTitle;
	
		public ArrayList mPropertys;
		public ArrayList mParts;
	
		public PageDataInfo.ShareInfo mShareInfo;
	
		public String ActTitle;
	
		public TongjiModeInfo mTongjiInfo;
		public String promotionTitle;
		public String promotionDetail;
		public Link promotionLink;
		public String detailStr;
	
		public String reviewDetailStr;
	
		public boolean showSellerAuth;
	
	
		public PageDataInfo.GuideInfo mGuideInfo;
		/**
		 * Defaults to false, like the same-named field in PublishStateInfo.
		 */
		public boolean shareSpecial = false;
	
		public PageDataInfo.TextIntroCtro mServiceType;
	
		public PageDataInfo.TextIntroCtro mMeun;
	
		public PageDataInfo.TextIntroCtro mRecomReason;
	
		public ArrayList mDetailIntro;
		public ArrayList mPartAttend;	
	
		public PageDataInfo.ResultMessage mResultMsg;
		/**
		 * Both default to 0.0 when never set.
		 */
		public double lat;
		public double lon;
	}

	public static class GuideInfo {
		public String title;
		public ArrayList imgs;
		public ArrayList mInfos;
	}

	public static class HistoryInfo {
		public String goodId;
		public String thumb;
		public Link link;
	}

	public static class HomePageGoodsItemInfo {
		public String googsTitle;
		public Link GoodsMoreLink;
		public ArrayList mGoods;
	}

	/**
	 * creditScore is an int, default 0, held beside the text fields creditStr and creditMore.
	 */
	public static class HomePageInfo {
		public String icon;
		public String title;
		public String intro;
		public String levelIcon;
	
		public String location;
		public Link mDetailLink;
		public String sellerTypeStr;
		public String sellerType;
		public String userId;
		public TongjiModeInfo mTongjiInfo;
		public String creditIcon;
		public String creditStr;
		public String creditMore;
		public String bgImg;
		public String[] storeType;
		public int creditScore;
		public PageDataInfo.SellerLevel mSellerLevel;
	
		public ArrayList mPropertys;
		public ArrayList professionItems;
		public ArrayList mGoodsItems;
		public PageDataInfo.ShareInfo mShareInfo;
		public String showId;
	}

	public static class IndexAuthInfo {
		/**
		 * Codes 1 to 7 run as three credit states, three category states, then success; a new
		 * instance has status 0, which matches none of them.
		 */
		public static final int AUTH_STATUS_CREDIT_NOT = 1;
		public static final int AUTH_STATUS_CREDIT_PRO = 2;
		public static final int AUTH_STATUS_CREDIT_FAIL = 3;
	
		public static final int AUTH_STATUS_CATEGORY_NOT = 4;
		public static final int AUTH_STATUS_CATEGORY_PRO = 5;
		public static final int AUTH_STATUS_CATEGORY_FAIL = 6;
	
		public static final int AUTH_STATUS_SUCCESS = 7;
	
		public boolean isShow;
		public int status;
		public String image;
		public String title;
		public String desc;
		public String value;
		public Link mLink;
		public int color;
	}

	public static class IndexPageInfo {
		public ArrayList mWordsInfos;
		public TongjiModeInfo mTongjiInfo;
		public String editTxt;
	
		/**
		 * Holds the user as the chat package's MQTTChatUser rather than as this file's UserInfo.
		 */
		public MQTTChatUser mUserInfo;
	
		public String levelIcon;
		public ArrayList mItems;
	
		public ArrayList mBannerInfos;
		public PageDataInfo.IndexAuthInfo mIndexAuthInfo;
	
		public int color;
	}

	public static class IndexPageItem {
		public String mIcon;
		public String mPressIcon;
		public int textColor;
		public int bgColorOver;
		public String text;
		public Link mLink;
		public String text2;
		public int text2Color;
		public String pointNum;
		public TongjiModeInfo mTongjiInfo;
		public int bgColor;
	}

	/**
	 * Holds the same token data as TokenInfo but names the expiry tokenExp where TokenInfo uses
	 * tokenExpireIn, so copying between them must map the name.
	 */
	public static class LoginInfo extends PageDataInfo.ResultMessage {
		public String icon;
		public String nickname;
		public String token;
		public String tokenExp;
		public String userId;
		public String refreshToken;
		public String role;
		public String locationId;
	}

	public static class MyCenter {
		public String userName;
		public String userId;
		public String icon;
		public String levelIcon;
		public Link mIndexLink;
		public Link mSettingLink;
		public Link mMyServiceLink;
		public Link mServiceCheckLink;
		public Link mDirectPay;
		public Link mWalletLink;
		public Link mCommentLnik;
		public PageDataInfo.TextIntroCtro sellerVIP; 
	}

	public static class Photography {

		public ArrayList mPhotos;
	}

	public static class ProfessionInfo {
		public String id;
		public String value;
		public String title;
		public String image;
		public Link editLink;
		public EditUserInfo.PropertyEditInfo propertys;
		/**
		 * Typed list of the same class, so professions can nest to any depth; it stays null until
		 * assigned, unlike answers.
		 */
		public ArrayList<ProfessionInfo> subItems;
		public boolean isSelect;
		public boolean isMainProfession;
		/**
		 * The only list in this file created at construction, so a new instance has an empty
		 * answers list rather than null, unless it is later reassigned.
		 */
		public ArrayList answers = new ArrayList();
		/**
		 * Reads 0 until set.
		 */
		public int maxSelect;
	}

	public static class Property {
		public String title;
		public String icon;
		/**
		 * Figure keeps its four measurements as strings, so no unit or number parsing happens
		 * here.
		 */
		public PageDataInfo.Figure mFigure;
		public ArrayList mDescription;
	}

	public static class PublishClassifyInfo {
		public String moreTxt;
		public Link link;
		public ArrayList items;
	}

	/**
	 * Adds page text and sharing data to the inherited result fields.
	 */
	public static class PublishStateInfo extends PageDataInfo.ResultMessage {
		public String image;
		public String btnTxt;
		public String tips;
		public String statusTitle;
		public String reason;
	
		public PageDataInfo.ShareInfo shareInfo;
		public boolean shareSpecial = false;
	
	}

	public static class QRCodeInfo extends PageDataInfo.ResultMessage {
		/**
		 * A separate field from the inherited link, so this class carries two independent links.
		 */
		public Link mLink;
	}

	public static class QRCodeItemInfo {
		public String name;
		public String time;
		/**
		 * An int type with no constants declared for it in this file.
		 */
		public int type;
		public ArrayList mQRCodeTickets;
	}

	public static class QRCodePageInfo {
		public String tilte;
		public ArrayList mQRCodeItemInfos;
		public TongjiModeInfo mTongjiInfo;
	
		public String icon;
		public String nickname;
		public String userId;
	}

	public static class QRCodeTicket {
		public String name;
		public String numberCode;
		public String QRCodeUrl;
	}

	public static class RefundDetailInfo {
		public String title;
		public String orderSN;
		public String refundTips;
		public PageDataInfo.TextIntroCtro mRefundReason;
		public PageDataInfo.TextIntroCtro mRejectReason;
		public int refundStatus;
		public String priceTitle;
		public String price;
		public String mGoodsTitle;
		public String mGoodsThumb;
		/**
		 * Reuses UserInfo for the seller.
		 */
		public PageDataInfo.UserInfo mSelleriInfo;
		public Link mRejectLink;
		public String description;
		public Link mYueSeviceLink;
		public Link mConsultLink;
	}

	public static class RefundResultMessage extends PageDataInfo.ResultMessage {
		/**
		 * As in QRCodeInfo, mLink is independent of the inherited link.
		 */
		public Link mLink;
	}

	/**
	 * Base of eight classes here; adding, renaming or removing a field changes all of them. code
	 * defaults to 0 when unset.
	 */
	public static class ResultMessage {
		public int code;
		public String msg;
	
		public Link link;
	
		public String text1;
		public String text2;
	}

	public static class SellerLevel {
		public String commentTilte;
		/**
		 * startNum is a float, while tradeNum is a TextIntroCtro with key, value, unit and link
		 * rather than a number.
		 */
		public float startNum;
		public PageDataInfo.TextIntroCtro tradeNum;
		public PageDataInfo.CommentInfo comment;
	}

	public static class SendAttendUserMsg extends PageDataInfo.ResultMessage {
		public String content;
	
		/**
		 * Defaults to false.
		 */
		public boolean needSend;
	
		public ArrayList mAttendUsers;
	}

	/**
	 * 商品详情返回的分享信息
	 */
	public static class ShareInfo {
	    /**
	     * Explicit null matches Java's default, just as it is for pageTitle and welfareStr, which
	     * have no initializer.
	     */
	    public String title = null;
	    public String content = null;
	    public String imgurl = null;
	    public String linkurl = null;
	    public String sinaContent = null;

	    public String qrcodeUrl = null;
	    // 分享用户的id
	    public String uid = null;
	    public String pageTitle;
	    public String welfareStr;
	}

	/**
	 * 带箭头和文字说明的item信息, 用于交易详情里面的下面部分
	 */
	public static class TextIntroCtro {
	    public String key;
	    public String value;
	    public String unit;
	    public Link link;
	}

	public static class TokenInfo {
	    public String token;
	    public String refreshToken;
	    /**
	     * Kept as a string, so any arithmetic on the expiry needs parsing by the caller.
	     */
	    public String tokenExpireIn;
	}

	public static class TradeButton {
	    public String content;
	    /**
	     * Both fields are plain strings; this class does not send or run request.
	     */
	    public String request;
	}

	public static class TradeDetailInfo {
	    public String tradeSN;
	    public String goodsName;//商品名称
	    public String goodsPrice;//商品价格
	    public String showingTitle;//显示标题
	    public int    status;//订单状态
	    public String statusStr;//订单状态描述
	    public String customer;//客户
	    public String price;//实付金额
	    public String discountStr;//总共优惠金额
	    public String promotionStr;//优惠详情
	    public String buyNum;//购买数量
	    public String originalPrice;//商品原价
	    public String oldPrice;//商品原本的费用
	    public String priceStr;//价格提示语
	    public String goodsDesc;//商品描述
	    public String invalidPrice;//已失效分期数
	    public String title;//日期标题
	    public String expire;//日期
	    public Link refundLink;//退款
	    public Link consultLink;//咨询
	    public Link goodsLink;//点击查看商品
	    public String userTitle;//用户标题, 如买家, 卖家
	    public String userId;//用户id
	    public String userIcon;//用户头像
	    public String thumb;//缩略图
	    public TongjiModeInfo mTongjiInfo;//统计信息
	    public String changeTitle;//改价提示语

	    /**
	     * Presumably uses the REFUND_STATIC_* codes declared in PageDataInfo.TradeOrderInfo.
	     */
	    public int refundStatus;//退款状态
	    public ArrayList  mDelivery;//物流信息
	    public ArrayList  mTradeInfoCtrs;
	    public ArrayList  mBillCtrs;//账单信息
	    public ArrayList  mPropertyCtrs;//资产信息
	    public ArrayList  mProcesses;//操作记录
	    public ArrayList  mDetailCtrs;//带箭头和标题的item
	    public PageDataInfo.TextIntroCtro remark;//卖家备注
	    /**
	     * Raw list like the other ArrayList fields here, filled separately from mDetailCtrs.
	     */
	    public ArrayList  mACTShowCtrs;
	    public String promotionTitle;
	    public String promotionIcon;
	    public String mActTime;
	    public String goodsId;
	    public String noticeStr;
	    public Link   buyerLink;
	    public ArrayList  changeReasonCtrs;//改价原因
	}

	/**
	 * Has the same three counters as ACTOderListPage, declared in a different order, so match them
	 * by name.
	 */
	public static class TradeListPage {
	    public ArrayList mTrades;
	    public int unpaidNum;
	    public int checkinNum;
	    public int tbcNum;
	    public TongjiModeInfo   mTongjiInfo;
	    public ArrayList mDelivery;
	}

	public static class TradeOrderInfo {
	    public static final String TRADE_TYPE_ALL = "";
	    /**
	     * These String values and the int status field below have different types, so status
	     * cannot be compared with them directly.
	     */
	    public static final String TRADE_STATUS_ALL = "all";
	    public static final String TRADE_STATUS_UNPAID = "unpaid";
	    public static final String TRADE_STATUS_CHECKIN = "checkin";
	    public static final String TRADE_STATUS_TBC = "tbc";
	    public static final String TRADE_STATUS_COMPLETED = "completed";
	    public static final String TRADE_STATUS_CLOSED = "closed";

	    /**
	     * Codes skip 2 through 6, so checks on refundStatus must match each value rather than a
	     * range; a new instance has refundStatus 0, which equals REFUND_STATIC_NO_APPLY.
	     */
	    public static final int REFUND_STATIC_NO_APPLY = 0;//未申请
	    public static final int REFUND_STATIC_WAIT     = 1;//待审核
	    public static final int REFUND_STATIC_REJECT   = 7;//退款被拒绝
	    public static final int REFUND_STATIC_AGREE    = 8;//同意退款

	    public String orderId;
	    public String price;
	    public String originalPrice;
	    /**
	     * Uses an underscore where other classes name a similar field priceStr.
	     */
	    public String price_str;
	    public String goodsTypeId;
	    public String goodsTypeName;
	    public int status;
	    public String statusName;
	    public String orderDes;
	    public String icon;
	    public String addTime;
	    public Link link;
	    public String customerName;
	    public int refundStatus;//退款状态
	    public String goodsId;
	    public Link mRefundLink;//退款状态的链接, 点击进入查看详情
	    public String refundTips;//退款描述
	}

	/**
	 * rating is a float, like CommentInfo.rating.
	 */
	public static class TradeProcess {
	    public String name;
	    public String notice;//操作信息
	    public String time;
	    public float rating;
	    public String reason;
	    public String thumb;//缩略图
	}

	public static class UserInfo {
	    public String userId;
	    public String icon;
	    public String remark;
	    public int status;
	    public String statusStr;
	    public Link mLink;
	    /**
	     * Capitalised Name, unlike the lower-case name fields elsewhere; code that reads it has to
	     * use this exact spelling.
	     */
	    public String Name;
	    public String buyNum;
	    public String standard;
	    public String phoneNum;

	}

	/**
	 * Adds three strings to the inherited result fields.
	 */
	public static class ZhimaAuthInfo extends PageDataInfo.ResultMessage {
	    public String params;
	    public String sign;
	    public String appId;

	}
}
