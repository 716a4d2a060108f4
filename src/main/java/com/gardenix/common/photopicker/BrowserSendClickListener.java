/*
 * Handles the send button of the image browser opened from the selection bar: it closes the
 * browser, then collects the page's selected image paths in list order and either delivers them or
 * warns.
 */
package com.gardenix.common.photopicker;

import android.widget.Toast;

import com.gardenix.common.photopicker.ImageBrowser.OnSendClickListener;
import com.gardenix.yyseller.Main;

class BrowserSendClickListener implements OnSendClickListener{
	
	final SelectedBarClickListener parent;
	private final ImageBrowser imageBrowser;
	
	BrowserSendClickListener(SelectedBarClickListener _parent, ImageBrowser _imageBrowser){
		parent = _parent;
		imageBrowser = _imageBrowser;
	}

	@Override
	public void OnSendClick() {
		Main.getInstance_2().closePopupPage(imageBrowser);
		String[] imgs = new String[parent.bar.page.selectedImages.size()];
		int i;
		for(i = 0; i < imgs.length; i++){
			imgs[i] = parent.bar.page.selectedImages.get(i).image;
		}
		// With fewer than minNumber selected, only a toast is shown, and the browser stays closed;
		// e.g. minNumber 3 with 2 selected warns.
		if(imgs.length < parent.bar.page.minNumber){
			Toast.makeText(parent.bar.getContext(), "至少选择"+parent.bar.page.minNumber+"张图片", Toast.LENGTH_SHORT).show();
		}else{
			parent.bar.page.notifyChoose(imgs);
		}
	}

}
