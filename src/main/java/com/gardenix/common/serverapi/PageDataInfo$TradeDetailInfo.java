package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Data for the trade detail page. Every field defaults to null or 0 until filled, so screens must
 * handle missing values.
 */
public class PageDataInfo$TradeDetailInfo {
    public String tradeSN;
    public String goodsName;//商品名称
    public String goodsPrice;//商品价格
    public String showingTitle;//显示标题
    /**
     * Numeric order state; statusStr holds the matching text to show.
     */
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
     * Presumably uses the REFUND_STATIC_* codes declared in PageDataInfo$TradeOrderInfo.
     */
    public int refundStatus;//退款状态
    /**
     * The lists are raw ArrayList, so element types are not checked at compile time and they may
     * be null.
     */
    public ArrayList  mDelivery;//物流信息
    public ArrayList  mTradeInfoCtrs;
    public ArrayList  mBillCtrs;//账单信息
    public ArrayList  mPropertyCtrs;//资产信息
    public ArrayList  mProcesses;//操作记录
    public ArrayList  mDetailCtrs;//带箭头和标题的item
    public PageDataInfo$TextIntroCtro remark;//卖家备注
    public ArrayList  mACTShowCtrs;
    public String promotionTitle;
    public String promotionIcon;
    public String mActTime;
    public String goodsId;
    public String noticeStr;
    public Link   buyerLink;
    public ArrayList  changeReasonCtrs;//改价原因
}
