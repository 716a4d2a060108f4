/*
 * Drains main.tjUrls by sending each URL as a GET request in turn, then clears main.tjSending once
 * the queue is empty or the thread is interrupted.
 */
package com.gardenix.yyseller;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SendTjTask implements Runnable {
    final Main main;

    SendTjTask(Main main) {
        this.main = main;
    }

    public void run() {
        while (true) {
            String url;
            // Only taking a URL from the queue is locked, so other threads can add URLs while a
            // request is in flight; a URL is removed before it is sent and is not put back if the
            // request fails.
            synchronized (this.main.tjUrls) {
                if (this.main.tjUrls.size() == 0) {
                    break;
                }
                url = (String) this.main.tjUrls.remove(0);
            }
            try {
                PLog.out("sendTj:" + url);
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setDoInput(true);
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                con.setRequestMethod("GET");
                con.connect();
                InputStream input = con.getInputStream();
                byte[] bs = new byte[1024];
                // The body is read to the end and discarded; the connect and each read wait at
                // most 5000 ms.
                while (input.read(bs) != -1) {
                }
                input.close();
                con.disconnect();
            } catch (Exception exception) {
                PLog.out("sendTj exception:" + exception.getMessage());
            }
            try {
                // An interrupt during the 10 ms pause ends the loop, leaving any remaining URLs in
                // the queue.
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                break;
            }
        }

        this.main.tjSending = false;
    }
}
