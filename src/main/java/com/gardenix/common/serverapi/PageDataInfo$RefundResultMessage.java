package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * Adds mLink on top of the inherited link field.
 */
public class PageDataInfo$RefundResultMessage extends PageDataInfo$ResultMessage {
	public Link mLink;
}
