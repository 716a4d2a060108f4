package com.gardenix.common.position;

/**
 * Called once when the page confirms a position, just before it closes.
 */
public interface PositionPage$OnPositionListener {
	void OnPositionFinish(PositionPage$PositionInfo info);
}
