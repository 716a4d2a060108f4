package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Link;

/**
 * The capitalized Name field is spelled as it stands and differs from the lowercase style of the
 * other fields.
 */
public class PageDataInfo$UserInfo {
    public String userId;
    public String icon;
    public String remark;
    public int status;
    public String statusStr;
    public Link mLink;
    public String Name;
    public String buyNum;
    public String standard;
    public String phoneNum;

}
