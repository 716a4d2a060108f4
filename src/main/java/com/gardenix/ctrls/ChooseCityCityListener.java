/*
 * When a city is picked, it reads the current province id and the picked city's id as Longs. It
 * then has the page refresh its pickers, passing -1 for the district.
 */
package com.gardenix.ctrls;

class ChooseCityCityListener implements PickerCtrl.OnSelectListener{

	final ChooseCityPage page;
	
	ChooseCityCityListener(ChooseCityPage page) {
		this.page = page;
	}
	
	@Override
	public void onSelected(int index, String item) {
		long pid = (Long) page.provincePicker.getData(page.provincePicker.getSel());
		long cid = (Long) page.cityPicker.getData(index);
		page.updatePickers(pid, cid, -1);
	}
}
