/*
 * Forwards a change-price dialog result to OrderDetailPage.submitChangePrice with the arguments
 * swapped: the dialog's extraText goes first and text goes second.
 */
package com.gardenix.v100.deal;

class OrderDetailChangePriceListener implements ChangePriceDialog.OnChangePriceListener {
    final OrderDetailPage page;

    OrderDetailChangePriceListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override // com.gardenix.v100.deal.ChangePriceDialog.OnChangePriceListener
    public void onChange(String text, String extraText) {
        this.page.submitChangePrice(extraText, text);
    }
}
