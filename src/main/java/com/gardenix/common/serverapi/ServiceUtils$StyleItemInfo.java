package com.gardenix.common.serverapi;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.yyseller.Link;

public class ServiceUtils$StyleItemInfo {
    /**
     * Created up front so mLink is not null unless it is reassigned.
     */
    public Link mLink = new Link();
    public String styleId;
    public String name;
    public TongjiModeInfo mTongjiInfo;
}
