package com.gardenix.activitydetail;

import com.gardenix.common.richtextview.RichTextView.ImgClickListener;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

/**
 * Same as the detail image handler, but over the review rich text's images.
 */
class ReviewImgClickListener implements ImgClickListener {
   final ActivityDetailPage page;

   ReviewImgClickListener(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onClickImg(String image) {
      if(image != null) {
         String[] images = this.page.reviewRichText.getImages();
         int index = 0;
         if(images != null) {
            index = 0;

            // With no match the index falls back to 0.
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
         browser.setImages(images, index);
         Main.getInstance().popupPage(browser);
      }

   }
}
