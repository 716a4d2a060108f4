package com.gardenix.v110.edit;

import com.gardenix.common.serverapi.PageDataInfo$CoverAndWorksInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

/**
 * Personal introduction texts, plus the works pictures sent as "photos".
 */
public class EditUserInfo$PersonalIntro {
	public PageDataInfo$CoverAndWorksInfo mWorks;
	public InputItemInfo selfIntro;
	public InputItemInfo advantage;
	public InputItemInfo serviceExpri;
}
