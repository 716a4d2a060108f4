/*
 * Applies an AuthInfoFetcher result to the page. It hides the status tips first, then either fills
 * the inputs with info.key and info.value, or shows the access-failure tip when the result is
 * null.
 */
package com.gardenix.zhimaCreditUtils;

import com.gardenix.common.serverapi.PageDataInfo;

class AuthInfoUpdater implements Runnable {
   private final PageDataInfo.TextIntroCtro info;
   final AuthInfoFetcher fetcher;

   AuthInfoUpdater(AuthInfoFetcher fetcher, PageDataInfo.TextIntroCtro info) {
      this.fetcher = fetcher;
      this.info = info;
   }

   @Override
   public void run() {
      fetcher.page.statusTips.hide();

      if (info != null) {
         fetcher.page.fillInputs(info.key, info.value);
      } else {
         fetcher.page.statusTips.showAccessFail();
      }
   }
}
