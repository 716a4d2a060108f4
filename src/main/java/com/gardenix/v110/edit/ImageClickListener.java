/*
 * Forwards a tap on an image in the rich editor to the editor's image menu.
 */
package com.gardenix.v110.edit;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final RichEditView view;
    
    ImageClickListener(RichEditView richeditview) {
        view = richeditview;
    }

    @Override
    public void onClick(View imv) {
    	// The cast means this listener may only be attached to RichImageView instances.
    	view.showImageMenu((RichImageView)imv);
    }
}
