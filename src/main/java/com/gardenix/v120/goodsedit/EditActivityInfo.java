/*
 * Holds the editable fields of an activity listing, mostly as InputItemInfo entries plus lists of
 * leads and parts. copyInfo takes a snapshot, and compareTo checks the current data against
 * another instance. compareTo returns -1 when a compared field differs and 0 otherwise, so it
 * works as a change test rather than an ordering. The comparison looks at values, the cover image
 * path and the detail JSON string.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditActivityInfo implements Comparable{
	public String mGoodsId;
	public PageDataInfo.CoverAndWorksInfo mCover;
	public InputItemInfo mGoodsName;
	public InputItemInfo mGoodsStyle;
	public InputItemInfo mSubStyle;
	public InputItemInfo mAttention;
	public InputItemInfo mLocation;
	public InputItemInfo mAddress;
	public IntroDetailInfo mDetailInfo;
	public ArrayList mGoodsOptions;
	
	//活动追加项目
	public InputItemInfo mAttendLocation;
	public InputItemInfo mGPS;
	public ArrayList mLeads = new ArrayList();;//负责人
	public ArrayList mActParts = new ArrayList();//活动项
	public InputItemInfo mDefultLead;//默认负责人的信息
	public GoodsACTEditInfo.ActInputItemInfo mActPartDefault;//默认的服务项目
	public String mLeadsTitle;//负责人选项的title
	public String mPartTitle;//服务项目选项的title
	public int maxLeadNum;//负责人的最大人数
	public int maxPartNum;//项目的最大个数

	/**
	 * mLeads and mActParts must be non-null, since both are iterated. Fields not set here, such as
	 * mGoodsOptions, mAttendLocation, mDefultLead and the titles and limits, keep their defaults
	 * in the copy. mCover and mDetailInfo are always new objects, even when this instance has
	 * none.
	 */
	protected Object copyInfo() {
		EditActivityInfo info = new EditActivityInfo();
		info.mGoodsStyle = new InputItemInfo(mGoodsStyle);
		info.mGoodsName = new InputItemInfo(mGoodsName);
		info.mSubStyle = new InputItemInfo(mSubStyle);
		info.mCover =new PageDataInfo.CoverAndWorksInfo();
		info.mAttention = new InputItemInfo(mAttention);
		info.mLocation = new InputItemInfo(mLocation);
		info.mGPS = new InputItemInfo(mGPS);
		info.mAddress = new InputItemInfo(mAddress);
		info.mDetailInfo = new IntroDetailInfo();
		info.mLeads = new ArrayList();
		for(InputItemInfo itemInfo : (ArrayList<InputItemInfo>) mLeads) {
			info.mLeads.add(new InputItemInfo(itemInfo));
		}
		info.mActParts = new ArrayList();
		for(GoodsACTEditInfo.ActInputItemInfo itemInfo : (ArrayList<GoodsACTEditInfo.ActInputItemInfo>) mActParts) {
			info.mActParts.add(new GoodsACTEditInfo.ActInputItemInfo(itemInfo));
		}
	
			
		//封面只拷贝路径，图文详情只拷贝json串
		if(mCover !=null){			
			info.mCover.coverImg = mCover.coverImg;
		}
		if(mDetailInfo !=null){			
			info.mDetailInfo.JSONStr = mDetailInfo.JSONStr;
		}
		return info;
	}
	
	/**
	 * 有改动时返回-1，否则返回0
	 */
	public int compareTo(EditActivityInfo another) {
		int result = 0;
		
		// The single fields are checked in order, and the chain stops at the first difference. A
		// field null on either side, or a null value on this side, counts as unchanged. For
		// example, a name of "A" here and "B" there gives -1 without looking further.
		if(another != null) {
			if(mGoodsName != null && another.mGoodsName != null && mGoodsName.value != null && !mGoodsName.value.equals(another.mGoodsName.value)) {
				result = -1;
			} else if(mGoodsStyle != null && another.mGoodsStyle != null && mGoodsStyle.value != null && !mGoodsStyle.value.equals(another.mGoodsStyle.value)) {
				result = -1;
			} else if(mSubStyle != null && another.mSubStyle != null && mSubStyle.value != null && !mSubStyle.value.equals(another.mSubStyle.value)) {
				result = -1;
			} else if(mAttention != null && another.mAttention != null && mAttention.value != null && !mAttention.value.equals(another.mAttention.value)) {
				result = -1;
			} else if(mLocation != null && another.mLocation != null && mLocation.value != null && !mLocation.value.equals(another.mLocation.value)) {
				result = -1;
			} else if(mGPS != null && another.mGPS != null && mGPS.value != null && !mGPS.value.equals(another.mGPS.value)) {
				result = -1;
			} else if(mAddress != null && another.mAddress != null && mAddress.value != null && !mAddress.value.equals(another.mAddress.value)) {
				result = -1;
			} else {
				//判断对比的两组数据的负责人的人数
				if(another.mLeads != null) {
					// Lead and part lists are compared by size, then entry by entry on their values and options.
					if(mLeads == null) {
						// A list present on only one side counts as a change.
						result = -1;
					} else {
						if(another.mLeads.size() != mLeads.size() || itemsChanged(mLeads, another.mLeads)) {
							result = -1;
						}
					}
				} else {
					if(mLeads != null) {
						result = -1;
					} 
				}
				//活动项
				if(another.mActParts != null) {
					if(mActParts == null) {
						result = -1;
					} else {
						if(another.mActParts.size() != mActParts.size() || itemsChanged(mActParts, another.mActParts)) {
							result = -1;
						}
					}
				} else {
					if(mActParts != null) {
						result = -1;
					} 
				}
				// Cover and detail are checked after the lists and can only set -1, never reset it
				// to 0.
				if(mCover != null && another.mCover != null && mCover.coverImg != null && !mCover.coverImg.equals(another.mCover.coverImg)) {
					result = -1;
				}else if(mDetailInfo != null && another.mDetailInfo != null && mDetailInfo.JSONStr != null && !mDetailInfo.JSONStr.equals(another.mDetailInfo.JSONStr)) {
					result = -1;
				} 
			}
		}
		
		return result;
	}

	/**
	 * A lead or part keeps its texts in its options, and a part its prices in priceOptions, so
	 * those are compared too; a null list and an empty one are alike, as the copies make them.
	 */
	private static boolean itemsChanged(ArrayList mine, ArrayList other) {
		int size = mine != null ? mine.size() : 0;
		if(size != (other != null ? other.size() : 0)) {
			return true;
		}
		for(int i = 0; i < size; i++) {
			Object a = mine.get(i);
			Object b = other.get(i);
			// Only entries that are InputItemInfo on both sides are compared by value, and a null
			// value on this side counts as unchanged.
			if(a instanceof InputItemInfo && b instanceof InputItemInfo) {
				Object value = ((InputItemInfo) a).value;
				if(value != null && !value.equals(((InputItemInfo) b).value)) {
					return true;
				}
				if(itemsChanged(((InputItemInfo) a).options, ((InputItemInfo) b).options)) {
					return true;
				}
			}
			if(a instanceof GoodsACTEditInfo.ActInputItemInfo && b instanceof GoodsACTEditInfo.ActInputItemInfo
					&& itemsChanged(((GoodsACTEditInfo.ActInputItemInfo) a).priceOptions, ((GoodsACTEditInfo.ActInputItemInfo) b).priceOptions)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int compareTo(Object another) {
		// An argument that is not an EditActivityInfo throws ClassCastException here.
		return compareTo((EditActivityInfo) another);
	}
}
