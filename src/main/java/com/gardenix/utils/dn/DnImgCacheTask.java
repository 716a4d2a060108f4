/*
 * Runs a cache-first image request. If a cached file for the URL exists, it decodes the file and
 * posts it to the listener's onCache on the main thread. Then, unless the thread was interrupted,
 * it asks DnFile for a fresh download with caching off; that result arrives as onFinish through
 * ImgDownloadListener.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

import java.io.File;

class DnImgCacheTask implements Runnable {
   /**
    * Read by CacheCallbackTask when it delivers onCache.
    */
   String url;
   private int maxSize;
   OnDnImgCacheListener listener;
   private Config config;
   final DnImg owner;

   public DnImgCacheTask(DnImg owner, String url, int maxSize, Config config, OnDnImgCacheListener listener) {
      this.owner = owner;
      this.config = null;
      this.config = config;
      this.url = url;
      this.maxSize = maxSize;
      this.listener = listener;
   }

   public void run() {
      // The cache step needs a positive maxSize and a listener; without them only the download
      // runs.
      if(this.url != null && this.maxSize > 0 && this.listener != null) {
         String path = this.owner.buildCachePath(this.url);
         if(path != null && (new File(path)).exists()) {
            // A decode failure is printed and skipped, so the download still runs.
            try {
               Bitmap bitmap = this.owner.decodeSampled(path, this.maxSize, this.config);
               if(bitmap != null) {
                  this.owner.mainHandler.post(new CacheCallbackTask(this, path, bitmap));
               }
            } catch (Exception e) {
               if (e != null) {
                  e.printStackTrace();
               }
            }
         }
      }

      // Thread.interrupted also clears the flag; a stopAll during the cache step skips the
      // download.
      if(!Thread.interrupted()) {
         // useCache false sends the request to the download pool even when the file exists; DnReq
         // then keeps the file if the server reports the same length.
         this.owner.dnFile(this.url, new ImgDownloadListener(this.owner, this.listener, this.maxSize, this.config), false);
      }
   }
}
