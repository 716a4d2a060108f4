package com.gardenix.activitydetail;

/**
 * Same as the detail image handler, but over the review rich text's images.
 */
class ReviewImgClickListener extends DetailImgClickListener {

   ReviewImgClickListener(ActivityDetailPage page) {
      super(page);
   }

   @Override
   String[] images() {
      return this.page.reviewRichText.getImages();
   }
}
