/*
 * Runnable that shows its fixed message as a short toast in the page's context each time it runs.
 */
package com.gardenix.zhimaCreditUtils;

import android.widget.Toast;

class MessageToaster implements Runnable {
    private final String message;
    final ZhiMaAuthPage page;

    MessageToaster(ZhiMaAuthPage page, String message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(page.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
