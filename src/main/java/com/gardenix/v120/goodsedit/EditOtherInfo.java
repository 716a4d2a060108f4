/*
 * Holds a goods form with text items, a cover, a detail record and typed choice options, each
 * option holding a keyed list of input items. clone produces a snapshot. Most items get fresh
 * objects that hold only the source value, while style, price and refund go through the
 * InputItemInfo copy constructor. The choice options are rebuilt one sub-item at a time. compareTo
 * checks an edited object against the snapshot. It returns -1 on the first difference among the
 * scalar fields or the option sub-items, and 0 when none is found.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditOtherInfo implements Cloneable, Comparable{
	public String 					mGoodsId;
	public InputItemInfo 			mGoodsStyle;
	public InputItemInfo 			mGoodsName;
	public InputItemInfo 			mOtherTips;
	public InputItemInfo			mRefund;
	public InputItemInfo			mStyle;
	public InputItemInfo			mPrice;
	public InputItemInfo			mAttention;
	public PageDataInfo.CoverAndWorksInfo 		mCover;
	public IntroDetailInfo			mDetailInfo;
	
	public ArrayList<InputItemInfo> mGoodsOptions;
	public TierChoicePage.ChoiceOptionInfo mStarderdInfos;
	public String					mStanderdTitle;
	public ArrayList<TierChoicePage.ChoiceOptionInfo> mTypeChoiceItems;
	public ArrayList<InputItemInfo>	mStyleOptions;
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// mGoodsId, mGoodsOptions, mStarderdInfos, mStanderdTitle and mStyleOptions are not copied
		// and stay null in the snapshot.
		EditOtherInfo info = new EditOtherInfo();
		info.mGoodsStyle = new InputItemInfo();
		info.mGoodsName = new InputItemInfo();
		info.mOtherTips = new InputItemInfo();
		// These three are built from the source item itself rather than by copying value
		// afterwards. They therefore carry whatever the copy constructor takes over, and the
		// source reference is passed even when it is null.
		info.mStyle = new InputItemInfo(mStyle);
		info.mPrice = new InputItemInfo(mPrice);
		info.mAttention = new InputItemInfo();
		info.mCover = new PageDataInfo.CoverAndWorksInfo();
		info.mDetailInfo = new IntroDetailInfo();
		info.mRefund = new InputItemInfo(mRefund);
		
		if(mGoodsStyle != null) {
			info.mGoodsStyle.value = mGoodsStyle.value;
		}
		if(mGoodsName != null) {
			info.mGoodsName.value = mGoodsName.value;
		}
		if(mOtherTips != null) {
			info.mOtherTips.value = mOtherTips.value;
		}
		
		if(mAttention != null) {
			info.mAttention.value = mAttention.value;
		}
		if(mCover != null) {
			info.mCover.coverImg = mCover.coverImg;
		}
		if(mDetailInfo != null) {
			info.mDetailInfo.JSONStr = mDetailInfo.JSONStr;
		}
		// The list is always created, so the copy holds an empty list when the source has none. A
		// source with three options gives three copies in the same order, which keeps indexes
		// aligned for compareTo.
		info.mTypeChoiceItems = new ArrayList<TierChoicePage.ChoiceOptionInfo>();
		if (mTypeChoiceItems != null) {
			for(TierChoicePage.ChoiceOptionInfo item : mTypeChoiceItems) {
				// an empty option is added even for a missing or empty source option
				TierChoicePage.ChoiceOptionInfo cloneItem = new TierChoicePage.ChoiceOptionInfo();
				if (item != null && item.mItems != null && item.mItems.size() > 0) {
					cloneItem.key = item.key;
					cloneItem.mItems = new ArrayList<InputItemInfo>();
					// The raw mItems list is read as InputItemInfo elements. Each element becomes
					// a new object, so setting fields on the copy's sub-items leaves the source
					// objects unchanged.
					for(InputItemInfo subItem : (ArrayList<InputItemInfo>) item.mItems) {
						InputItemInfo cloneSubItem = new InputItemInfo(subItem);
						cloneItem.mItems.add(cloneSubItem);
					}
				}
				info.mTypeChoiceItems.add(cloneItem);
			}
		}
		return info;
	}
	@Override
	public int compareTo(Object another){
		EditOtherInfo info = (EditOtherInfo)another;
		return compareTo(info);
	}
	/**
	 * Scalar items are compared by value, and only when this side's value is non-null. The order
	 * is name, style, tips, refund, attention, price, style item, cover, then detail.
	 */
	public int compareTo(EditOtherInfo info) {
		if(info == null)
			return 0;
		
		if(mGoodsName != null && info.mGoodsName != null && mGoodsName.value != null && !mGoodsName.value.equals(info.mGoodsName.value))
			return -1;
		
		if(mGoodsStyle != null && info.mGoodsStyle != null && mGoodsStyle.value != null && !mGoodsStyle.value.equals(info.mGoodsStyle.value))
			return -1;
		
		if(mOtherTips != null && info.mOtherTips != null && mOtherTips.value != null && !mOtherTips.value.equals(info.mOtherTips.value))
			return -1;

		if(mRefund != null && info.mRefund != null && mRefund.value != null && !mRefund.value.equals(info.mRefund.value))
			return -1;

		if(mAttention != null && info.mAttention != null && mAttention.value != null && !mAttention.value.equals(info.mAttention.value))
			return -1;
		
		if(mPrice != null && info.mPrice != null && mPrice.value != null && !mPrice.value.equals(info.mPrice.value))
			return -1;
		
		if(mStyle != null && info.mStyle != null && mStyle.value != null && !mStyle.value.equals(info.mStyle.value))
			return -1;
		
		if(mCover != null && info.mCover != null && mCover.coverImg != null && !mCover.coverImg.equals(info.mCover.coverImg))
			return -1;
		
		if(mDetailInfo != null && info.mDetailInfo != null && mDetailInfo.JSONStr != null && !mDetailInfo.JSONStr.equals(info.mDetailInfo.JSONStr))
			return -1;
		// Walks this object's option list by index, so the other list must be at least as long,
		// otherwise get() throws; a matching entry whose sub-item list is missing or of another
		// length counts as a change.
		if(mTypeChoiceItems != null && info.mTypeChoiceItems != null) {
			
			for(int i = 0; i < mTypeChoiceItems.size(); i++) {
				TierChoicePage.ChoiceOptionInfo cInfo = mTypeChoiceItems.get(i);
				TierChoicePage.ChoiceOptionInfo nInfo = info.mTypeChoiceItems.get(i);
				if (cInfo != null) {
					
					// Options with no sub-items on this side are skipped. With two sub-items here
					// and three in the matching entry, the size check returns -1 before any value
					// is read.
					if (cInfo.mItems != null && cInfo.mItems.size() > 0) {
						if (nInfo.mItems == null || nInfo.mItems.size() != cInfo.mItems.size()) {
							return -1;
						}
						for(int j = 0; j < cInfo.mItems.size(); j++) {
							InputItemInfo subCInfo = (InputItemInfo) cInfo.mItems.get(j);
							InputItemInfo subNInfo = (InputItemInfo) nInfo.mItems.get(j);
							// A sub-item whose value is null on this side never counts as a
							// change.
							if (subCInfo.value != null && !subCInfo.value.equals(subNInfo.value)) {
								return -1;
							}
						}
					}
					
				}
			}
		}
		
		return 0;
	}

}
