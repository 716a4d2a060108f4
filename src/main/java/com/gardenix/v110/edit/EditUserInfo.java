/*
 * Holds the editable profile: image URLs, input fields, detail JSON, a personal introduction and
 * property sections, with nested types for figure data, the introduction and property entries.
 * clone copies exactly the fields that compareTo inspects into new containers. So comparing the
 * edited profile with a clone made earlier reports changes to those fields. EditPage reads these
 * fields to fill its views and to build the save request.
 */
package com.gardenix.v110.edit;

import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

public class EditUserInfo implements Cloneable, Comparable<EditUserInfo>{
	public String icon;
	public String userId;
	public String profile_id;
	public String coverImg;
	public InputItemInfo location;
	/**
	 * Copied by clone and checked by compareTo, but not sent by postUserInfo.
	 */
	public ArrayList picUrl;
	public InputItemInfo nickname;
	public InputItemInfo remark;
	public IntroDetailInfo mDetailInfo;
	public EditUserInfo.PersonalIntro personalIntro;
	public ArrayList mPropertys;
	public int iconSize;
	public int coverSize;
	public int picNum;
	public int picSize;
	public String postIconUrl;
	public String postIconUrlWifi;
	public String postCoverUrl;
	public String postCoverUrlWifi;
	public String postPicUrl;
	public String postPicUrlWifi;
	public boolean hasModified;
	
