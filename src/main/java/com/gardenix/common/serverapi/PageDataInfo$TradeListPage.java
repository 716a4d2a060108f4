package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * One page of the trade list, plus counts for the unpaid, checkin and tbc tabs.
 */
public class PageDataInfo$TradeListPage {
    public ArrayList mTrades;
    /**
     * Counts default to 0 when the server omits them.
     */
    public int unpaidNum;
    public int checkinNum;
    public int tbcNum;
    public TongjiModeInfo   mTongjiInfo;
    public ArrayList mDelivery;
}
