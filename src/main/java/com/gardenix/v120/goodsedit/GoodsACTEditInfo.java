/*
 * Holds the editable fields of one goods item (cover URLs, name, style, common and special fields,
 * leads, intro parts with their prices, and detail JSON) and detects edits. copy4Compare takes a
 * snapshot in fresh objects. compareTo returns -1 when this differs from another and 0 otherwise,
 * so it works as a change test, not an ordering.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class GoodsACTEditInfo implements Comparable<GoodsACTEditInfo>{
	public String mGoodsId;
	
	public String standardId;
	
	/**
	 * The constructor starts leads and parts empty. copy4Compare iterates both without a null
	 * check, while compareTo still handles null.
	 */
	public ArrayList<InputItemInfo> mLeads;
	public ArrayList<GoodsACTEditInfo.ActInputItemInfo> mActParts;
	// 秀点提示语
	public String mLeadsTitle;
	// 商品介绍模板标题
	public String mPartTitle;
	// 商品秀点个数上限
	public int maxLeadNum;
	// 商品介绍模板个数上限
	public int maxPartNum;
	// 秀点的默认文本
	public InputItemInfo mDefultLead;
	// 商品介绍模板默认文本
	public GoodsACTEditInfo.ActInputItemInfo mActPartDefault;

	public String attachStr;
	
	public ArrayList<InputItemInfo> mCommonInfos;
	
	public ArrayList<InputItemInfo> mSpecialInfos;
	
	public InputItemInfo mGoodsStyle;
	
	public InputItemInfo mGoodsName;
	
	public IntroDetailInfo mDetailInfo;
	
	public PageDataInfo.CoverAndWorksInfo mCover;
	
	public GoodsACTEditInfo() {
		mLeads = new ArrayList<InputItemInfo>();
		mActParts = new ArrayList<GoodsACTEditInfo.ActInputItemInfo>();
	}
	
	/**
	 * Sections are checked in order and the first difference returns -1. A null argument gives 0.
	 * Cover, name, style, common, special and detail sections are skipped when either side is
	 * null, whereas leads and parts count a null on only one side as a change. For example, covers
	 * [a, b] against [a, c] give -1.
	 */
	public int compareTo(GoodsACTEditInfo another) {
		if (another != null) {
			// 比较封面图
			if (mCover != null && another.mCover != null 
					&& mCover.picUrl != null && another.mCover.picUrl != null) {
				if (mCover.picUrl.size() != another.mCover.picUrl.size()) {
					return -1;
				} else {
					for (int i = 0; i < mCover.picUrl.size(); i++) {
						if (!((String) mCover.picUrl.get(i)).equals(another.mCover.picUrl.get(i))) {
							return -1;
						}
					}
				}
			}
			// 比较商品名称
			if (mGoodsName != null && another.mGoodsName != null 
					&& mGoodsName.value != null && !mGoodsName.value.equals(another.mGoodsName.value)) {
				return -1;
			}
			// 比较商品款式
			if(mGoodsStyle != null && another.mGoodsStyle != null 
					&& mGoodsStyle.value != null && !mGoodsStyle.value.equals(another.mGoodsStyle.value)) {
				return -1;
			}
			// 比较普通字段
			if (mCommonInfos != null && another.mCommonInfos != null) {
				if (mCommonInfos.size() != another.mCommonInfos.size()) {
					return -1;
				} else {
					for (int i = 0; i < another.mCommonInfos.size(); i++) {
						InputItemInfo firstInfo = mCommonInfos.get(i);
						InputItemInfo secondInfo = another.mCommonInfos.get(i);
						// Value and key count only when this side's is non-null, so a null value
						// against "x" passes as equal.
						if (firstInfo.value != null && !firstInfo.value.equals(secondInfo.value)) {
							return -1;
						}
						if (firstInfo.key != null && !firstInfo.key.equals(secondInfo.key)) {
							return -1;
						}
					}
				}
			}
			// 比较秀点
			if(another.mLeads != null) {
				if(this.mLeads == null) {
					return -1;
				} else if(another.mLeads.size() != this.mLeads.size()) {
					return -1;
				} else {
					for (int i = 0; i < another.mLeads.size(); i++) {
						if (itemChanged(mLeads.get(i), another.mLeads.get(i))) {
							return -1;
						}
					}
				}
			} else {
				if(this.mLeads != null){
					return -1;
				}
			}
			// 比较商品介绍
			if(another.mActParts != null) {
				if(this.mActParts == null) {
					return -1;
				} else if(another.mActParts.size() != this.mActParts.size()) {
					return -1;
				} else {
					for (int i = 0; i < another.mActParts.size(); i++) {
						// A part also differs when its price list differs, with null and empty
						// treated alike by itemsChanged.
						if (itemChanged(mActParts.get(i), another.mActParts.get(i))
								|| itemsChanged(mActParts.get(i).priceOptions, another.mActParts.get(i).priceOptions)) {
							return -1;
						}
					}
				}
			} else {
				if(this.mActParts != null){
					return -1;
				}
			}
			// 比较特殊字段
			if (mSpecialInfos != null && another.mSpecialInfos != null) {
				if (mSpecialInfos.size() != another.mSpecialInfos.size()) {
					return -1;
				} else {
					for (int i = 0; i < another.mSpecialInfos.size(); i++) {
						InputItemInfo firstInfo = mSpecialInfos.get(i);
						InputItemInfo secondInfo = another.mSpecialInfos.get(i);
						if (firstInfo.value != null && !firstInfo.value.equals(secondInfo.value)) {
							return -1;
						}
						if (firstInfo.key != null && !firstInfo.key.equals(secondInfo.key)) {
							return -1;
						}
					}
				}
			}
			// 比较图文详情
			if(mDetailInfo != null && another.mDetailInfo != null
					&& mDetailInfo.JSONStr != null && !mDetailInfo.JSONStr.equals(another.mDetailInfo.JSONStr)) {
				return -1;
			}
			return 0;
		}
		return 0;
	}

	/**
	 * Value and key are compared as for the common fields, then the options at every level, since
	 * a lead or part keeps its texts there. A null list and an empty one are alike, as the copies
	 * make them.
	 */
	private static boolean itemChanged(InputItemInfo firstInfo, InputItemInfo secondInfo) {
		if (firstInfo.value != null && !firstInfo.value.equals(secondInfo.value)) {
			return true;
		}
		if (firstInfo.key != null && !firstInfo.key.equals(secondInfo.key)) {
			return true;
		}
		return itemsChanged(firstInfo.options, secondInfo.options);
	}

	/**
	 * A null list counts as size 0, so null against [] gives false while [x] against null gives
	 * true. Items are compared pairwise through itemChanged.
	 */
	private static boolean itemsChanged(ArrayList first, ArrayList second) {
		int size = first != null ? first.size() : 0;
		if (size != (second != null ? second.size() : 0)) {
			return true;
		}
		for (int i = 0; i < size; i++) {
			if (itemChanged((InputItemInfo) first.get(i), (InputItemInfo) second.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every list and value holder is rebuilt in new objects, so later edits to this object leave
	 * the snapshot unchanged. The copy always gets a non-null cover and detail. Its picUrl stays
	 * null when this cover is null. Only the fields compareTo reads are copied.
	 */
	public Object copy4Compare() {
		GoodsACTEditInfo copy = new GoodsACTEditInfo();
		
		copy.mGoodsStyle = new InputItemInfo(this.mGoodsStyle);
		copy.mGoodsName = new InputItemInfo(this.mGoodsName);
		copy.mCommonInfos = new ArrayList<InputItemInfo>();
		copy.mSpecialInfos = new ArrayList<InputItemInfo>();
		if (mCommonInfos != null) {
			for (InputItemInfo info : mCommonInfos) {
				copy.mCommonInfos.add(new InputItemInfo(info));
			}
		}
		if (mSpecialInfos != null) {
			for (InputItemInfo info : mSpecialInfos) {
				copy.mSpecialInfos.add(new InputItemInfo(info));
			}
		}

		
		copy.mCover = new PageDataInfo.CoverAndWorksInfo();
		copy.mDetailInfo = new IntroDetailInfo();
		
		copy.mLeads = new ArrayList<InputItemInfo>();
		for (InputItemInfo info : mLeads) {
			copy.mLeads.add(new InputItemInfo(info));
		}
		
		copy.mActParts = new ArrayList<GoodsACTEditInfo.ActInputItemInfo>();
		for (GoodsACTEditInfo.ActInputItemInfo info : mActParts) {
			copy.mActParts.add(new GoodsACTEditInfo.ActInputItemInfo(info));
		}
		
		if (mCover != null) {
			copy.mCover.picUrl = new ArrayList<String>();
			if (mCover.picUrl != null && mCover.picUrl.size() > 0) {
				for (int i = 0; i < mCover.picUrl.size(); i++) {
					// URL strings are shared by reference, since String is immutable.
					String url = (String) mCover.picUrl.get(i);
					copy.mCover.picUrl.add(url);
				}
			}
		}
		
		if (mDetailInfo != null) {
			copy.mDetailInfo.JSONStr = mDetailInfo.JSONStr;
		}
		
		return copy;
	}

	/**
	 * An intro part whose price rows are kept apart from its ordinary options.
	 */
	public static class ActInputItemInfo extends InputItemInfo {
		public ArrayList<InputItemInfo> priceOptions;
		public int maxPriceNum;
	
		public InputItemInfo mDefaultPrice;
	
		public ActInputItemInfo() {
			super();
		}
	
		/**
		 * A null source leaves a default-built object. Options and price rows are rebuilt item by
		 * item only when non-empty, otherwise they keep their defaults.
		 */
		public ActInputItemInfo(ActInputItemInfo actInputItemInfo) {
			if(actInputItemInfo == null){
				return;
			}
			this.itemType = actInputItemInfo.itemType;
			this.id = actInputItemInfo.id;
			this.choiceType = actInputItemInfo.choiceType;
			this.title = actInputItemInfo.title;
			this.value = actInputItemInfo.value;
			this.key = actInputItemInfo.key;
			this.hintText = actInputItemInfo.hintText;
			this.unit = actInputItemInfo.unit;
			this.inputType = actInputItemInfo.inputType;
			this.isSelect = actInputItemInfo.isSelect;
			this.maxChoice = actInputItemInfo.maxChoice;
			this.showPartLine = actInputItemInfo.showPartLine;
			this.intputLength = actInputItemInfo.intputLength;
			this.tips = actInputItemInfo.tips;
			this.requiredField = actInputItemInfo.requiredField;
		
			if (actInputItemInfo.options != null && actInputItemInfo.options.size() > 0) {
				options = new ArrayList<InputItemInfo>();
				for (InputItemInfo inputItemInfo : (ArrayList<InputItemInfo>) actInputItemInfo.options) {
					options.add(new InputItemInfo(inputItemInfo));
				}
			}
		
			this.maxPriceNum = actInputItemInfo.maxPriceNum;
		
			if (actInputItemInfo.priceOptions != null && actInputItemInfo.priceOptions.size() > 0) {
				priceOptions = new ArrayList<InputItemInfo>();
				for (InputItemInfo inputItemInfo : actInputItemInfo.priceOptions) {
					priceOptions.add(new InputItemInfo(inputItemInfo));
				}
			}
		
			mDefaultPrice = new InputItemInfo(actInputItemInfo.mDefaultPrice);
		}
	}
}
