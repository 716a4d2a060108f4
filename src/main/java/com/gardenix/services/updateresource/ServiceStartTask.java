/*
 * Starts an update check when the service starts. With a network it runs UpdateCheckTask on a new
 * thread; otherwise it asks the service to retry later.
 */
package com.gardenix.services.updateresource;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

class ServiceStartTask implements Runnable {
    final UpdateService service;

    ServiceStartTask(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        PLog.out("\u670d\u52a1\u542f\u52a8\uff0c\u68c0\u67e5\u66f4\u65b0..");
        if (Utils.hasNetwork(this.service.getApplicationContext())) {
            new Thread(new UpdateCheckTask(this)).start();
        } else {
            PLog.out("\u65e0\u7f51\u7edc\u8fde\u63a5..");
            this.service.retryLater();
        }
    }
}
