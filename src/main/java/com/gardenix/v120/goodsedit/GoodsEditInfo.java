/*
 * Holds the editable state of one goods item and tests two such states for differences.
 * copyInvalidValue builds a snapshot of exactly the fields that compareTo reads: the cover picture
 * list, name value, service type, custom standards, property items and detail JSON string.
 * compareTo returns -1 at the first difference it finds and 0 otherwise, so callers use it as a
 * changed-or-not test. A top-level field that is null on either side is skipped rather than
 * counted as a difference.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.yyseller.Link;

import java.util.ArrayList;

public class GoodsEditInfo implements Comparable {
	public String mGoodsTypeId;
	public String mGoodsId;
	public InputItemInfo mGoodsName;
	public String selectStandard;
	public String standardId;
	public String standardTitle;
	public InputItemInfo customDefaultStandard; //自定义默认规格
	public ArrayList customStandards; //自定义的规格
	public ArrayList defaultStandards; //默认的规格
	public int maxStandardNum;
	public String useingStandersType;
	public InputItemInfo mServiceType;
	public String attachStr;
	public PageDataInfo.CoverAndWorksInfo mCover;
	public ArrayList mSpecialInfos;//商品属性
	public IntroDetailInfo mDetailInfo;
	public Link mSeviceTypeQa;
	
	/**
	 * Returns -1 when two item lists differ and 0 when they match or when either list is null. It
	 * walks both lists in step and recurses into each item's options. A null value or key on the
	 * left item is not compared, so a left-side null never counts as a difference. Example: lists
	 * of sizes 2 and 3 give -1 before any item is looked at.
	 */
	private int compareInputLists(ArrayList infos1, ArrayList infos2) {
		int nRet = 0;
		if (infos1 != null && infos2 != null) {
			if (infos1.size() != infos2.size()) {
				nRet = -1;
			} else {
				for (int i = 0; i < infos2.size(); i++) {
					InputItemInfo tmpInfo1 = (InputItemInfo)infos1.get(i);
					InputItemInfo tmpInfo2 = (InputItemInfo)infos2.get(i);
					if ((tmpInfo1.value != null && !tmpInfo1.value.equals(tmpInfo2.value)) 
							|| (tmpInfo1.key != null && !tmpInfo1.key.equals(tmpInfo2.key))) {
						nRet = -1;
						break;
					}
					// The nested options decide this item's result, and a -1 there ends the walk.
					nRet = compareInputLists(tmpInfo1.options, tmpInfo2.options);
					if (nRet == -1) {
						break;
					}
				}
			}
		}
		return nRet;
	}

	@Override
	public int compareTo(Object obj) {
		// The untyped Comparable entry casts and forwards to the typed overload, so an argument of
		// any other class throws ClassCastException.
		GoodsEditInfo info2 = (GoodsEditInfo) obj;
		return compareTo(info2);
	}
	
	public int compareTo(GoodsEditInfo infoObj) {
		int nRet = 0;
		GoodsEditInfo info2 = (GoodsEditInfo) infoObj;
		if (info2 != null) {
			// Pictures must match in count and order: ["a","b"] against ["b","a"] gives -1 at
			// index 0.
			if (mCover != null && info2.mCover != null && mCover.picUrl != null && info2.mCover.picUrl != null) {
				if (mCover.picUrl.size() != info2.mCover.picUrl.size()) {
					nRet = -1;
					return nRet;
				}
				for (int i = 0; i < mCover.picUrl.size(); i++) {
					if (!((String)mCover.picUrl.get(i)).equals(info2.mCover.picUrl.get(i))) {
						nRet = -1;
						return nRet;
					}
				}
			}
			if (mGoodsName != null && info2.mGoodsName != null) {
				if (mGoodsName.value != null && !mGoodsName.value.equals(info2.mGoodsName.value)) {
					nRet = -1;
					return nRet;
				}
			}
			
			// The chosen service type key is checked first, and the option trees are compared only
			// when that key matches or is null on this side.
			if (mServiceType != null && info2.mServiceType != null) {
				if (mServiceType.key != null && !mServiceType.key.equals(info2.mServiceType.key)) {
					nRet = -1;
					return nRet;
				} else if (mServiceType.options != null && info2.mServiceType.options != null) {
					nRet = compareInputLists(mServiceType.options, info2.mServiceType.options);
					if (nRet == -1) {
						return nRet;
					}
				}
			}

			// Custom standards go through compareInputLists, so nested options count;
			// mSpecialInfos below compares only each item's top-level value and key.
			nRet = compareInputLists(customStandards, info2.customStandards);
			if (nRet == -1) {
				return nRet;
			}

			if (mSpecialInfos != null && info2.mSpecialInfos != null) {
				if (mSpecialInfos.size() != info2.mSpecialInfos.size()) {
					nRet = -1;
					return nRet;
				}
				for (int i = 0; i < info2.mSpecialInfos.size(); i++) {
					InputItemInfo tmpInfo1 = (InputItemInfo)mSpecialInfos.get(i);
					InputItemInfo tmpInfo2 = (InputItemInfo)info2.mSpecialInfos.get(i);
					if (tmpInfo1.value != null && !tmpInfo1.value.equals(tmpInfo2.value)) {
						nRet = -1;
						break;
					}
					if (tmpInfo1.key != null && !tmpInfo1.key.equals(tmpInfo2.key)) {
						nRet = -1;
						break;
					}
				}
				if (nRet == -1) {
					return nRet;
				}
			}

			if (mDetailInfo != null && info2.mDetailInfo != null) {
				// The detail is compared as its serialized JSON string, which
				// GoodsEditPage.getInputContentData refreshes before each comparison.
				if (mDetailInfo.JSONStr != null && !mDetailInfo.JSONStr.equals(info2.mDetailInfo.JSONStr)) {
					nRet = -1;
					return nRet;
				}
			}
			
		}
		return nRet;
	}
	
	/**
	 * Builds the baseline snapshot. Each input item goes through the InputItemInfo copy
	 * constructor, and the picture list is rebuilt as a new list holding the same strings, so
	 * adding or removing pictures here later leaves the snapshot's list unchanged. Ids, standard
	 * ids and titles, default standards and attach text stay unset because compareTo never reads
	 * them.
	 */
	public Object copyInvalidValue() {
		GoodsEditInfo newInfo = new GoodsEditInfo();
		newInfo.mGoodsName = new InputItemInfo(mGoodsName);
		newInfo.mServiceType = new InputItemInfo(mServiceType);
		newInfo.customStandards = new ArrayList();
		if (customStandards != null) {
			for (Object obj : customStandards) {
				 newInfo.customStandards.add(new InputItemInfo((InputItemInfo)obj));
			}
		}
		newInfo.mSpecialInfos = new ArrayList();
		if (mSpecialInfos != null) {
			for (Object obj : mSpecialInfos) {
				 newInfo.mSpecialInfos.add(new InputItemInfo((InputItemInfo)obj));
			}
		}
		
		// mCover and mDetailInfo always exist in the copy even when missing here; picUrl stays
		// null when this object has no cover.
		newInfo.mCover = new PageDataInfo.CoverAndWorksInfo();
		newInfo.mDetailInfo = new IntroDetailInfo();
		
		if (mCover != null) {
			newInfo.mCover.picUrl = new ArrayList();
			if (mCover.picUrl != null && mCover.picUrl.size() > 0) {
				for (int i = 0; i < mCover.picUrl.size(); i++) {
					String str = (String)mCover.picUrl.get(i);
					newInfo.mCover.picUrl.add(str);
				}
			}
		}
		
		if (mDetailInfo != null) {
			newInfo.mDetailInfo.JSONStr = mDetailInfo.JSONStr;
		}
		return newInfo;
	}
}
