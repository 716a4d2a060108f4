package com.gardenix.common.serverapi;

import com.gardenix.v110.edit.EditUserInfo$PropertyEditInfo;
import com.gardenix.yyseller.Link;

import java.util.ArrayList;

/**
 * Profession option with nested sub-items and a selection state.
 */
public class PageDataInfo$ProfessionInfo {
	public String id;
	public String value;
	public String title;
	public String image;
	public Link editLink;
	public EditUserInfo$PropertyEditInfo propertys;
	public ArrayList subItems;
	public boolean isSelect;
	public boolean isMainProfession;
	/**
	 * Set to an empty list up front, so it is never null on a new object.
	 */
	public ArrayList answers = new ArrayList();
	/**
	 * Defaults to 0 if not given; read it together with subItems.
	 */
	public int maxSelect;
}
