/*
 * Public-field data holder with no behavior: a status int, a tips string, three InputItemInfo
 * entries (name, location, card id) and three CoverAndWorksInfo image entries (head, front, back).
 */
package com.gardenix.v140.authedit;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

public class SellerAuthInfo {
    public int status;
    public InputItemInfo mNameItemInfo;
    public InputItemInfo mLocationItemInfo;
    public String mTips;
    public InputItemInfo mCardIdItemInfo;
    public PageDataInfo.CoverAndWorksInfo mHeadImg;
    public PageDataInfo.CoverAndWorksInfo mFrontImg;
    public PageDataInfo.CoverAndWorksInfo mBackImg;
}
