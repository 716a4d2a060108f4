/*
 * Mirrors an ImageViewer load in the browser's overlay. onStart shows the loading and progress
 * views, and onProgress writes a downloaded/total message. onEnd hides the overlay on success, or
 * on failure swaps the spinner for an error text.
 */
package com.gardenix.common.photopicker;

import android.view.View;

import java.io.File;

class BrowserLoadListener implements ImageViewer.OnLoadListener {
   final ImageBrowser browser;

   BrowserLoadListener(final ImageBrowser browser) {
      this.browser = browser;
   }

   @Override
   public void onEnd(final ImageStore.ImageInfo info, final boolean result) {
      // A failed load with null info falls to the else branch and just hides the loading view.
      if (info != null && !result) {
         browser.progressView.setVisibility(View.GONE);
         browser.messageText.setVisibility(View.VISIBLE);
         if (info.image.startsWith("http://")) {
            browser.messageText.setText("图片下载失败！");
         } else {
            browser.messageText.setText("图片已删除！");
         }
      } else {
         browser.loadingView.setVisibility(View.GONE);
      }
   }

   @Override
   public void onProgress(final int progress, final int total) {
      String tx;
      // Totals above 1024 bytes are shown in whole kilobytes by integer division, e.g. 2560 of
      // 10240 bytes reads 2KB/10KB.
      if (total > 1024) {
         tx = progress / 1024 + "KB/" + total / 1024 + "KB";
      } else {
         tx = progress + "B/" + total + "B";
      }
      browser.messageText.setVisibility(View.VISIBLE);
      browser.messageText.setText("图片下载中..." + tx);
   }

   @Override
   public void onStart(final ImageStore.ImageInfo info) {
      browser.loadingView.setVisibility(View.VISIBLE);
      browser.progressView.setVisibility(View.VISIBLE);
      // The downloading text appears only for a cloud image that has no file at its path yet.
      if (info != null && info.isCloud && !new File(info.image).exists()) {
         browser.messageText.setVisibility(View.VISIBLE);
         browser.messageText.setText("图片下载中...");
      } else {
         browser.messageText.setVisibility(View.GONE);
      }
   }
}
