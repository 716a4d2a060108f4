package com.gardenix.common.serverapi;

/**
 * A trade action button: content is the label and request is the request it sends.
 */
public class PageDataInfo$TradeButton {
    public String content;
    public String request;
}
