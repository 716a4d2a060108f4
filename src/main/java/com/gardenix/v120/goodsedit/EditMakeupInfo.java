/*
 * Holds the editable fields of a goods form: input items, a cover and a detail record. clone
 * builds a snapshot in which each inner object is new and carries only the copied value, cover
 * image or detail JSON string. compareTo then checks an edited object against that snapshot. It
 * returns -1 at the first compared field that differs and 0 otherwise.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditMakeupInfo implements Cloneable, Comparable{
	public String 					mGoodsId;
	public InputItemInfo 			mGoodsStyle;
	public InputItemInfo 			mGoodsName;
	public InputItemInfo 			mToiletry;
	public InputItemInfo 			mLocation;
	public InputItemInfo 			mTime;
	public PageDataInfo.CoverAndWorksInfo 		mCover;
	public IntroDetailInfo			mDetailInfo;
	
	public ArrayList<InputItemInfo> mGoodsOptions;
	public TierChoicePage.ChoiceOptionInfo mStarderdInfos;
	public String					mStanderdTitle;
	
	
	/**
	 * Inner objects are allocated even when the source field is null, so the copy never holds null
	 * in these seven fields. mGoodsId, mGoodsOptions, mStarderdInfos and mStanderdTitle are not
	 * copied and stay null.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		EditMakeupInfo info = new EditMakeupInfo();
		info.mGoodsStyle = new InputItemInfo();
		info.mGoodsName = new InputItemInfo();
		info.mToiletry = new InputItemInfo();
		// the location is allocated and its value is copied below
		info.mLocation = new InputItemInfo();
		info.mTime = new InputItemInfo();
		info.mCover = new PageDataInfo.CoverAndWorksInfo();
		info.mDetailInfo = new IntroDetailInfo();
		
		if(mGoodsStyle != null) {
			info.mGoodsStyle.value = mGoodsStyle.value;
		}
		if(mGoodsName != null) {
			info.mGoodsName.value = mGoodsName.value;
		}
		if(mToiletry != null) {
			info.mToiletry.value = mToiletry.value;
		}
		if(mLocation != null) {
			info.mLocation.value = mLocation.value;
		}
		if(mTime != null) {
			info.mTime.value = mTime.value;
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
		// The cast throws ClassCastException for any other type. A null argument passes through as
		// null, and the typed overload then returns 0. The next call resolves to
		// compareTo(EditMakeupInfo) because info has that static type, so it does not recurse.
		EditMakeupInfo info = (EditMakeupInfo)another;
		return compareTo(info);
	}
	/**
	 * A field is compared only when this object's value is non-null. For example, this name "A"
	 * against "B" gives -1, while a null name here against "B" is skipped. The option lists and
	 * the title take no part.
	 */
	public int compareTo(EditMakeupInfo info) {
		if(info == null)
			return 0;
		
		if(mGoodsName != null && info.mGoodsName != null && mGoodsName.value != null && !mGoodsName.value.equals(info.mGoodsName.value))
			return -1;
		
		if(mGoodsStyle != null && info.mGoodsStyle != null && mGoodsStyle.value != null && !mGoodsStyle.value.equals(info.mGoodsStyle.value))
			return -1;
		
		if(mToiletry != null && info.mToiletry != null && mToiletry.value != null && !mToiletry.value.equals(info.mToiletry.value))
			return -1;
		
		if(mLocation != null && info.mLocation != null && mLocation.value != null && !mLocation.value.equals(info.mLocation.value))
			return -1;
		
		if(mTime != null && info.mTime != null && mTime.value != null && !mTime.value.equals(info.mTime.value))
			return -1;
		
		if(mCover != null && info.mCover != null && mCover.coverImg != null && !mCover.coverImg.equals(info.mCover.coverImg))
			return -1;
		
		if(mDetailInfo != null && info.mDetailInfo != null && mDetailInfo.JSONStr != null && !mDetailInfo.JSONStr.equals(info.mDetailInfo.JSONStr))
			return -1;
		
		return 0;
	}

}
