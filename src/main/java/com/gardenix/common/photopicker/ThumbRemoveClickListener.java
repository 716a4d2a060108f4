/*
 * Posts a thumbnail's deselection through a new Handler, so it runs after the current click
 * finishes rather than inside it.
 */
package com.gardenix.common.photopicker;

import android.os.Handler;
import android.view.View;

class ThumbRemoveClickListener implements View.OnClickListener{

	final SelectedThumbView thumb;

	ThumbRemoveClickListener(SelectedThumbView _thumb){
		thumb = _thumb;
	}
	
	@Override
	public void onClick(View v) {
		new Handler().post(new ThumbRemoveRunnable(this));
	}

}
