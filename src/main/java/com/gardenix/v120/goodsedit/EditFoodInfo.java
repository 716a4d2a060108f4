/*
 * Holds the editable fields of a food listing. clone makes a light snapshot that carries only the
 * style value, the name value and the cover image path. compareTo checks the current data against
 * such a snapshot, returning -1 when one of those three differs and 0 otherwise.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditFoodInfo implements Cloneable, Comparable{
	public String mGoodsId;
	public PageDataInfo.CoverAndWorksInfo mCover;
	public InputItemInfo mGoodsName;
	public InputItemInfo mGoodsStyle;
	public InputItemInfo mRemark;
	public InputItemInfo mPhoneNum; //联系电话
	public InputItemInfo mRestName; //餐厅名称
	public InputItemInfo mAddress; //店铺地址 	
	//商家主推
	public InputItemInfo mRecommend;
	//商家介绍
	public IntroDetailInfo mDetailInfo;
	//主打菜品
	public InputItemInfo mMenus;
	public ArrayList mSellPackage;//服务项
	public ArrayList mGoodsOptions;
	public InputItemInfo mLocation;
	public ArrayList mEnvirOptions;
	
	public PageDataInfo.CoverAndWorksInfo mGuideImg;//预约指南封面图
	public InputItemInfo mGuide;//预约指南文字
	public InputItemInfo mRequest;//购买须知

	
	public int maxPackageNum;//最大的服务项的数量
	public String mPackageTitle;//服务项的title
	public InputItemInfo mEnvironment;
	public InputItemInfo mDefultPackageInfo;//默认的服务项目
	public EditFoodInfo() {
		// Only mSellPackage starts non-null, and every other reference field stays null until
		// assigned.
		mSellPackage = new ArrayList();
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		EditFoodInfo info = new EditFoodInfo();
		// Every other field of the copy keeps its default, and mSellPackage is a fresh empty list
		// from the constructor; nothing here throws CloneNotSupportedException.
		info.mGoodsStyle = new EditModelInfo.StyleInfo120();
		info.mGoodsName = new InputItemInfo();
		info.mCover =new PageDataInfo.CoverAndWorksInfo();
		if(mGoodsStyle != null) {
			info.mGoodsStyle.value = mGoodsStyle.value;
		}
		if(mGoodsName != null) {
			info.mGoodsName.value = mGoodsName.value;
		}	
		//封面只拷贝路径
		if(mCover != null){			
			info.mCover.coverImg = mCover.coverImg;
		}
		return info;
	}
	
	/**
	 * 有改动时返回-1，否则返回0
	 */
	public int compareTo(EditFoodInfo ff) {
		int result = 0;
		
		// Name, style and then cover are checked, and a null field on either side or a null value
		// here counts as unchanged. For example, equal names and styles with different cover paths
		// give -1.
		if(ff != null) {
			if(mGoodsName != null && ff.mGoodsName != null && mGoodsName.value != null && !mGoodsName.value.equals(ff.mGoodsName.value)) {
				result = -1;
			} else if(mGoodsStyle != null && ff.mGoodsStyle != null && mGoodsStyle.value != null && !mGoodsStyle.value.equals(ff.mGoodsStyle.value)) {
				result = -1;
			} else if(mCover != null && ff.mCover != null && mCover.coverImg != null && !mCover.coverImg.equals(ff.mCover.coverImg)) {
				result = -1;
			} 
		}
		
		return result;
	}

	@Override
	public int compareTo(Object ff) {
		// The argument is cast, so any other type throws ClassCastException.
		return compareTo((EditFoodInfo) ff);
	}
}
