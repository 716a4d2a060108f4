/*
 * Runs one pooled request while merging duplicates. Under the activeRequests lock, it looks for a
 * running request with the same URL and then registers its own. The first request for a URL holds
 * its own DnReq's lock while it checks the cache or downloads. A duplicate waits on that lock,
 * copies the outcome and reports it. Each task removes itself from the list when done.
 */
package com.gardenix.utils.dn;

import com.gardenix.utils.dn.DnReq.OnDnListener;

class DnRequestTask implements Runnable {
   final DnFile owner;
   private DnReq req;
   private OnDnListener listener;
   private boolean useCache = true;

   public DnRequestTask(DnFile owner, DnReq req, OnDnListener listener, boolean useCache) {
      this.owner = owner;
      this.req = req;
      this.listener = listener;
      this.useCache = useCache;
   }

   public void run() {
      boolean isWaiting = false;
      DnReq waitingReq = null;
      synchronized(this.owner.activeRequests) {
         for(int load = 0; load < this.owner.activeRequests.size(); ++load) {
            waitingReq = (DnReq)this.owner.activeRequests.get(load);
            if(waitingReq.getUrl().equals(this.req.getUrl())) {
               isWaiting = true;
               break;
            }
         }

         // Added even when a duplicate was found, so later requests can match this one.
         this.owner.activeRequests.add(this.req);
      }

      if(!isWaiting) {
         synchronized(this.req) {
            // A cache hit calls the listener here; a download reports through the same listener,
            // which DnFile set on the DnReq.
            if(this.useCache && this.owner.isCached(this.req.getUrl())) {
               this.req.setOk(true);
               if(this.listener != null) {
                  this.listener.onFinish(this.req.getUrl(), this.req.getFile());
               }
            } else if(this.req != null && this.req.dnFile()) {
               // Only downloads that succeed through this path enter the trim list and can cause
               // older files to be deleted.
               this.owner.recordAndTrim(this.req.getFile());
            }

         }
      } else {
         // Another request for the same URL is running; take over its result
         synchronized(this.req) {
            // Blocks until the first request releases its DnReq, that is, after its cache check or
            // download.
            synchronized(waitingReq) {
               this.req.setOk(waitingReq.isOk());
            }
         }

         if(this.listener != null) {
            // The path is reported only when the copied result is true.
            this.listener.onFinish(this.req.getUrl(), this.req.isOk()?this.req.getFile():null);
         }
      }

      synchronized(this.owner.activeRequests) {
         this.owner.activeRequests.remove(this.req);
      }

   }
}
