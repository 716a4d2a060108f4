/*
 * Handles the selection bar's two buttons: button1 previews the current selection in an
 * ImageBrowser popup, wiring its choose-change and send callbacks back through this listener, and
 * button2 delivers the selected image paths to the page when at least minNumber are chosen.
 */
package com.gardenix.common.photopicker;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class SelectedBarClickListener implements View.OnClickListener{
	
	final SelectionBar bar;
	
	SelectedBarClickListener(SelectionBar _bar){
		bar = _bar;
	}

	@Override
	public void onClick(View v) {
		if(v == bar.button1){
			// Preview is skipped when the selection is null or empty, so no browser opens with
			// nothing to show.
			if(bar.page.selectedImages == null || bar.page.selectedImages.size() <= 0) return;
			final ImageBrowser imageBrowser = new ImageBrowser(bar.getContext());
			imageBrowser.setBtnBarVisible(true);
			Animation anim = AnimationUtils.loadAnimation(bar.getContext(), R.drawable.menu_animation_alpha_in);
			imageBrowser.startAnimation(anim);
			Main.getInstance_2().popupPage(imageBrowser);
			// Images are set after the browser is popped up, opening at the first selected image.
			imageBrowser.setImages(bar.page.getSelImgs(), 0);
			imageBrowser.setOnChooseChangeListener(new BrowserChooseChangeListener(this));
			imageBrowser.setOnSendClickListener(new BrowserSendClickListener(this, imageBrowser));
		}else if(v == bar.button2){
			String[] imgs = new String[bar.page.selectedImages.size()];
			int i;
			for(i = 0; i < imgs.length; i++){
				imgs[i] = bar.page.selectedImages.get(i).image;
			}
			// Same minimum rule as the browser's send path; below it only a toast is shown and
			// nothing is delivered.
			if(imgs.length < bar.page.minNumber){
				Toast.makeText(bar.getContext(), "至少选择"+bar.page.minNumber+"张图片", Toast.LENGTH_SHORT).show();
			}else{
				bar.page.notifyChoose(imgs);
			}
		}
	}	
}
