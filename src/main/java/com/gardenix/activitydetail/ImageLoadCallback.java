package com.gardenix.activitydetail;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

/**
 * Routes downloaded bitmaps to the page's image views by matching the URL against the current
 * goodsInfo icon fields.
 */
class ImageLoadCallback implements OnDnImgCacheListener {
   final ActivityDetailPage page;

   ImageLoadCallback(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onCache(String url, String file, Bitmap bitmap) {
      // A null bitmap is ignored, so the view keeps whatever image it already shows.
      if(bitmap != null) {
         // The first matching field wins; if two icon fields share a URL, only the earlier view in
         // this chain is set.
         if(this.page.goodsInfo != null && url != null && url.equals(this.page.goodsInfo.userIcon)) {
            this.page.avatarImage.setImageBitmap(bitmap);
         } else if(this.page.goodsInfo != null && url != null && url.equals(this.page.goodsInfo.promotionIcon)) {
            this.page.promoIcon.setImageBitmap(bitmap);
         } else if(this.page.goodsInfo != null && url != null && url.equals(this.page.goodsInfo.levelIcon)) {
            this.page.levelIconImage.setImageBitmap(bitmap);
         } else if(this.page.goodsInfo != null && url != null && url.equals(this.page.goodsInfo.creditIcon)) {
            this.page.creditIcon.setImageBitmap(bitmap);
         }
      }

   }

   @Override
   public void onFinish(String url, String file, Bitmap bitmap) {
      // Same routing as onCache, applied when the download finishes.
      onCache(url, file, bitmap);
   }

   @Override
   public void onProgress(String url, int downloaded, int total) {
   }
}
