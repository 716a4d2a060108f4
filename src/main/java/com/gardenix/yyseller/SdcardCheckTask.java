/*
 * Shows a single message-box warning when the SD card is not writable, or else when it has less
 * than 10485760 bytes (10 MiB) free.
 */
package com.gardenix.yyseller;

import com.gardenix.utils.Utils;

class SdcardCheckTask implements Runnable {
    final Main main;

    SdcardCheckTask(Main main) {
        this.main = main;
    }

    public void run() {
        if (!this.main.isSdcardWritable())
            Utils.msgBox(this.main.getContext(), "SD卡不可用或未放置SD卡,部分功能可能无法正常使用");
        else if (Utils.getSdcardAvaiableSize() < 10485760L)
            Utils.msgBox(this.main.getContext(), "SD卡存储空间小于10M,部分功能可能无法正常使用");
    }
}
