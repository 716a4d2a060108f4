package com.gardenix.v120.goodsedit;

import com.gardenix.ctrls.edit.InputItemInfo;

/**
 * Callback run when an InputItemInfo is either saved or deleted.
 */
public interface ActivityEditPage$OnListEditFinishListener
{
	public void OnEditFinish(InputItemInfo item);
	public void OnDelet(InputItemInfo item);
}
