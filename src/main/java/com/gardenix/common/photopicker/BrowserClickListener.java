/*
 * Handles taps in an image browser by checking which of the browser's buttons was the source. The
 * back button asks the host activity to go back, and either send button forwards to the browser's
 * send listener. The select button toggles the shown image's selection, reports it to the
 * choose-change listener, then refreshes the send button's enabled state and its count label.
 */
package com.gardenix.common.photopicker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class BrowserClickListener implements View.OnClickListener {
   final ImageBrowser browser;

   BrowserClickListener(ImageBrowser browser) {
      this.browser = browser;
   }

   @Override
   public void onClick(View v) {
      // The browser's context is cast to Activity, so the browser must be created with an activity
      // context.
      if(v == this.browser.backButton) {
         ((Activity)this.browser.getContext()).onBackPressed();
      } else if(v != this.browser.sendButton && v != this.browser.sendIconButton) {
         if(v == this.browser.selectButton && this.browser.currentImage != null) {
            this.browser.currentImage.selected = !this.browser.currentImage.selected;
            this.browser.selectButton.setBackgroundResource(this.browser.currentImage.selected?R.drawable.main_preview_selected_icon:R.drawable.main_preview_unselected_icon);
            if(this.browser.chooseChangeListener != null) {
               this.browser.chooseChangeListener.OnOnChooseChange(new ImageStore.ImageInfo[]{this.browser.currentImage});
            }

            // Send stays enabled while the store still reports a selection or the current image
            // was just selected; it is disabled only when both are false.
            if(ImageStore.getSelCount() < 1 && !this.browser.currentImage.selected) {
               this.browser.sendButton.setEnabled(false);
               this.browser.sendButton.setInsideColor(-5592406, -5592406);
            } else {
               this.browser.sendButton.setEnabled(true);
               this.browser.sendButton.setInsideColor(-11184811, -5592406);
            }

            // When the store reports no selection, the label falls back to counting flagged images
            // in the viewer's list: two flagged images give "(2)", and a null list gives "(0)".
            int selCount = 0;
            if(ImageStore.getSelCount() > 0) {
               this.browser.sendButton.setText("发送(" + ImageStore.getSelCount() + ")");
            } else {
               ArrayList selectedImages = this.browser.imageViewer.getImages();
               if(selectedImages != null) {
                  for(ImageStore.ImageInfo imgInfo : (ArrayList<ImageStore.ImageInfo>)selectedImages) {
                     if(imgInfo.selected) {
                        ++selCount;
                     }
                  }
               }

               this.browser.sendButton.setText("发送(" + selCount + ")");
            }
         }
      } else if(this.browser.sendClickListener != null) {
         this.browser.sendClickListener.OnSendClick();
      }

   }
}
