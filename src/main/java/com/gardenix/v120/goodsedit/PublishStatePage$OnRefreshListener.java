package com.gardenix.v120.goodsedit;

/**
 * Callback asking the listener to reload its data.
 */
public interface PublishStatePage$OnRefreshListener {
	void onRefresh();
}
