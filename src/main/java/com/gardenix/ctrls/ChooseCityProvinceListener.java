/*
 * On a province pick, has the page rebuild its pickers for that province id, passing -1 for both
 * city and district.
 */
package com.gardenix.ctrls;

class ChooseCityProvinceListener implements PickerCtrl.OnSelectListener{

	final ChooseCityPage page;
	
	ChooseCityProvinceListener(ChooseCityPage page) {
		this.page = page;
	}
	
	@Override
	public void onSelected(int index, String item) {
		long pid = (Long) page.provincePicker.getData(index);
		page.updatePickers(pid, -1, -1);
	}
}
