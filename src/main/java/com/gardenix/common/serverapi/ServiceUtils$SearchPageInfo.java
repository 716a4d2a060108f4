package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class ServiceUtils$SearchPageInfo {
    public int resultCode;

    /**
     * items holds the search results and mRecommendUsers the fallback suggestions; countNum is the
     * total count.
     */
    public ArrayList items; //搜索用户items
    public ArrayList mRecommendUsers; //推荐用户
    public int countNum;
    public String recommendName;
    public TongjiModeInfo mTongjiInfo;

}
