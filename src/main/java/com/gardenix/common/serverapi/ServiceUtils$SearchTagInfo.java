package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * totalPageNum defaults to 0 until it is set.
 */
public class ServiceUtils$SearchTagInfo {
    public ArrayList mStyleItems;
    public TongjiModeInfo mTongjiInfo;
    public int totalPageNum;
}
