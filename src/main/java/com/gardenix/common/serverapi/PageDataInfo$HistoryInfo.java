package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * A history entry; the field is named goodId, not goodsId.
 */
public class PageDataInfo$HistoryInfo {
	public String goodId;
	public String thumb;
	public Link link;
}
