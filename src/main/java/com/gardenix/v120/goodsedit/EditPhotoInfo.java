/*
 * Holds a photo goods form. clone and compareTo cover only style, name, address and cover. clone
 * copies their values into fresh objects. compareTo returns -1 when one of them differs, checking
 * only where this side's value is non-null, and 0 otherwise. Works, packages, description, tags
 * and options are neither copied nor compared.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditPhotoInfo implements Cloneable, Comparable{
	public String 					mGoodsId;
	public InputItemInfo mGoodsStyle;
	public InputItemInfo 			mGoodsName;
	public InputItemInfo 			mAddress;
	public PageDataInfo.CoverAndWorksInfo 		mCover;
	public PageDataInfo.CoverAndWorksInfo		mWorks;
	public InputItemInfo 			mNormalPackage;
	public InputItemInfo 			mSimplifyPackage;
	public InputItemInfo 			mVIPPackage;
	public InputItemInfo 			mDescription;

	public InputItemInfo 			mTags;

	public ArrayList<InputItemInfo> mTagOptions;
	
	public TierChoicePage.ChoicePageInfo mGoodsOptions;//分类
	public String					mPackageTitle;
	
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// The style slot is filled with an EditModelInfo.StyleInfo120, which fits because it
		// extends InputItemInfo, and its styleType stays 0. mWorks, the package items,
		// mDescription, mTags and mGoodsOptions stay null in the copy.
		EditPhotoInfo info = new EditPhotoInfo();
		info.mGoodsStyle = new EditModelInfo.StyleInfo120();
		info.mGoodsName = new InputItemInfo();
		info.mAddress = new InputItemInfo();

		info.mCover = new PageDataInfo.CoverAndWorksInfo();

		if(mGoodsStyle != null) {
			info.mGoodsStyle.value = mGoodsStyle.value;
		}
		if(mGoodsName != null) {
			info.mGoodsName.value = mGoodsName.value;
		}
		if(mAddress != null) {
			info.mAddress.value = mAddress.value;
		}
		if(mCover != null) {
			info.mCover.coverImg = mCover.coverImg;
		}
		return info;
	}
	@Override
	public int compareTo(Object another){
		EditPhotoInfo info = (EditPhotoInfo)another;
		return compareTo(info);
	}
	/**
	 * With a null argument this returns 0. For example, an address of "X" here against "Y" there
	 * gives -1.
	 */
	public int compareTo(EditPhotoInfo info) {
		if(info == null)
			return 0;
		
		if(mGoodsName != null && info.mGoodsName != null && mGoodsName.value != null && !mGoodsName.value.equals(info.mGoodsName.value))
			return -1;
		
		if(mGoodsStyle != null && info.mGoodsStyle != null && mGoodsStyle.value != null && !mGoodsStyle.value.equals(info.mGoodsStyle.value))
			return -1;
		
		if(mAddress != null && info.mAddress != null && mAddress.value != null && !mAddress.value.equals(info.mAddress.value))
			return -1;
		
		if(mCover != null && info.mCover != null && mCover.coverImg != null && !mCover.coverImg.equals(info.mCover.coverImg))
			return -1;
		
		return 0;
	}

}
