package com.gardenix.common.chat;

/**
 * Called when the user confirms deletion in the long-press dialog.
 */
public abstract interface ChatListPage$LongClickCallBackListener {
    public abstract void onClickDelet();
}
