package com.gardenix.v100.searchpage;

/**
 * Set through setOnSearchListener; when set, it replaces URL-based navigation in search().
 */
public interface SearchPage$SearchListener{
	void onSearch(String key);
}
