/*
 * Holds one category's auth page data: common input items, work and certificate image lists, and a
 * work album whose items can each nest another CategoryAuthInfo. compareTo works as a change check
 * rather than an ordering: it returns -1 as soon as a compared value differs and 0 otherwise,
 * never 1. copyInvalidValue builds a new object holding copies of exactly the parts compareTo
 * reads, so the two can be used together to detect edits.
 */
package com.gardenix.v140.authedit;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class CategoryAuthInfo implements Comparable<CategoryAuthInfo>{
	public String title;
	public ArrayList<InputItemInfo> mCommonItems;
	public PageDataInfo.CoverAndWorksInfo mWorks;
	public PageDataInfo.CoverAndWorksInfo mCertImgs;
	public BuyerShow.WorkAlbumInfo mAlbumInfo;
	
	
	public CategoryAuthInfo(){
		
	}

	
	
	/**
	 * A null argument returns 0. The result is not symmetric, because some checks skip when only
	 * this side's value is null.
	 */
	@Override
	public int compareTo(CategoryAuthInfo another) {
		CategoryAuthInfo oldInfo = another;
		InputItemInfo itemInfo, oldItemInfo;
		if(oldInfo == null)
			return 0;
		// Items are compared pairwise by value up to the shorter list. A pair is skipped if either
		// item is null or this side's value is null, and extra items on either side are ignored.
		// Values [a, b] against [a, c] give -1, while [a] against [a, x] gives 0.
		if(this.mCommonItems != null && oldInfo.mCommonItems != null)
		for(int i = 0; i < mCommonItems.size(); i++ ){
			if(i < mCommonItems.size() && i < oldInfo.mCommonItems.size()){
				itemInfo = (InputItemInfo)mCommonItems.get(i);
				oldItemInfo = (InputItemInfo)oldInfo.mCommonItems.get(i);
				if(itemInfo != null && oldItemInfo != null && itemInfo.value != null){
					if(!itemInfo.value.equals(oldItemInfo.value))
						return -1;
				}
			}
		}

		// If either list is null the check is skipped. Otherwise sizes must match and URLs must be
		// equal index by index, so order matters: [u1, u2] against [u2, u1] gives -1.
		if(mWorks != null && mWorks.picUrl != null && oldInfo.mWorks != null  && oldInfo.mWorks.picUrl != null) {
			if(mWorks.picUrl.size() != oldInfo.mWorks.picUrl.size())
					  return -1;
			for(int i = 0; i < mWorks.picUrl.size(); i++){
				if(!((String)mWorks.picUrl.get(i)).equals((String)oldInfo.mWorks.picUrl.get(i))){
					return -1;
				}
			}
		}
		
		if(mCertImgs != null && mCertImgs.picUrl != null && oldInfo.mCertImgs != null  && oldInfo.mCertImgs.picUrl != null) {
			if(mCertImgs.picUrl.size() != oldInfo.mCertImgs.picUrl.size())
					  return -1;
			for(int i = 0; i < mCertImgs.picUrl.size(); i++){
				if(!((String)mCertImgs.picUrl.get(i)).equals((String)oldInfo.mCertImgs.picUrl.get(i))){
					return -1;
				}
			}
		}
		
		if(mAlbumInfo != null && oldInfo.mAlbumInfo != null && mAlbumInfo.mItems != null && oldInfo.mAlbumInfo.mItems != null){
			// Album item counts must match before the per-item recursion below.
			if(mAlbumInfo.mItems.size() != oldInfo.mAlbumInfo.mItems.size())
				return -1;
			
			for(int i = 0; i < mAlbumInfo.mItems.size(); i++)
			{
				BuyerShow.WorkAlbumItemInfo item = (BuyerShow.WorkAlbumItemInfo)mAlbumInfo.mItems.get(i);
				BuyerShow.WorkAlbumItemInfo oldItem = (BuyerShow.WorkAlbumItemInfo)oldInfo.mAlbumInfo.mItems.get(i);
				// Recurses into each album item's sub page; a null mSubPageInfo on either side
				// counts as equal.
				if(item.mSubPageInfo != null && item.mSubPageInfo.compareTo(oldItem.mSubPageInfo) == -1)
				{
					return -1;
				}
			}
		}
		
		

		return 0;
		
	}
	
	/**
	 * Copies common items through InputItemInfo's copy constructor, the works and certificate
	 * picUrl lists, and album items' sub pages recursively. title, the other CoverAndWorksInfo
	 * fields and the album's picNum, picTips and defaultItem are not copied.
	 */
	public Object copyInvalidValue(){
		CategoryAuthInfo  copyCategoryAuthInfo = new CategoryAuthInfo();
		if(this.mCommonItems != null){
			copyCategoryAuthInfo.mCommonItems = new ArrayList();
			for(InputItemInfo item : (ArrayList<InputItemInfo>)mCommonItems)
				copyCategoryAuthInfo.mCommonItems.add(new InputItemInfo(item));
		}
		
		if(this.mWorks != null){
			copyCategoryAuthInfo.mWorks = new PageDataInfo.CoverAndWorksInfo();
			// A non-null mWorks always yields a non-null, possibly empty, picUrl list, even when
			// the source list is null; the same holds for mCertImgs below.
			copyCategoryAuthInfo.mWorks.picUrl = new ArrayList();
			if(mWorks.picUrl != null && mWorks.picUrl.size() > 0 ){
				for(int i=0; i < mWorks.picUrl.size(); i++)
				{
					String url = (String )mWorks.picUrl.get(i);
					copyCategoryAuthInfo.mWorks.picUrl.add(url);
				}
			}
				
		}
	
		if(this.mCertImgs != null){
			copyCategoryAuthInfo.mCertImgs = new PageDataInfo.CoverAndWorksInfo();
			copyCategoryAuthInfo.mCertImgs.picUrl = new ArrayList();
			if(mCertImgs.picUrl != null && mCertImgs.picUrl.size() > 0 ){
				for(int i=0; i < mCertImgs.picUrl.size(); i++)
				{
					String url = (String )mCertImgs.picUrl.get(i);
					copyCategoryAuthInfo.mCertImgs.picUrl.add(url);
				}
			}
		}
		
		if(this.mAlbumInfo != null){
			copyCategoryAuthInfo.mAlbumInfo = new BuyerShow.WorkAlbumInfo();
			// The album copy always gets a list, so a null source mItems becomes an empty one.
			copyCategoryAuthInfo.mAlbumInfo.mItems = new ArrayList();
			if(mAlbumInfo.mItems != null){
				for(BuyerShow.WorkAlbumItemInfo item : (ArrayList<BuyerShow.WorkAlbumItemInfo>)mAlbumInfo.mItems){
					BuyerShow.WorkAlbumItemInfo mInfo = new BuyerShow.WorkAlbumItemInfo();
					// Album items keep only a copied sub page; image and albumTitle are not
					// carried over, and a null sub page stays null.
					if(item.mSubPageInfo != null)
						mInfo.mSubPageInfo = (CategoryAuthInfo)item.mSubPageInfo.copyInvalidValue();
					copyCategoryAuthInfo.mAlbumInfo.mItems.add(mInfo);
				}
			}
		}
		
		
	
		
		return copyCategoryAuthInfo;
	}

}
