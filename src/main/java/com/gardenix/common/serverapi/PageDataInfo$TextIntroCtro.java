package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * 带箭头和文字说明的item信息, 用于交易详情里面的下面部分
 */
public class PageDataInfo$TextIntroCtro {
    /**
     * Row shown with an arrow and text; key is the label and value the text, with unit kept
     * separately.
     */
    public String key;
    public String value;
    public String unit;
    /**
     * Target opened when the row is tapped; it may be null because no instance is created here.
     */
    public Link link;
}
