/*
 * Holds the editable fields of a lesson booking item as InputItemInfo objects, along with cover,
 * detail JSON and option lists, and checks whether two such objects differ. copyInvalidValue
 * builds a new instance that carries only the content compareTo reads: the value of most fields,
 * and the key for mLessonForms and mLessonGive. A copy taken before editing can therefore be
 * passed to compareTo against the edited object. compareTo is a change test rather than an
 * ordering: it yields 0 when no checked field differs and -1 at the first difference, and it never
 * yields a positive number.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditTrainInfo implements Comparable {
		/* 约课基本信息**********************************/
	/*课程类型	string*/
	public InputItemInfo	mGoodsStyle		= null;
	/*约课名称	string*/
	public InputItemInfo	mGoodsName		= null;
	/*开课形式*/
	public InputItemInfo	mLessonForms	= null;
	/*约课时间段*/
	public InputItemInfo	mLessonGive		= null;
	/*可约课时*/
	public InputItemInfo	mLessonQuantity	= null;
	/*课时有效期（月）*/
	public InputItemInfo	mLessonPeriod	= null;
	/*约课费用（课时）*/
	public InputItemInfo	mLessonFee		= null;
	/*适合对象	string*/
	public InputItemInfo	mLessonTarget	= null;
	/*课程亮点	string*/
	public InputItemInfo	mLessonPoints	= null;
	/*约课可见范围*/
	public InputItemInfo	mShowRange		= null;
	/*截止时间*/
	public InputItemInfo	mDeadLine		= null;
	/*备注	string*/
	public InputItemInfo	mRemark			= null;
	/*课程大纲*/
	public InputItemInfo	mLessonOutline	= null;
	/*预约时间限制*/
	public InputItemInfo	mLessonBegins	= null;
	
	/*关键词*/
	public InputItemInfo	mTags			= null;
	
	
	/* 约课详细信息*******************************/
	/*上课地点*/
	public InputItemInfo 	mLessonLocation = null;
	/*详细地址	(上课可选地点)*/
	public InputItemInfo 	mLessonAddress	= null;
	/*上课仅限组织人报名，	（上课可选地点）*/
	public InputItemInfo 	mLessonRecruit	= null;
	/*每节课时长*/
	public InputItemInfo	mLessonDuration	= null;
	/*约课上课日期*/
	public InputItemInfo	mLessonTime		= null;
	/*老师其他说明*/
	public InputItemInfo	mOtherTips		= null;
	
	
	
	/**
	 * compareTo does not read this field, and copyInvalidValue leaves it null in the copy.
	 */
	public String mGoodsId;
	/**
	 * Only JSONStr takes part in compareTo and copyInvalidValue.
	 */
	public IntroDetailInfo mDetailInfo	= null;
	/**
	 * Neither this nor mLessonGiveOpts or mGoodsOptions is compared or copied, so the copy holds
	 * null for all three.
	 */
	public ArrayList mLessonFormsOpts	= null;
	public ArrayList mLessonGiveOpts	= null;
	/**
	 * Only coverImg takes part in compareTo and copyInvalidValue.
	 */
	public PageDataInfo.CoverAndWorksInfo mCover		= null;
	/**
	 * 商品选项
	 */
	public TierChoicePage.ChoicePageInfo mGoodsOptions			= null;
	
	
	/**
	 * A non-EditTrainInfo argument fails the cast with ClassCastException, while null passes the
	 * cast and yields 0.
	 */
	@Override
	public int compareTo(Object another) {
		return compareTo((EditTrainInfo) another);
	}

	/**
	 * A field is checked only when both objects hold the InputItemInfo and this side's value (or
	 * key) is non-null. A null on this side is therefore treated as unchanged, while "A" here
	 * against null there counts as a change, because equals(null) is false. mLessonLocation,
	 * mOtherTips and mTags are never checked. For example, names "A" and "B" return -1 at once,
	 * before any later field is looked at.
	 */
	public int compareTo(EditTrainInfo mainInfo) {
		int hadChange = 0;
		// A null argument skips every check and returns 0.
		if(null != mainInfo){
			if(null != this.mGoodsName && null != mainInfo.mGoodsName && this.mGoodsName.value != null){
				if(!this.mGoodsName.value.equals(mainInfo.mGoodsName.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mGoodsStyle && null != mainInfo.mGoodsStyle && this.mGoodsStyle.value != null){
				if(!this.mGoodsStyle.value.equals(mainInfo.mGoodsStyle.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mShowRange && null != mainInfo.mShowRange && this.mShowRange.value != null){
				if(!this.mShowRange.value.equals(mainInfo.mShowRange.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mDeadLine && null != mainInfo.mDeadLine && this.mDeadLine.value != null){
				if(!this.mDeadLine.value.equals(mainInfo.mDeadLine.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonTarget && null != mainInfo.mLessonTarget && this.mLessonTarget.value != null){
				if(!this.mLessonTarget.value.equals(mainInfo.mLessonTarget.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonPoints && null != mainInfo.mLessonPoints && this.mLessonPoints.value != null){
				if(!this.mLessonPoints.value.equals(mainInfo.mLessonPoints.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonOutline && null != mainInfo.mLessonOutline && this.mLessonOutline.value != null){
				if(!this.mLessonOutline.value.equals(mainInfo.mLessonOutline.value)){
					hadChange = -1; return hadChange;
				}
			}
			// The option fields are compared by key, matching what copyInvalidValue copies for
			// them.
			if(null != this.mLessonForms && null != mainInfo.mLessonForms && this.mLessonForms.key != null){
				if(!this.mLessonForms.key.equals(mainInfo.mLessonForms.key)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonGive && null != mainInfo.mLessonGive && this.mLessonGive.key != null){
				if(!this.mLessonGive.key.equals(mainInfo.mLessonGive.key)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonAddress && null != mainInfo.mLessonAddress && this.mLessonAddress.value != null){
				if(!this.mLessonAddress.value.equals(mainInfo.mLessonAddress.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonRecruit && null != mainInfo.mLessonRecruit && this.mLessonRecruit.value != null){
				if(!this.mLessonRecruit.value.equals(mainInfo.mLessonRecruit.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonFee && null != mainInfo.mLessonFee && this.mLessonFee.value != null){
				if(!this.mLessonFee.value.equals(mainInfo.mLessonFee.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mRemark && null != mainInfo.mRemark && this.mRemark.value != null){
				if(!this.mRemark.value.equals(mainInfo.mRemark.value)){
					hadChange = -1; return hadChange;
				}
			}
			
			if(null != this.mLessonBegins && null != mainInfo.mLessonBegins && this.mLessonBegins.value != null){
				if(!this.mLessonBegins.value.equals(mainInfo.mLessonBegins.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonTime && null != mainInfo.mLessonTime && this.mLessonTime.value != null){
				if(!this.mLessonTime.value.equals(mainInfo.mLessonTime.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonPeriod && null != mainInfo.mLessonPeriod && this.mLessonPeriod.value != null){
				if(!this.mLessonPeriod.value.equals(mainInfo.mLessonPeriod.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonQuantity && null != mainInfo.mLessonQuantity && this.mLessonQuantity.value != null){
				if(!this.mLessonQuantity.value.equals(mainInfo.mLessonQuantity.value)){
					hadChange = -1; return hadChange;
				}
			}
			if(null != this.mLessonDuration && null != mainInfo.mLessonDuration && this.mLessonDuration.value != null){
				if(!this.mLessonDuration.value.equals(mainInfo.mLessonDuration.value)){
					hadChange = -1; return hadChange;
				}
			}
			
			if(null != this.mCover && null != mainInfo.mCover && this.mCover.coverImg != null){
				if(!this.mCover.coverImg.equals(mainInfo.mCover.coverImg)){
					hadChange = -1; return hadChange;
				}
			}
			

			// The detail is compared as one whole JSON string, so any textual difference,
			// including spacing or key order, counts as a change.
			if(null != this.mDetailInfo && null != mainInfo.mDetailInfo && this.mDetailInfo.JSONStr != null){
				if(!this.mDetailInfo.JSONStr.equals(mainInfo.mDetailInfo.JSONStr)){
					hadChange = -1; return hadChange;
				}
			}
			
		}
		
		// Reaching here with 0 means every field was either equal or skipped by the null rules.
		return hadChange;
	}
	
	/**
	 * Every InputItemInfo field except the four below is replaced by a fresh empty object, which
	 * then receives only value (or key) from this one. Titles, types, options and other members of
	 * the source items are not carried over. mLessonLocation stays an empty object with nothing
	 * copied. The return type is Object, so callers must cast.
	 */
	public Object copyInvalidValue() {
		EditTrainInfo ret = new EditTrainInfo();
		
		ret.mGoodsStyle		= new InputItemInfo();
		ret.mGoodsName		= new InputItemInfo();
		ret.mLessonTarget	= new InputItemInfo();
		ret.mLessonPoints	= new InputItemInfo();
		ret.mLessonOutline	= new InputItemInfo();
		ret.mLessonForms	= new InputItemInfo();
		ret.mLessonGive		= new InputItemInfo();
		ret.mLessonLocation = new InputItemInfo();
		ret.mLessonAddress	= new InputItemInfo();
		ret.mLessonRecruit	= new InputItemInfo();
		ret.mLessonFee		= new InputItemInfo();
		ret.mRemark			= new InputItemInfo();
		ret.mLessonBegins	= new InputItemInfo();
		ret.mLessonTime		= new InputItemInfo();
		ret.mLessonPeriod	= new InputItemInfo();
		ret.mLessonQuantity	= new InputItemInfo();
		ret.mLessonDuration	= new InputItemInfo();
		ret.mCover		= new PageDataInfo.CoverAndWorksInfo();
		ret.mDetailInfo	= new IntroDetailInfo();
		
		// These four go through the InputItemInfo copy constructor, which receives this object's
		// field even when it is null; what gets copied is decided by that constructor.
		ret.mShowRange		= new InputItemInfo(this.mShowRange);
		ret.mDeadLine		= new InputItemInfo(this.mDeadLine);
		
		ret.mOtherTips	= new InputItemInfo(this.mOtherTips);
		ret.mTags		= new InputItemInfo(this.mTags);
		
		// A null source field leaves the fresh item's value at its default. If this copy later
		// calls compareTo as the receiver, a null value there makes that field skipped.
		if(null != this.mGoodsStyle){
			ret.mGoodsStyle.value = this.mGoodsStyle.value;
		}
		
		if(null != this.mGoodsName){
			ret.mGoodsName.value = this.mGoodsName.value;
		}
		
		if(null != this.mLessonTarget){
			ret.mLessonTarget.value = this.mLessonTarget.value;
		}
		
		if(null != this.mLessonPoints){
			ret.mLessonPoints.value = this.mLessonPoints.value;
		}
		
		if(null != this.mLessonOutline){
			ret.mLessonOutline.value = this.mLessonOutline.value;
		}
		
		// Only the key is copied for the two option fields, since key is what compareTo reads for
		// them.
		if(null != this.mLessonForms){
			ret.mLessonForms.key = this.mLessonForms.key;
		}
		
		if(null != this.mLessonGive){
			ret.mLessonGive.key = this.mLessonGive.key;
		}
		if(null != this.mLessonAddress){
			/*详细地址*/
			ret.mLessonAddress.value = this.mLessonAddress.value;
		}
		if(null != this.mLessonRecruit){
			/*仅组织人报名*/
			ret.mLessonRecruit.value = this.mLessonRecruit.value;
		}
		if(null != this.mLessonFee){
			ret.mLessonFee.value = this.mLessonFee.value;
		}
		if(null != this.mRemark){
			ret.mRemark.value = this.mRemark.value;
		}
		if(null != this.mLessonBegins){
			ret.mLessonBegins.value = this.mLessonBegins.value;
		}
		
		if(null != this.mLessonTime){
			ret.mLessonTime.value = this.mLessonTime.value;
		}
		if(null != this.mLessonPeriod){
			ret.mLessonPeriod.value = this.mLessonPeriod.value;
		}
		
			/*课时数量*/
		if(null != this.mLessonQuantity){
			ret.mLessonQuantity.value = this.mLessonQuantity.value;
		}
		
		/*每节课时长*/
		if(null != this.mLessonDuration){
			ret.mLessonDuration.value = this.mLessonDuration.value;
		}
		
		if(null != this.mCover){
			ret.mCover.coverImg = this.mCover.coverImg;
		}
		if(null != this.mDetailInfo){
			ret.mDetailInfo.JSONStr = this.mDetailInfo.JSONStr;
		}
		
		return ret;
	}
	
}
