/*
 * Fades the top bar in as the main scroll view moves past the banner, and switches from the plain
 * back and share buttons to the Alt ones halfway through that range.
 */
package com.gardenix.activitydetail;

import android.graphics.Color;

import com.gardenix.ctrls.ReboundScrollView.OnScrollChangedListener;
import com.gardenix.utils.Utils;

class TitleBarScrollListener implements OnScrollChangedListener {
   final ActivityDetailPage page;

   TitleBarScrollListener(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onScrollChanged(int x, int y, int oldX, int oldY) {
      int scrollY = this.page.mainScroll.getScrollY();
      // The title bar fades in while the banner scrolls out of view
      int fadeRange = this.page.bannerView.getHeight() - Utils.getRealPixel2(100);
      // Past the range the bar is opaque and the Alt buttons are fully shown.
      if(scrollY > fadeRange) {
         this.page.topBarSpacer.setBackgroundColor(Color.argb(255, 250, 250, 250));
         this.page.topBarDivider.setBackgroundColor(-3355444);
         this.page.backButtonAlt.setAlpha(255);
         this.page.shareButtonAlt.setAlpha(255);
      } else {
         // With a 500 banner and getRealPixel2(100) giving 100, fadeRange is 400, so scrollY 100
         // gives alpha 63.
         int alpha = scrollY * 255 / fadeRange;
         this.page.topBarSpacer.setBackgroundColor(Color.argb(alpha, 250, 250, 250));
         this.page.topBarDivider.setBackgroundColor(Color.argb(alpha, 204, 204, 204));
         // In the first half of the range the plain buttons show, fading out at twice the rate the
         // bar fades in; in the second half the Alt buttons show.
         if(scrollY < fadeRange / 2) {
            ActivityDetailPage.switchTopBarStateOf(this.page, true);
            this.page.backButton.setAlpha((255 - alpha) * 2);
            this.page.shareButton.setAlpha((255 - alpha) * 2);
         } else {
            int buttonAlpha;
            // Scrolling down at scrollY 300 of 400 gives alpha 191 and buttonAlpha |255 - 382| =
            // 127.
            if(y > oldY) {
               buttonAlpha = Math.abs(255 - 2 * alpha);
            } else {
               buttonAlpha = Math.abs(2 * alpha - 255);
            }

            ActivityDetailPage.switchTopBarStateOf(this.page, false);
            this.page.backButtonAlt.setAlpha(buttonAlpha);
            this.page.shareButtonAlt.setAlpha(buttonAlpha);
         }
      }

   }
}
