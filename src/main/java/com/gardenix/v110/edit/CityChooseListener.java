/*
 * Handles a city-picker result for an InformationItem: the first attribute row shows the province
 * and city joined by a space, and the location key is stored in userInfo.
 */
package com.gardenix.v110.edit;

import com.gardenix.ctrls.ChooseCityPage;

class CityChooseListener implements ChooseCityPage.OnChooseCityListener {
	final InformationItem item;
	
	CityChooseListener(InformationItem item) {
		this.item = item;
	}
	
	@Override
	public void onChoose(String province, String city, String area, String key) {
		// The area argument is not shown; for example, province A and city B display as "A B".
		item.attributeItems[0].setAttributeText(province + " " + city);
		item.userInfo.location.key = key;
	}
	
	@Override
	public void onCancel() {

	}
}
