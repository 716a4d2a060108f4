package com.gardenix.v100.deal;

/**
 * Receives the entered new price and reason as raw strings when confirm is pressed.
 */
public interface ChangePriceDialog$OnChangePriceListener {
    public void onChange(String price, String reason);
}
