/*
 * Holds a studio goods form: text items, a cover, a detail record and a background-type option
 * list. clone yields a snapshot with fresh inner objects. compareTo checks an edited object
 * against it, returning -1 at the first changed field and 0 otherwise. Location and background
 * type are carried and compared by key, the other items by value. clone and compareTo must stay in
 * step on which member each field uses.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditStudioInfo implements Cloneable, Comparable{
	public String 					mGoodsId;
	public InputItemInfo 			mGoodsStyle;
	public InputItemInfo 			mGoodsName;
	public InputItemInfo 			mLocation;
	public InputItemInfo 			mAddress;
	public InputItemInfo 			mBackGroundType;
	public InputItemInfo 			mUseSpace;
	public InputItemInfo 			mLight;
	public PageDataInfo.CoverAndWorksInfo 		mCover;
	public IntroDetailInfo			mDetailInfo;
	
	public ArrayList<InputItemInfo> mGoodsOptions;
	public TierChoicePage.ChoiceOptionInfo mStarderdInfos;
	public String					mStanderdTitle;

	public ArrayList<InputItemInfo> mBackGroundTypeOptions;
	
	
	/**
	 * Each field copies only the member that compareTo reads. mGoodsId, mGoodsOptions,
	 * mStarderdInfos, mStanderdTitle and mBackGroundTypeOptions stay null in the copy.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		EditStudioInfo info = new EditStudioInfo();
		info.mGoodsStyle = new InputItemInfo();
		info.mGoodsName = new InputItemInfo();
	    info.mBackGroundType = new InputItemInfo();
		
		info.mLocation = new InputItemInfo();
		info.mAddress = new InputItemInfo();
		info.mUseSpace = new InputItemInfo();
		info.mLight = new InputItemInfo();
		info.mCover = new PageDataInfo.CoverAndWorksInfo();
		info.mDetailInfo = new IntroDetailInfo();

		if(mGoodsStyle != null) {
			info.mGoodsStyle.value = mGoodsStyle.value;
		}
		if(mGoodsName != null) {
			info.mGoodsName.value = mGoodsName.value;
		}
		// Location is copied by key, not by value, to match the key comparison below. A change to
		// location's value alone is therefore not reported.
		if(mLocation != null) {
			info.mLocation.key = mLocation.key;
		}
		if(mAddress != null) {
			info.mAddress.value = mAddress.value;
		}
		// Background type is likewise carried by key, matching its key comparison.
		if(mBackGroundType != null) {
			info.mBackGroundType.key = mBackGroundType.key;
		}
		if(mUseSpace != null) {
			info.mUseSpace.value = mUseSpace.value;
		}
		if(mLight != null) {
			info.mLight.value = mLight.value;
		}
		if(mCover != null) {
			info.mCover.coverImg = mCover.coverImg;
		}
		if(mDetailInfo != null) {
			info.mDetailInfo.JSONStr = mDetailInfo.JSONStr;
		}
		return info;
	}
	@Override
	public int compareTo(Object another){
		EditStudioInfo info = (EditStudioInfo)another;
		return compareTo(info);
	}
	/**
	 * Each check runs only when this side's member is non-null. For example, location key "k1"
	 * against "k2" returns -1 before address or light are looked at, while a null key here is
	 * skipped.
	 */
	public int compareTo(EditStudioInfo info) {
		if(info == null)
			return 0;
		
		if(mGoodsName != null && info.mGoodsName != null && mGoodsName.value != null && !mGoodsName.value.equals(info.mGoodsName.value))
			return -1;
		
		if(mLocation != null && info.mLocation != null && mLocation.key != null && !mLocation.key.equals(info.mLocation.key))
			return -1;
		
		if(mGoodsStyle != null && info.mGoodsStyle != null && mGoodsStyle.value != null && !mGoodsStyle.value.equals(info.mGoodsStyle.value))
			return -1;
		
		if(mAddress != null && info.mAddress != null && mAddress.value != null && !mAddress.value.equals(info.mAddress.value))
			return -1;

		if(mBackGroundType != null && info.mBackGroundType != null && mBackGroundType.key != null && !mBackGroundType.key.equals(info.mBackGroundType.key))
			return -1;
		
		if(mUseSpace != null && info.mUseSpace != null && mUseSpace.value != null && !mUseSpace.value.equals(info.mUseSpace.value))
			return -1;
		
		if(mLight != null && info.mLight != null && mLight.value != null && !mLight.value.equals(info.mLight.value))
			return -1;
		
		if(mCover != null && info.mCover != null && mCover.coverImg != null && !mCover.coverImg.equals(info.mCover.coverImg))
			return -1;
		
		if(mDetailInfo != null && info.mDetailInfo != null && mDetailInfo.JSONStr != null && !mDetailInfo.JSONStr.equals(info.mDetailInfo.JSONStr))
			return -1;
		
		return 0;
	}

}
