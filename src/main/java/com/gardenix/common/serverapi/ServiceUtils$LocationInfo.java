package com.gardenix.common.serverapi;

/**
 * 位置请求结果返回对象
 */

public class ServiceUtils$LocationInfo {
    /**
     * resultCode reports whether the location request succeeded; it defaults to 0.
     */
    public String name;
    public String LocationId;
    public int resultCode;
}
