/*
 * Runnable that copies its message field onto the page's dialog when run; set message before
 * posting it, and a null message or dialog makes it do nothing.
 */
package com.gardenix.common.photopicker;

class DialogMessageUpdater implements Runnable {
    public String message;
    final ImagePage page;

    DialogMessageUpdater(ImagePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (this.message != null && this.page.dialog != null) {
            this.page.dialog.setMessage(this.message);
        }

    }
}
