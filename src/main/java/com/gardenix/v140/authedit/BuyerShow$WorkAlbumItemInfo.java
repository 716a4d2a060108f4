package com.gardenix.v140.authedit;

import com.gardenix.common.serverapi.PageDataInfo$CoverAndWorksInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class BuyerShow$WorkAlbumItemInfo {
	public CategoryAuthInfo mSubPageInfo;
	public String image;
	public String albumTitle;


	public BuyerShow$WorkAlbumItemInfo(){
		
	}
	
	/**
	 * Copies the sub page's common items and works lists into new lists so edits do not reach the
	 * source; other CategoryAuthInfo fields are left null.
	 */
	public BuyerShow$WorkAlbumItemInfo(BuyerShow$WorkAlbumItemInfo info){
		this.albumTitle = info.albumTitle;
		this.image  = info.image;
		if(info.mSubPageInfo != null){
			this.mSubPageInfo  = new CategoryAuthInfo();
			if(info.mSubPageInfo.mCommonItems != null){
				this.mSubPageInfo.mCommonItems = new ArrayList();
				for(InputItemInfo item : (ArrayList<InputItemInfo>)info.mSubPageInfo.mCommonItems)
					this.mSubPageInfo.mCommonItems.add(new InputItemInfo(item));
			}
			if(info.mSubPageInfo.mWorks != null){
				this.mSubPageInfo.mWorks = new PageDataInfo$CoverAndWorksInfo();
				if(info.mSubPageInfo.mWorks.picUrl != null){
					this.mSubPageInfo.mWorks.picUrl  = new ArrayList();
					for(String url : (ArrayList<String>)info.mSubPageInfo.mWorks.picUrl)
						this.mSubPageInfo.mWorks.picUrl.add(url);
				}

				this.mSubPageInfo.mWorks.picMinNum  = info.mSubPageInfo.mWorks.picMinNum;
				this.mSubPageInfo.mWorks.picNum = info.mSubPageInfo.mWorks.picNum;
				this.mSubPageInfo.mWorks.picSize = info.mSubPageInfo.mWorks.picSize;
				this.mSubPageInfo.mWorks.picTips = info.mSubPageInfo.mWorks.picTips;
				this.mSubPageInfo.mWorks.postPicUrl = info.mSubPageInfo.mWorks.postPicUrl;
				this.mSubPageInfo.mWorks.postPicUrlWifi = info.mSubPageInfo.mWorks.postPicUrlWifi;
				this.mSubPageInfo.mWorks.uploadWorkTips = info.mSubPageInfo.mWorks.uploadWorkTips;
				this.mSubPageInfo.mWorks.title = info.mSubPageInfo.mWorks.title;
			
			}	
		}
	}
	
	
}
