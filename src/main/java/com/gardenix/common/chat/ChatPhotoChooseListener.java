/*
 * Receives album picks: it closes the picker popup when one is open, then sends the chosen paths
 * as photos.
 */
package com.gardenix.common.chat;

import com.gardenix.common.photopicker.ChatPhotoPickerPage;
import com.gardenix.yyseller.Main;

/**
 * 从相册里面选择图片
 */
class ChatPhotoChooseListener implements ChatPhotoPickerPage.OnChooseImageListener {
    final ChatPage page;

    ChatPhotoChooseListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onChoose(String[] paths) {
        if (page.photoPicker != null) {
            Main.getInstance_2().closePopupPage(page.photoPicker);
        }
        // A null or empty selection closes the picker without sending anything.
        if (paths != null && paths.length > 0) {
            page.sendPhotos(paths);
        }
    }
}
