/*
 * Resolves a fixed server host name with a blocking DNS lookup and posts the address to
 * main.handler for DevModeLabelTask.
 */
package com.gardenix.yyseller;

import java.net.InetAddress;
import java.net.UnknownHostException;

class ResolveHostTask implements Runnable {
    final Main main;

    ResolveHostTask(Main main) {
        this.main = main;
    }

    public void run() {
        // An UnknownHostException is swallowed, so an unresolved host posts nothing and the label
        // keeps its text.
        try {
            String str = InetAddress.getByName("www.seller-host.example").getHostAddress();
            this.main.handler.post(new DevModeLabelTask(this, str));
            return;
        } catch (UnknownHostException e) {
        }
    }
}
