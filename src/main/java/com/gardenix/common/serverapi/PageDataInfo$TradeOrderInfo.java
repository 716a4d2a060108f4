package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

public class PageDataInfo$TradeOrderInfo {
    /**
     * An empty string means no type filter, as opposed to TRADE_STATUS_ALL, which is the literal
     * "all".
     */
    public static final String TRADE_TYPE_ALL = "";
    public static final String TRADE_STATUS_ALL = "all";
    public static final String TRADE_STATUS_UNPAID = "unpaid";
    public static final String TRADE_STATUS_CHECKIN = "checkin";
    public static final String TRADE_STATUS_TBC = "tbc";
    public static final String TRADE_STATUS_COMPLETED = "completed";
    public static final String TRADE_STATUS_CLOSED = "closed";

    /**
     * Refund codes are not contiguous: 0, 1, 7, 8. Values in between have no name here, so do not
     * treat them as an ordered range.
     */
    public static final int REFUND_STATIC_NO_APPLY = 0;//未申请
    public static final int REFUND_STATIC_WAIT     = 1;//待审核
    public static final int REFUND_STATIC_REJECT   = 7;//退款被拒绝
    public static final int REFUND_STATIC_AGREE    = 8;//同意退款

    public String orderId;
    public String price;
    public String originalPrice;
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
    /**
     * Opens the refund detail; refundTips holds the text shown with it.
     */
    public Link mRefundLink;//退款状态的链接, 点击进入查看详情
    public String refundTips;//退款描述
}
