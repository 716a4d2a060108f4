package com.gardenix.v120.goodsedit;

/**
 * Callback run when a GoodsACTEditInfo$ActInputItemInfo is either saved or deleted.
 */
public interface ActivityEditPage$OnActEditFinishListener
{
	public void OnEditFinish(GoodsACTEditInfo$ActInputItemInfo item);
	public void OnDelet(GoodsACTEditInfo$ActInputItemInfo item);
}
