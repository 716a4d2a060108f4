package com.gardenix.v100.card;

/**
 * Callback run when a service list reports that it has been updated.
 */
public interface MineServiceList$UpdateListener{
	public void onUpdate();
}
