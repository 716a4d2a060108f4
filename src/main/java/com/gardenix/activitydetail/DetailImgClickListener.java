package com.gardenix.activitydetail;

import com.gardenix.common.richtextview.RichTextView.ImgClickListener;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

/**
 * Opens a full-screen browser over all detail images, starting at the tapped one.
 */
class DetailImgClickListener implements ImgClickListener {
   final ActivityDetailPage page;

   DetailImgClickListener(ActivityDetailPage page) {
      this.page = page;
   }

   /** The images the browser goes over: the detail rich text's. */
   String[] images() {
      return this.page.detailRichText.getImages();
   }

   @Override
   public void onClickImg(String image) {
      if(image != null) {
         String[] images = images();
         int index = 0;
         if(images != null) {
            index = 0;

            // Linear search for the tapped image; with no match the browser starts at the first
            // image.
            while(true) {
               if(index >= images.length) {
                  index = 0;
                  break;
               }

               if(images[index].equals(image)) {
                  break;
               }

               ++index;
            }
         }

         ImageBrowserNoTitle browser = new ImageBrowserNoTitle(this.page.getContext());
         browser.setDownloadDir(Utils.getSdcardPath() + "/YYSeller/local/pageimgcache");
         // images may be null here when the rich text reports none.
         browser.setImages(images, index);
         Main.getInstance().popupPage(browser);
      }

   }
}
