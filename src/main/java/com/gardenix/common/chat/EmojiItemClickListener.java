/*
 * Passes taps in the emoji grid to the page's listener. The cell named delEmojiBtn triggers a
 * delete, and any other cell passes its emoji info.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.common.emoji.EmojiInfo;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiPage page;

    EmojiItemClickListener(EmojiPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.page.onItemChooseListener != null) {
            // Each grid cell is cast to EmojiCellView; cells without info are ignored.
            EmojiInfo info = ((EmojiCellView) view).info;
            if (info != null) {
                if (info.resName.equals("delEmojiBtn")) {
                    this.page.onItemChooseListener.onClickDel();
                } else {
                    this.page.onItemChooseListener.onItemChoose(info);
                }
            }
        }
    }
}
