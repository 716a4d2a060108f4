package com.gardenix.common.serverapi;

/**
 * 商品详情返回的分享信息
 */
public class PageDataInfo$ShareInfo {
    public String title = null;
    public String content = null;
    public String imgurl = null;
    public String linkurl = null;
    public String sinaContent = null;

    /**
     * Stays null until set, like the other share fields above it; pageTitle and welfareStr below
     * have no initializer but also default to null.
     */
    public String qrcodeUrl = null;
    // 分享用户的id
    public String uid = null;
    public String pageTitle;
    public String welfareStr;
}
