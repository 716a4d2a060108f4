package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * 发现页数据
 */
public class ServiceUtils$FindPageInfo {
    /**
     * Sections of the find page; any of them may be null if the server did not return it.
     */
    public ServiceUtils$SearchTagInfo mStyleItem;
    public ServiceUtils$BannerMoudleInfo mTopicItem;
    public ServiceUtils$BannerMoudleInfo mAdItem;
    public TongjiModeInfo mTongjiInfo;
    public int resultCode;
    public String mTopicMoreUrl;
    public String mTopicName;

}
