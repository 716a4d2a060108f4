/*
 * Carries out a confirmed standard deletion. It finds the child of standardList whose tag is the
 * same InputItemInfo object as the row's, then removes that view. It drops the info from
 * standardItems and the controller, shows the add container again if the row count falls below the
 * maximum, and closes the alert.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class ConfirmDeleteClickListener implements View.OnClickListener {

	final DeleteStandardClickListener parent;
	private final AlertPage alert;
	
	ConfirmDeleteClickListener(DeleteStandardClickListener p, AlertPage a) {
		parent = p;
		alert = a;
	}
	
	@Override
	public void onClick(View v) {
		// When the row's info is null or not in standardItems, nothing is removed and the alert
		// stays open.
		if (parent.row.info != null && parent.row.price.standardItems.contains(parent.row.info)) {
			InputItemInfo currentItem;
			for (int i=0; i < parent.row.price.standardList.getChildCount(); i++) {
				currentItem = (InputItemInfo)parent.row.price.standardList.getChildAt(i).getTag();
				if (currentItem != null && currentItem == parent.row.info) {
					parent.row.price.standardList.removeViewAt(i);
					parent.row.price.standardItems.remove(parent.row.info);
					parent.row.price.controller.removeInfo(parent.row.info);
					if (parent.row.price.controller.getRowCount() < parent.row.price.maxStandardNum) {
						parent.row.price.addContainer.setVisibility(View.VISIBLE);
					}
					Main.getInstance().closePopupPage(alert);
				}
			}
		}		
	}
}
