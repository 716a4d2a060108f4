/*
 * Runs when the cover deletion is confirmed: it resets the cover slot to its empty trash-icon
 * look, clears the stored cover URL to an empty string and closes the dialog.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class CoverDeleteConfirmListener implements OnClickListener {
	final WorkImageView cell;
	CoverDeleteConfirmListener(WorkImageView cell, AlertPage dialog) {
		this.cell = cell;
		this.dialog = dialog;
	}
	private final AlertPage dialog;
	@Override
	public void onClick(View v) {
		cell.page.coverImageView.setImageBackground(Utils.newSelector(cell.getContext(), R.drawable.trash, R.drawable.trash_click));
		cell.page.coverImageView.hideDeleteButton();
		// The image goes back to a fixed 180 by 180 scaled-pixel size, the same size WorkImageView
		// gives it at creation, and its bitmap is cleared.
		RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
		cell.image.setLayoutParams(image_params);
		cell.image.setImageBitmap(null);
		cell.page.editInfo.coverImg = "";
		Main.getMainInstance().closePopupPage(dialog);
	}
}
