/*
 * Starts the page's cover upload with the cell's context when the cell's inner image is tapped.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

class WorkImageClickListener implements OnClickListener {
	final WorkImageView cell;
	WorkImageClickListener(WorkImageView cell) {
		this.cell = cell;
	}
	@Override
	public void onClick(View v) {
		cell.page.uploadCover(cell.getContext());
	}
}
