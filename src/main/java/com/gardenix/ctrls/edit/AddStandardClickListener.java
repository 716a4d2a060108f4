/*
 * Adds a new standard row to a StandardAndPrice form when its add button is tapped, building the
 * row from the form's default standard. The row view, its InputItemInfo and the row controller are
 * updated together. The add container is then hidden once the controller's row count reaches
 * maxStandardNum.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class AddStandardClickListener implements View.OnClickListener {

	final StandardAndPrice price;
	
	AddStandardClickListener(StandardAndPrice p) {
		price = p;
	}
	
	@Override
	public void onClick(View v) {
		if(v == price.addButton) {
			if(price.defaultStandard != null && price.defaultStandard.options != null && price.defaultStandard.options.size() > 0) {
				// Each new row gets its own InputItemInfo wrapping defaultStandard, and that
				// object is also the view's tag. ConfirmDeleteClickListener later finds the row by
				// comparing against that tag.
				InputItemInfo info = new InputItemInfo(price.defaultStandard);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.topMargin = Utils.getRealPixel2(20);
				lp.leftMargin = Utils.getRealPixel2(30);
				final StandardItemView standardView = new StandardItemView(price, price.getContext());
				standardView.populateOptions(info);
				standardView.setTag(info);
				price.standardList.addView(standardView, lp);
				price.controller.addRow(standardView);
				price.standardItems.add(info);
				// With maxStandardNum 3, adding the third row gives a count of 3 and hides the
				// container. Below the limit, the container stays visible and the add icon's
				// images are reset.
				if(price.controller.getRowCount() >= price.maxStandardNum) {
					price.addContainer.setVisibility(View.GONE);
				} else {
					price.addContainer.setVisibility(View.VISIBLE);
					price.addIcon.setButtonImage(R.drawable.public_service_add_price_normal, R.drawable.public_service_add_price_press);		
				}

			}
		}
	}
}
