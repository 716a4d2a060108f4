/*
 * Hands the values entered in a change-price dialog to the stage page, together with the order id
 * given at construction.
 */
package com.gardenix.v100.deal;

class ActStageChangePriceListener implements ChangePriceDialog.OnChangePriceListener {
    final ActStageListPage page;
    private final String orderId;

    ActStageChangePriceListener(ActStageListPage page2, String str) {
        page = page2;
        orderId = str;
    }

    @Override
    public void onChange(String textInput, String numberInput) {
        // The order of arguments changes here: the number input comes before the text input.
        page.submitChangePrice(orderId, numberInput, textInput);
    }
}
