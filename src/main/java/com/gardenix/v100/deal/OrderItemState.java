package com.gardenix.v100.deal;

/**
 * One tab of GoodsOrderListPage: its position among the tabs, the trade_type it asks for and the
 * offset of the next page, which starts at 0 and grows only when a full page comes back.
 */
class OrderItemState {
	int position;
	String label;
	int count;
	final GoodsOrderListPage page;

	OrderItemState(GoodsOrderListPage page) {
		this.page = page;
	}
}
