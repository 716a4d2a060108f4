/*
 * Opens any URL tapped in the page's rich text through the app's main link handler.
 */
package com.gardenix.activitydetail;

import com.gardenix.common.richtextview.RichTextView.URLClickListener;
import com.gardenix.yyseller.Main;

class DetailUrlClickListener implements URLClickListener {
   final ActivityDetailPage page;

   DetailUrlClickListener(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onClickUrl(String url) {
      Main.getInstance().openLink(url);
   }
}