	/**
	 * Builds a new object instead of calling super.clone. It copies icon, coverImg, the nickname
	 * value, the location value and key, the detail JSON, picUrl and the personal introduction.
	 * userId, profile_id, remark, mPropertys and the size and upload-URL fields stay at their
	 * defaults. nickname, location, mDetailInfo and picUrl are always non-null in the copy, even
	 * when null here.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		EditUserInfo userInfo = new EditUserInfo();
		userInfo.icon = icon;
		userInfo.coverImg = coverImg;
		userInfo.nickname = new InputItemInfo();
		userInfo.location = new InputItemInfo();
		userInfo.mDetailInfo = new IntroDetailInfo();
		if(nickname != null)
			userInfo.nickname.value = nickname.value;
		if(location != null) {
			userInfo.location.value = location.value;
			userInfo.location.key = location.key;
		}
			
		if(mDetailInfo != null)
			userInfo.mDetailInfo.JSONStr = mDetailInfo.JSONStr;
		
		userInfo.picUrl = new ArrayList();
		if(picUrl != null && picUrl.size() > 0) {
			for(int i = 0; i < picUrl.size(); i++) {
				String url = (String)picUrl.get(i);
				userInfo.picUrl.add(url);
			}
		}
		
		if(personalIntro != null) {
			userInfo.personalIntro = new EditUserInfo.PersonalIntro();
			// mWorks is recreated only when present. Its URL list is copied item by item, so later
			// changes to the original list do not reach the copy.
			if(personalIntro.mWorks != null) {
				userInfo.personalIntro.mWorks = new PageDataInfo.CoverAndWorksInfo();
				// An empty works list is copied as an empty list, so works added later count as a change.
				if(personalIntro.mWorks.picUrl != null) {
					userInfo.personalIntro.mWorks.picUrl = new ArrayList();
					for(int i = 0; i < personalIntro.mWorks.picUrl.size(); i++) {
						String url = (String)personalIntro.mWorks.picUrl.get(i);
						userInfo.personalIntro.mWorks.picUrl.add(url);
					}
				}
			}
			userInfo.personalIntro.selfIntro = new InputItemInfo(personalIntro.selfIntro);
			userInfo.personalIntro.advantage = new InputItemInfo(personalIntro.advantage);
			userInfo.personalIntro.serviceExpri = new InputItemInfo(personalIntro.serviceExpri);
		}
		
		return userInfo;
	}
	
	/**
	 * Not an ordering: the result is -1 at the first differing field and 0 otherwise, never
	 * positive. Each check fires only when this side's value is non-null: an icon that is null
	 * here and "a.jpg" there counts as equal, while "a.jpg" here and null there counts as changed.
	 * remark and mPropertys are not compared.
	 */
	public int compareTo(EditUserInfo another) {
		int result = 0;

		if(another != null) {
			if(icon != null && icon.equals(another.icon) == false)
				result = -1;
			else if(nickname != null && another.nickname != null && nickname.value != null && nickname.value.equals(another.nickname.value) == false)
				result = -1;
			else if(location != null && another.location != null && location.key != null && location.key.equals(another.location.key) == false)
				result = -1;
			else if(coverImg != null && coverImg.equals(another.coverImg) == false)
				result = -1;
			else if(mDetailInfo != null && another.mDetailInfo != null && mDetailInfo.JSONStr != null && mDetailInfo.JSONStr.equals(another.mDetailInfo.JSONStr) == false) 
				result = -1;
			else {
				// The lists are reached only when all scalar fields match. They differ on size or
				// on the first unequal URL; for example, [a, b] against [a, c] returns -1 at index
				// 1. A null list on either side skips the check.
				if(picUrl != null && another.picUrl != null) {
					if(picUrl.size() != another.picUrl.size())
						return -1;
					
					for(int i = 0; i < picUrl.size(); i++) {
						if(((String)picUrl.get(i)).equals((String)another.picUrl.get(i)) == false)
							return -1;
					}
				}
				if(personalIntro != null && another.personalIntro != null) {
					if(personalIntro.mWorks!= null && personalIntro.mWorks.picUrl != null && another.personalIntro.mWorks != null && another.personalIntro.mWorks.picUrl != null) { 
						if(personalIntro.mWorks.picUrl.size() != another.personalIntro.mWorks.picUrl.size())
							return -1;
						for(int i = 0; i < personalIntro.mWorks.picUrl.size(); i++) {
							if(((String)personalIntro.mWorks.picUrl.get(i)).equals((String)another.personalIntro.mWorks.picUrl.get(i)) == false)
								return -1;
						}
					}
					
					// The introduction texts are compared by value, in the order self intro,
					// advantage, service experience.
					if(personalIntro != null && personalIntro.selfIntro != null && another.personalIntro.selfIntro != null
							&& personalIntro.selfIntro.value != null && personalIntro.selfIntro.value.equals(another.personalIntro.selfIntro.value) == false)
						result = -1;
					else if(personalIntro != null && personalIntro.advantage != null && another.personalIntro.advantage != null
							&& personalIntro.advantage.value != null && personalIntro.advantage.value.equals(another.personalIntro.advantage.value) == false) 
						result = -1;
					else if(personalIntro != null && personalIntro.serviceExpri != null && another.personalIntro.serviceExpri != null 
							&& personalIntro.serviceExpri.value!= null && personalIntro.serviceExpri.value.equals(another.personalIntro.serviceExpri.value) == false)
						result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * Body measurements, all as strings; postUserInfo sends them under bwh as m_height, m_weight,
	 * m_cup, m_cups, m_bwh_chest, m_bwh_waist and m_bwh_hip.
	 */
	public static class FigureEditInfo {
		public String height;
		public String weight;
		public String cup;
		public String cup_size;
		public String chest;
		public String waist;
		public String hip;
	}

	/**
	 * postUserInfo sends selfIntro, advantage and serviceExpri as introduce, advantage and
	 * experience. The works URLs go as photos when there is at least one.
	 */
	public static class PersonalIntro {
		public PageDataInfo.CoverAndWorksInfo mWorks;
		public InputItemInfo selfIntro;
		public InputItemInfo advantage;
		public InputItemInfo serviceExpri;
	}

	/**
	 * One property section: postUserInfo sends typeId as type_id, mItems as description and
	 * mFigure as bwh, and EditPage.addPropertyItems loads icon for its row.
	 */
	public static class PropertyEditInfo {
		public String typeId;
		public String title;
		public String icon;
		public ArrayList<InputItemInfo> mItems;
		public EditUserInfo.FigureEditInfo mFigure;
	}
}
