/*
 * Handles the image browser's send button. It closes that browser popup, hides the page's more
 * panel and sends the page's cameraPath as a one-element array through sendPhotos, not a path
 * taken from the browser.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.photopicker.ImageBrowser;
import com.gardenix.common.photopicker.ImageBrowser.OnSendClickListener;
import com.gardenix.yyseller.Main;

class ImageBrowserSendListener implements OnSendClickListener {
    final ChatPage page;
    private final ImageBrowser browser;

    ImageBrowserSendListener(ChatPage page, ImageBrowser browser) {
        super();
        this.page = page;
        this.browser = browser;
    }

    public void OnSendClick() {
        Main.getMainInstance().closePopupPage(this.browser);
        this.page.moreList.setVisibility(View.GONE);
        this.page.sendPhotos(new String[]{this.page.cameraPath});
    }
}
