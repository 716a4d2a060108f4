/*
 * Walks the group view's groups once as a ring, from currentPosition, asking ImageStore to build
 * cached bytes for up to the first four images of each group that have none yet. The walk ends
 * early when the view is stopped or no longer running. cacheDone is set only after a full lap, and
 * cacheTaskRunning is cleared on every exit.
 */
package com.gardenix.common.photopicker;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class CacheBitmapTask implements Runnable {
    final GroupItemView groupView;

    CacheBitmapTask(GroupItemView groupView) {
        super();
        this.groupView = groupView;
    }

    // Caches the first images of every group, starting at the current position and wrapping around.
    public void run() {
        // Example: with 3 groups and currentPosition 1, the loop visits 1, 2 and 0, then j reaches
        // 3 and cacheDone is set. With no groups the range check fails and the loop exits on the
        // first pass, before any modulo by zero.
        int i = this.groupView.currentPosition;
        int j = 0;

        while(true) {
            if(i >= 0 && i < this.groupView.groupInfos.size()) {
                GroupItemView.GroupInfo groupI = this.groupView.groupInfos.get(i);
                if(groupI != null && groupI.imgs.size() > 0) {
                    for(int k = 0; k < 4 && k < groupI.imgs.size(); ++k) {
                        ImageInfo img = groupI.imgs.get(k);
                        if(img.bytes == null) {
                            ImageStore.makeCacheBitmap(this.groupView.getContext(), img);
                        }
                    }
                }
            }

            ++j;
            if(j >= this.groupView.groupInfos.size()) {
                this.groupView.cacheDone = true;
                break;
            }

            i = (i + 1) % this.groupView.groupInfos.size();

            if(this.groupView.stopped || !this.groupView.running) {
                break;
            }

            try {
                // A 1 ms pause between groups. An interrupt is swallowed and the walk goes on.
                Thread.sleep(1L);
            } catch(InterruptedException e) {
                ;
            }
        }

        this.groupView.cacheTaskRunning = false;
    }
}
