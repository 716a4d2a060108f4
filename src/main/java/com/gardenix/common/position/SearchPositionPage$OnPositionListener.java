package com.gardenix.common.position;

/**
 * Receives the chosen position when the user confirms.
 */
public interface SearchPositionPage$OnPositionListener {
	public void OnPositionFinish(SearchPositionPage$PositionInfo locinfo);
}
