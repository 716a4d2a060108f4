/*
 * Holds shared order constants: integer status codes, lowercase action keys and Chinese labels for
 * order action buttons. The status values are not contiguous (0, 1, 2, 7, 8, 10, 11, 12), so they
 * cannot serve as positions in a dense array.
 */
package com.gardenix.v100.deal;

public class OrderConstant {
	/**
	 * 表示订单未付款
	 */
	public final static int STATUS_UNPAID = 0;
	/**
	 * 表示订单待核销
	 */
	public final static int STATUS_TBC = 1;
	/**
	 * 表示订单已经打开签到
	 */
	public final static int STATUS_CHECKIN = 2;
	/**
         * 表示订单关闭
         */
	public final static int STATUS_CLOSED = 7;
	
	/**
	 * 表示订单完成
	 */
	public final static int STATUS_COMPLETED = 8;
	
	/**
	 * 表示评价对方
	 */
	public final static int STATUS_COMMENT = 10;
	
	/**
	 * 表示拆封
	 */
	public final static int STATUS_UNPACKAGE = 11;
	/**
	 * 待确认发货
	 */
	public final static int STATUS_CUSTOM_TBC = 12;

	/**
	 * Action keys are plain lowercase strings. Most TEXT_ labels have no key of the same name
	 * here, for example TEXT_SCAN_QRCODE beside SIGN.
	 */
	public final static String ACCEPT = "accept";

	public final static String TEXT_ACCEPT = "接受订单";

	public final static String REFUSE = "refuse";

	public final static String TEXT_REFUSE = "拒绝订单";

	public final static String SIGN = "sign";

	public final static String TEXT_SCAN_QRCODE = "扫码签到";
	
	public final static String  TEXT_CHANGE_PRICE = "修改价格";

	public final static String CLOSE = "close";

	public final static String TEXT_CLOSE = "关闭订单";
	
	/**
	 * The value is "delete", and this class has no TEXT_ label paired with it.
	 */
	public final static String DELTE = "delete";
	
	public final static String TEXT_EVALUATE = "评价对方";
	
	public final static String TEXT_PACKAGE = "确认发货";
	
	public  final static String TEXT_REFUNDDETAIL = "退款详情";
	
    public  final static String TEXT_REFUNDDEAL = "退款处理";
}
