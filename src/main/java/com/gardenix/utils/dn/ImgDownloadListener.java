/*
 * Adapts a DnImg image listener to DnReq's file listener. Finished files are decoded on the
 * reporting thread, usually a pool worker, and results and progress are posted to the main thread
 * through the owner's mainHandler.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.gardenix.utils.dn.DnReq.OnDnListener;

class ImgDownloadListener implements OnDnListener {
   DnImg.OnDnImgListener listener;
   private int maxSize;
   private Config config;
   final DnImg owner;

   public ImgDownloadListener(DnImg owner, DnImg.OnDnImgListener listener, int maxSize, Config config) {
      this.owner = owner;
      this.listener = null;
      this.maxSize = 1024;
      this.config = null;
      // Sizes below 10 are raised to 10, so a 0 passed in decodes to at most 10 pixels on the
      // longer side.
      if(maxSize < 10) {
         maxSize = 10;
      }

      this.listener = listener;
      this.maxSize = maxSize;
      this.config = config;
   }

   public void onFinish(String url, String file) {
      if(file != null) {
         try {
            // Decoding runs here, off the main thread; a null result or an exception falls through
            // to the no-bitmap report.
            Bitmap bitmap = this.owner.decodeSampled(file, this.maxSize, this.config);
            if(bitmap != null) {
               this.owner.mainHandler.post(new FinishWithBitmapTask(this, url, file, bitmap));
               return;
            }
         } catch (Exception e) {
            if (e != null) {
               e.printStackTrace();
            }
         }
      }

      // Posted even when listener is null; the task checks for it.
      this.owner.mainHandler.post(new FinishWithoutBitmapTask(this, url, file));
   }

   public void onProgress(String url, int progress, int total) {
      if(this.listener != null) {
         this.owner.mainHandler.post(new ProgressNotifyTask(this, url, progress, total));
      }

   }
}
