/*
 * Bridges the price dialog to the page: it remembers the order id and forwards each entered price
 * and remark to changePrice.
 */
package com.gardenix.v100.deal;

class ChangePriceListener implements ChangePriceDialog.OnChangePriceListener {
    private final String orderId;
    final GoodsOrderListPage page;

    ChangePriceListener(GoodsOrderListPage page, String orderId) {
        this.page = page;
        this.orderId = orderId;
    }

    @Override
    public void onChange(String remark, String price) {
        // Argument order differs here: the dialog reports remark first, while changePrice takes
        // price before remark.
        page.changePrice(orderId, price, remark);
    }
}
