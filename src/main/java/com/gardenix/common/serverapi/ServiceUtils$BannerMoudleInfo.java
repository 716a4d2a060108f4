package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Banner list plus its statistics data; the list may be null.
 */
public class ServiceUtils$BannerMoudleInfo {
    public ArrayList mBannerInfos;
    public TongjiModeInfo mTongjiInfo;
}
