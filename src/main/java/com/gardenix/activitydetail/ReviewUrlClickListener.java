package com.gardenix.activitydetail;

import com.gardenix.common.richtextview.RichTextView.URLClickListener;
import com.gardenix.yyseller.Main;

/**
 * Opens links tapped in the content rich text.
 */
class ReviewUrlClickListener implements URLClickListener {
   final ActivityDetailPage page;

   ReviewUrlClickListener(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onClickUrl(String url) {
      Main.getInstance().openLink(url);
   }
}
