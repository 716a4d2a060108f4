/*
 * Deselects the thumbnail's current image on the owning page when run from
 * ThumbRemoveClickListener's posted Handler.
 */
package com.gardenix.common.photopicker;

class ThumbRemoveRunnable implements Runnable{
	
	final ThumbRemoveClickListener parent;
	
	ThumbRemoveRunnable(ThumbRemoveClickListener _parent){
		parent = _parent;
	}

	@Override
	public void run() {
		parent.thumb.bar.page.deselectImage(parent.thumb.imageInfo);
	}

}
