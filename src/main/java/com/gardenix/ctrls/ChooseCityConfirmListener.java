/*
 * Confirms the city choice. It reads the selected province and city names, plus the district name
 * when districts are enabled. If the province or city is empty, it shows a short toast asking for
 * it and stays open. Otherwise it reports the names and an id to the page's listener and closes
 * the popup. The id is the city's picker data, replaced by the district's data when districts are
 * enabled and that data is non-null.
 */
package com.gardenix.ctrls;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gardenix.yyseller.Main;

class ChooseCityConfirmListener implements View.OnClickListener{

	final ChooseCityPage page;
	
	ChooseCityConfirmListener(ChooseCityPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		String provinceName = page.provincePicker.getItem(page.provincePicker.getSel());
		String cityName = page.cityPicker.getItem(page.cityPicker.getSel());
		String districtName = null;
		if (page.districtEnabled) {
			districtName = page.districtPicker.getItem(page.districtPicker.getSel());
		}
		
		if (TextUtils.isEmpty(provinceName)) {
			Toast.makeText(page.getContext(), "请选择省份", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cityName)) {
			Toast.makeText(page.getContext(), "请选择城市", Toast.LENGTH_SHORT).show();
		} else {
			if (page.listener != null) {
				String id = String.valueOf((Long) page.cityPicker.getData(page.cityPicker.getSel()));
				// A city id of 0 sends an empty province name instead of the picked one.
				if (id.equals("0")) {
					provinceName = "";
				}
				if (page.districtEnabled) {
					Object did = page.districtPicker.getData(page.districtPicker.getSel());
					if (did != null) {
						id = String.valueOf((Long) did);
					}
				}
				page.listener.onChoose(provinceName, cityName, districtName, id);
			}
			// The popup closes even when no listener is set.
			Main.getInstance().closePopupPage(page);
		}
	}
}
