package com.gardenix.v120.goodsedit;

import com.gardenix.ctrls.edit.InputItemInfo;

/**
 * An InputItemInfo that also carries a styleType number.
 */
public class EditModelInfo$StyleInfo120 extends InputItemInfo{
	public int styleType;
	
	public EditModelInfo$StyleInfo120() {
		
	}

	/**
	 * The copy comes from the InputItemInfo constructor, so styleType starts at 0.
	 */
	public EditModelInfo$StyleInfo120(InputItemInfo info) {
		super(info);
		
	}
}
