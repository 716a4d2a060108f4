/*
 * Tapping the add tile asks its cover layout to start uploading works.
 */
package com.gardenix.v110.edit;

import android.view.View;

class PhotoAddClickListener implements View.OnClickListener
{
	final CoverAddView view;
	
	PhotoAddClickListener( CoverAddView view ) {
		this.view = view;
	}
	
	public void onClick(View arg0) {
		this.view.layout.uploadWorks(this.view.getContext());
	}
}
