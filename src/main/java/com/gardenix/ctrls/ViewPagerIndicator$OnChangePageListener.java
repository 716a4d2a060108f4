package com.gardenix.ctrls;

/**
 * Callback for tab changes; pos is the index of the tab.
 */
public interface ViewPagerIndicator$OnChangePageListener {

	/**
	 * pos is a tab index starting at zero.
	 */
	void onChange(int pos);
}
