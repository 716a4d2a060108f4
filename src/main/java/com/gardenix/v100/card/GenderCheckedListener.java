/*
 * Restyles a gender radio button each time its checked state flips. When a button becomes checked,
 * its text is also copied into the attribute bar and into the card's item info.
 */
package com.gardenix.v100.card;

import android.graphics.Color;
import android.widget.CompoundButton;

class GenderCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GenderLayout owner;
	
	GenderCheckedListener(GenderLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The button's displayed text is itself the stored value. setGender sets that text
			// before checking the button, so value and title both receive exactly that string.
			String value = buttonView.getText().toString();
			buttonView.setTextColor(Color.WHITE);
			buttonView.setBackgroundDrawable(owner.checkedBackground);
			owner.attributeBar.switchGender(value, false);
			owner.card.itemInfo.value = value;
			owner.card.itemInfo.title = value;
		} else {
			buttonView.setTextColor(0xFF666666);
			buttonView.setBackgroundDrawable(owner.normalBackground);
		}
	}
}
