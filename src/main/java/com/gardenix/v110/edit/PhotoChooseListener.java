/*
 * Receives the photo picker's choice and appends the first chosen image to the rich editor as a
 * new image object, then scrolls to the end.
 */
package com.gardenix.v110.edit;

import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.common.photopicker.PhotoPickerPage.OnChooseImageListener;
import com.gardenix.yyseller.Main;

class PhotoChooseListener implements OnChooseImageListener {
	final RichEditView view;
	private final PhotoPickerPage page;
    
	PhotoChooseListener(RichEditView richeditview, PhotoPickerPage photopickerpage) {
        view = richeditview;
        page = photopickerpage;
    }
    
	@Override
    public void onChoose(String[] localImages) {
		// The picker page is closed on every callback, including when nothing was chosen.
		Main.getInstance_2().closePopupPage(page);
    	// Only localImages[0] is used; any extra chosen images are dropped.
    	if (localImages != null  && localImages.length > 0) {
    		EditableRichObject obj = new EditableRichObject(view);
    		// Type 1 marks an image object, matching the save code that writes type 1 as "image".
    		obj.type = 1;
    		obj.localImg = localImages[0];
    		view.richObjs.add(obj);
			view.rebuildItems();
			// The editor scrolls to the bottom twice, after 100 ms and 500 ms, so the scroll still
			// reaches the end if layout grows after the first one runs.
			view.handler.postDelayed(new ScrollAfterChooseRunnable(this), 100);
			view.handler.postDelayed(new ScrollAfterChooseDelayedRunnable(this), 500);
    	}
    }
}
