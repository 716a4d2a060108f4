/*
 * Handles the bar's Preview and Send buttons, which share this listener. Preview opens an
 * ImageBrowser popup over the selected images, wiring its selection changes back to the page and
 * its send button to SendClickListener. Send gathers each selected image's image string and passes
 * them to notifyChoose, unless fewer than chooseMinNumber are chosen.
 */
package com.gardenix.common.photopicker;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.yyseller.R;

class SelectedImageBarClickListener implements View.OnClickListener {

    SelectedImageBarClickListener(SelectedImageBar bar) {
        this.bar = bar;

    }

    final SelectedImageBar bar;

    public void onClick(View v) {
        if(v == this.bar.previewButton) {
            // With nothing selected, a toast asks the user to pick images first instead.
            if(this.bar.page.selectedImages != null && this.bar.page.selectedImages.size() > 0) {
                ImageBrowser browser = new ImageBrowser(this.bar.getContext());
                browser.setBtnBarVisible(true);
                browser.startAnimation(AnimationUtils.loadAnimation(this.bar.getContext(), R.drawable.menu_animation_alpha_in));
                com.gardenix.yyseller.Main.getInstance_2().popupPage(browser);
                browser.setImages(this.bar.page.getSelImgs(), 0);
                browser.setOnChooseChangeListener(new ChooseChangeForwarder(this));
                browser.setOnSendClickListener(new SendClickListener(this, browser));
            } else {
                Toast.makeText(this.bar.getContext(), "请先选择图片", Toast.LENGTH_SHORT).show();
            }

        } else if(v == this.bar.sendButton) {
            String[] uploadImgs = new String[this.bar.page.selectedImages.size()];

            for(int i = 0; i < uploadImgs.length; ++i) {
                uploadImgs[i] = ((ImageInfo)this.bar.page.selectedImages.get(i)).image;
            }

            // Example: with chooseMinNumber 3 and 2 images chosen, a toast asks for at least 3 and
            // nothing is sent.
            if(uploadImgs.length < this.bar.page.chooseMinNumber) {
                Toast.makeText(this.bar.getContext(), "至少选择" + this.bar.page.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                this.bar.page.notifyChoose(uploadImgs);
            }
        }

    }
}
