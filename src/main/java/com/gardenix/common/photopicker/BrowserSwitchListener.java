/*
 * Keeps the browser in step when the viewer switches images: current image, page indicator and
 * favorite button state.
 */
package com.gardenix.common.photopicker;

import com.gardenix.yyseller.R;

class BrowserSwitchListener implements ImageViewer.OnSwitchListener {
   final ImageBrowser browser;

   BrowserSwitchListener(final ImageBrowser browser) {
      this.browser = browser;
   }

   @Override
   public void onSwitch(final ImageStore.ImageInfo info, final int index) {
      // With one image or none, nothing is updated, not even currentImage.
      if (browser.imageCount > 1) {
         browser.currentImage = info;
         // index is zero-based, so index 2 of 5 images shows 3/5.
         browser.pageIndicator.setText(new StringBuilder(String.valueOf(index + 1)).append("/").append(
                 browser.imageCount).toString());

         browser.favoriteButton.setBackgroundResource(info.selected ? R.drawable.photo_favored : R.drawable.photo_favor);
      }
   }
}
