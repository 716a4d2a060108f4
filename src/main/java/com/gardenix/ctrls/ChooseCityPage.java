/*
 * Shows a province, city and district picker in a centred card over a dimmed page, with all data
 * taken from AreaData. updatePickers is the one routine that fills the city and district columns
 * for a given province and city; initPid, setLocationId, showCountryWide and showDistrict each end
 * up calling it. provinces backs the province column, and indexOfProvince maps an id back to a
 * column position. The last id passed to setLocationId is kept and reapplied whenever the province
 * list or the district setting changes.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.AreaData;
import com.gardenix.utils.Utils;

public class ChooseCityPage extends BasePage {
	public interface OnChooseCityListener {
		void onCancel();
		void onChoose(String provinceName, String cityName, String districtName, String localityId);
	}
	
	PickerCtrl provincePicker;
	PickerCtrl cityPicker;
	PickerCtrl districtPicker;
	private TextView cancelButton;
	private TextView confirmButton;

	/**
	 * False by default, so the district column is hidden and updatePickers leaves it unfilled
	 * until showDistrict(true).
	 */
	boolean districtEnabled = false;
	OnChooseCityListener listener;
	
	private AreaData areaData;
	/**
	 * Same order as the province column's entries; showCountryWide replaces it with a longer
	 * array.
	 */
	private AreaData.Item[] provinces;
	
	private String locationId;
	
	/**
	 * Linear search by id; an id not found falls back to index 0, the first province.
	 */
	private int indexOfProvince(long id) {
		for (int i = 0; i < provinces.length; i++) {
			if (provinces[i].id == id)
				return i;
		}
		return 0;
	}

	/**
	 * Selects the province, then rebuilds the city column and, when districts are enabled, the
	 * district column. In each column an id of -1, or any id not present, selects the first entry.
	 * Every entry gets its id through setData, index for index with the names.
	 */
	final void updatePickers(long provinceId, long cityId, long districtId) {
		provincePicker.setSel(indexOfProvince(provinceId));
		
		AreaData.Item[] citys = areaData.getCitys(provinceId);
		// Province id 0 with no cities, which is the case for the entry showCountryWide adds, gets
		// a single city entry with id 0 so the column is not empty.
		if ((citys == null || citys.length == 0) && provinceId == 0) {
			AreaData.Item item = new AreaData.Item();
			item.id = 0;
			item.name = "全国";
			citys = new AreaData.Item[]{item};
		}
		if (citys != null) {
			String[] names = new String[citys.length];
			int sel = 0;
			for (int i = 0; i < citys.length; i++) {
				names[i] = citys[i].name;
				if (citys[i].id == cityId)
					sel = i;
			}
			
			cityPicker.setItems(names, sel);
			for (int i = 0; i < citys.length; i++) {
				cityPicker.setData(i, citys[i].id);
			}
		} else {
			// The cast fixes the type of the null argument.
			cityPicker.setItems((String [])null, 0);
		}

		if (districtEnabled) {
			long newCityId;
			// A cityId of -1 means no city was given, so the districts of the first listed city
			// are shown.
			if (cityId == -1 && citys.length > 0) {
				newCityId = citys[0].id;
			} else {
				newCityId = cityId;
			}
			AreaData.Item[] districts = areaData.getDistricts(newCityId);
			if (districts != null) {
				String[] names = new String[districts.length];
				int sel = 0;
				for (int i = 0; i < districts.length; i++) {
					names[i] = districts[i].name;
					if (districts[i].id == districtId)
						sel = i;
				}
				
				districtPicker.setItems(names, sel);
				for (int i = 0; i < districts.length; i++) {
					districtPicker.setData(i, districts[i].id);
				}
			} else {
				districtPicker.setItems((String [])null, 0);
			}
		}
	}
	
	/**
	 * Loads the province list once and builds the card with three picker columns and a two-button
	 * bar. It then fills the province column and attaches the select handlers before the first
	 * updatePickers runs.
	 */
	private void initPid(Context context) {
		areaData = new AreaData(context);
		provinces = areaData.getProvinces();
		
		setBackgroundColor(0x99000000);
		
		// The card is 80% of the screen width, for example 864 px on a 1080 px screen.
		int w = (int)(0.8 * Utils.getScreenW());
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout container = new LinearLayout(context);
		addView(container, rlp);
		container.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable containerBg = new GradientDrawable();
		containerBg.setColor(0xFFFFFFFF);
		containerBg.setCornerRadius(Utils.getRealPixel2(12));
		container.setBackgroundDrawable(containerBg);
		
		LinearLayout.LayoutParams pickersLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(417));
		LinearLayout pickers = new LinearLayout(context);
		container.addView(pickers, pickersLLP);
		
		// Each column has weight 1; the district column is GONE while disabled, so the other two
		// split the width.
		LinearLayout.LayoutParams pickerLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		pickerLP.topMargin = Utils.getRealPixel2(30);
		pickerLP.bottomMargin = Utils.getRealPixel2(30);
		provincePicker = new PickerCtrl(context);
		pickers.addView(provincePicker, pickerLP);
		provincePicker.setTextColor(0xFF333333);
		provincePicker.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		provincePicker.setLineColor(0xFFDDDDDD);
		
		pickerLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		pickerLP.topMargin = Utils.getRealPixel2(30);
		pickerLP.bottomMargin = Utils.getRealPixel2(30);
		cityPicker = new PickerCtrl(context);
		pickers.addView(cityPicker, pickerLP);
		cityPicker.setTextColor(0xFF333333);
		cityPicker.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		cityPicker.setLineColor(0xFFDDDDDD);

		pickerLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		pickerLP.topMargin = Utils.getRealPixel2(30);
		pickerLP.bottomMargin = Utils.getRealPixel2(30);
		districtPicker = new PickerCtrl(context);
		pickers.addView(districtPicker, pickerLP);
		districtPicker.setTextColor(0xFF333333);
		districtPicker.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		districtPicker.setLineColor(0xFFDDDDDD);
		
		LinearLayout.LayoutParams buttonsRLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout buttonBar = new RelativeLayout(context);
		container.addView(buttonBar, buttonsRLP);
		buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
		
		RelativeLayout.LayoutParams btnContRLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		btnContRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		btnContRLP.leftMargin = Utils.getRealPixel2(15);
		btnContRLP.rightMargin = Utils.getRealPixel2(15);
		LinearLayout btnsContainer = new LinearLayout(context);
		buttonBar.addView(btnsContainer, btnContRLP);
		ColorDrawable negBtnDrawable = new ColorDrawable(0xFFFFFFFF);
		ColorDrawable negBtnDownDrawable = new ColorDrawable(0xFFF5F5F5);
		StateListDrawable btnBg = Utils.newSelector(context, negBtnDrawable, negBtnDownDrawable);
		
		LinearLayout.LayoutParams negBtnLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		negBtnLLP.weight = 1;
		cancelButton = new TextView(context);
		btnsContainer.addView(cancelButton, negBtnLLP);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		cancelButton.setTextColor(0xFF000000);
		cancelButton.setBackgroundDrawable(btnBg);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new ChooseCityBackListener(this));
		
		btnBg = Utils.newSelector(context, negBtnDrawable, negBtnDownDrawable);
		
		LinearLayout.LayoutParams posBtnLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		posBtnLLP.weight = 1;
		confirmButton = new TextView(context);
		btnsContainer.addView(confirmButton, posBtnLLP);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setTextColor(0xFF000000);
		confirmButton.setBackgroundDrawable(btnBg);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new ChooseCityConfirmListener(this));
		
		RelativeLayout.LayoutParams buttonSepRLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View buttonSeparater = new View(context);
		buttonSeparater.setBackgroundColor(0xFFE6E6E6);
		buttonBar.addView(buttonSeparater, buttonSepRLP);
		RelativeLayout.LayoutParams diverRLP = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		diverRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		View divider = new View(context);
		divider.setBackgroundColor(0xFFE6E6E6);
		buttonBar.addView(divider, diverRLP);
		
		// Province names and ids are written index for index, so column position i matches
		// provinces[i].
		String[] defProvinces = new String[provinces.length];
		for (int i = 0; i < provinces.length; i++)
			defProvinces[i] = provinces[i].name;
		
		provincePicker.setItems(defProvinces, 0);
		for (int i = 0; i < provinces.length; i++)
			provincePicker.setData(i, provinces[i].id);
		provincePicker.setOnSelectListener(new ChooseCityProvinceListener(this));
		cityPicker.setOnSelectListener(new ChooseCityCityListener(this));
		// With no location id set yet, this already calls updatePickers for the first province;
		// the next line repeats that.
		showDistrict(districtEnabled);
		updatePickers(provinces[0].id, -1, -1);
	}
	
	public ChooseCityPage(Context context) {
		super(context);
		initPid(context);
	}

	@Override
	public boolean onBack() {
		if (listener != null)
			listener.onCancel();
		return super.onBack();
	}
	
	// the id's first 6 digits select the province, the first 9 the city, the full id the district
	public void setLocationId(String id) {
		locationId = id;
		// Ids shorter than six characters are stored but change no picker. For "123456789012", the
		// province is 123456, the city 123456789 and the district the full number. For "1234567",
		// which is not longer than 9, the city is 1234567 and the district stays -1.
		if (id != null && id.length() >= 6) {
			long provinceId = -1;
			long cityId = -1;
			long areaId = -1;
			// A non-numeric part throws NumberFormatException, which is swallowed below, so no
			// picker changes while locationId keeps the value.
			try {
				String tmp = id.substring(0, 6);
				provinceId = Long.parseLong(tmp);
				if (id.length() > 9) {
					tmp = id.substring(0, 9);
				} else {
					tmp = id;
					// A null id marks that the string has no district part.
					id = null;
				}
				cityId = Long.parseLong(tmp);
				if (id != null) {
					areaId = Long.parseLong(id);
				}
				updatePickers(provinceId, cityId, areaId);
			} catch (Exception e) {
			}
		}
	}
	
	public void setOnChooseCityListener(OnChooseCityListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Each call prepends another entry with id 0 to provinces, then refills the province column
	 * and reapplies the stored location, or shows the first entry.
	 */
	public void showCountryWide() {
		AreaData.Item[] newProvinces = new AreaData.Item[provinces.length + 1];
		newProvinces[0] = new AreaData.Item("全国", 0);
		int i = 0;
		for (AreaData.Item item : provinces) {
			newProvinces[++i] = item;
		}
		provinces = newProvinces;
		String[] names = new String[provinces.length];
		for (i = 0; i < provinces.length; i++) {
			names[i] = provinces[i].name;
		}
		provincePicker.setItems(names, 0);
		for (i = 0; i < provinces.length; i++) {
			provincePicker.setData(i, provinces[i].id);
		}
		if (locationId != null && locationId.length() >= 6)
			setLocationId(locationId);
		else
			updatePickers(provinces[0].id, -1, -1);
	}

	/**
	 * Hiding uses GONE so the remaining columns share the width. It then reapplies the stored
	 * location id, or resets to the first province, so a newly shown district column gets filled.
	 */
	public void showDistrict(boolean b) {
		districtEnabled = b;
		if (b == false) {
			districtPicker.setVisibility(View.GONE);
		} else {
			districtPicker.setVisibility(View.VISIBLE);
		}
		if (locationId != null && locationId.length() >= 6)
			setLocationId(locationId);
		else
			updatePickers(provinces[0].id, -1, -1);
	}
}
