package com.gardenix.v110.edit;

import com.gardenix.ctrls.edit.InputItemInfo;

import java.util.ArrayList;

/**
 * One editable property group. typeId is sent as "type_id", and mItems is sent as "description".
 */
public class EditUserInfo$PropertyEditInfo {
	public String typeId;
	public String title;
	public String icon;
	public ArrayList<InputItemInfo> mItems;
	public EditUserInfo$FigureEditInfo mFigure;
}
