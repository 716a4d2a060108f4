package com.gardenix.common.serverapi;

public class ServiceUtils$PageShowConfig {
    /**
     * Both pages are shown by default until the config turns them off.
     */
    public boolean showHotPage = true; //是否展示热门页
    public boolean showFindPage = true; //是否展示发现页
    public String curLocationId;
}
