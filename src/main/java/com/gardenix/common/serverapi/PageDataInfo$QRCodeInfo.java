package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * A result plus one link, separate from the inherited link.
 */
public class PageDataInfo$QRCodeInfo extends PageDataInfo$ResultMessage {
	public Link mLink;
}
