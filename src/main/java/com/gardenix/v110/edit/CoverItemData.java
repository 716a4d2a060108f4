/*
 * Holds one cover photo's bitmap, URL and hidden flag for its layout; new items start visible.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

class CoverItemData {
	final CoverLayout layout;
	boolean hidden;
	Bitmap bitmap;
	String url;
	
	CoverItemData( CoverLayout layout ) {
		this.layout = layout;
		this.hidden = false;
	}
}
