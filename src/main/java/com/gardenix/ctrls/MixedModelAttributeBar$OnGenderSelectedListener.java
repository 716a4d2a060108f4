package com.gardenix.ctrls;

/**
 * Callback reporting a gender choice. The argument is true when the male option is needed.
 */
public interface MixedModelAttributeBar$OnGenderSelectedListener {
	public void onSelected(boolean isNeedMan);
}
