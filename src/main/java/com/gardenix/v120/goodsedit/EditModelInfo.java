/*
 * Holds a smaller goods form: style, name, cover and detail record. The style is a StyleInfo120,
 * an input item with an added integer styleType. clone copies the style value, name value, cover
 * image and detail JSON string into fresh objects. compareTo returns -1 when one of those differs
 * and 0 otherwise.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditModelInfo implements Cloneable, Comparable{
	public String 					mGoodsId;
	public EditModelInfo.StyleInfo120			mGoodsStyle;
	public InputItemInfo 			mGoodsName;
	public PageDataInfo.CoverAndWorksInfo 		mCover;
	public IntroDetailInfo			mDetailInfo;
	
	public ArrayList<EditModelInfo.StyleInfo120>	mStyleOptions;
	public ArrayList<EditModelInfo.StanderdInfo120> mStarderdInfos;
	public String					mStanderdTitle;
	
	/**
	 * The copied style keeps styleType at its default 0, because only value is carried over.
	 * mGoodsId, the style options, the standard infos and the title stay null in the copy.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		EditModelInfo info = new EditModelInfo();
		info.mGoodsStyle = new EditModelInfo.StyleInfo120();
		info.mGoodsName = new InputItemInfo();
		info.mCover = new PageDataInfo.CoverAndWorksInfo();
		info.mDetailInfo = new IntroDetailInfo();

		if(mGoodsStyle != null) {
			info.mGoodsStyle.value = mGoodsStyle.value;
		}
		if(mGoodsName != null) {
			info.mGoodsName.value = mGoodsName.value;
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
		EditModelInfo info = (EditModelInfo)another;
		return compareTo(info);
	}
	/**
	 * A field is compared only when this object's value is non-null, so a null name here never
	 * counts as a change. styleType does not take part.
	 */
	public int compareTo(EditModelInfo info) {
		if(info == null)
			return 0;
		
		if(mGoodsName != null && info.mGoodsName != null && mGoodsName.value != null && !mGoodsName.value.equals(info.mGoodsName.value))
			return -1;
		
		if(mGoodsStyle != null && info.mGoodsStyle != null && mGoodsStyle.value != null && !mGoodsStyle.value.equals(info.mGoodsStyle.value))
			return -1;
		
		if(mCover != null && info.mCover != null && mCover.coverImg != null && !mCover.coverImg.equals(info.mCover.coverImg))
			return -1;
		
		if(mDetailInfo != null && info.mDetailInfo != null && mDetailInfo.JSONStr != null && !mDetailInfo.JSONStr.equals(info.mDetailInfo.JSONStr))
			return -1;
		
		return 0;
	}

	public static class StanderdInfo120 {
		public int 	styleType;
		public ArrayList mItems;
	}

	public static class StyleInfo120 extends InputItemInfo{
		public int styleType;
	
		public StyleInfo120() {
		
		}

		/**
		 * Field copying is left to the InputItemInfo copy constructor, and styleType stays 0.
		 */
		public StyleInfo120(InputItemInfo info) {
			super(info);
		
		}
	}
}
