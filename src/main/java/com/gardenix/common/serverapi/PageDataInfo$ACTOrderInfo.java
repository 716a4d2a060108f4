package com.gardenix.common.serverapi;

/**
 * Inherits all order fields from PageDataInfo$TradeOrderInfo and adds two display strings.
 */
public class PageDataInfo$ACTOrderInfo extends PageDataInfo$TradeOrderInfo {
	public String attendStr;
	public String priceStandard;
}
