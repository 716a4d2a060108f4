package com.gardenix.framework;

/**
 * Ids of events sent through Event; adding one needs no other change here.
 */
public enum EventId {
	BROADCAST,//广播消息

	ORDER_LIST_PAGE_OPRETA_FINISH,//订单列表页
	DEAL_EVALUATE_FINISH,
	EDIT_GOODS_FINISH, //商品编辑
	EDIT_SELF_INFORMATION_FINISH, //资料编辑
	AUTH_GOODS_FINISH, //商品认证
	AUTH_CREDIT_FINISH, //编辑认证
	REJECT_REFUND_FINISH,
	AGREE_REFUND_FINISH,
	CHAT_SCROLL_TO_BTM,
	SEND_PACKAGE,
    SELECT_PROFESSION_FINISH, //选择服务
}
