package com.gardenix.common.serverapi;

/**
 * Token pair returned by the server; all three values are kept as strings.
 */
public class PageDataInfo$TokenInfo {
    public String token;
    public String refreshToken;
    /**
     * Kept as text and never parsed here, so callers must convert it before comparing times.
     */
    public String tokenExpireIn;
}
