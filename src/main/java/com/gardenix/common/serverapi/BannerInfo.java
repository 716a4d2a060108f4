/*
 * Holds the two text lines, image URL, link target and statistics info of one banner.
 */
package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

public class BannerInfo {
	public String descr;
	public String descr1;
	public String imageUrl;
	public Link link;
	public TongjiModeInfo mTongjiInfo;
}
