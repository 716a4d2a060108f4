package com.gardenix.common.serverapi;

/**
 * One entry in a trade's operation history.
 */
public class PageDataInfo$TradeProcess {
    public String name;
    public String notice;//操作信息
    public String time;
    /**
     * A float that defaults to 0 when no rating is given.
     */
    public float rating;
    public String reason;
    public String thumb;//缩略图
}
