package com.gardenix.common.serverapi;

/**
 * Carries params, sign and appId on top of a result message, so it also holds the result fields.
 */
public class PageDataInfo$ZhimaAuthInfo extends PageDataInfo$ResultMessage {
    public String params;
    public String sign;
    public String appId;

}
