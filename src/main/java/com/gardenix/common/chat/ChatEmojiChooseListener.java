/*
 * Inserts a chosen emoji's resName into the chat input at the cursor and re-renders the whole text
 * through SmileyParser; the panel's delete key sends a delete keystroke to the input.
 */
package com.gardenix.common.chat;

import android.text.Editable;
import android.view.KeyEvent;

import com.gardenix.common.emoji.EmojiInfo;
import com.gardenix.common.emoji.SmileyParser;

/**
 * 表情
 */
class ChatEmojiChooseListener implements EmojiPage.OnItemChooseListener {
    final ChatPage page;

    ChatEmojiChooseListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onItemChoose(EmojiInfo info) {
        int cursor = page.inputEdit.getSelectionEnd();
        Editable editable = page.inputEdit.getText();
        // With the cursor before the end, the name is spliced between the two halves and the
        // cursor moves just past it; cursor 3 in "hello" with a 4-character name ends at 7.
        if (cursor < editable.length()) {
            String editString = editable.subSequence(0, cursor) + info.resName
                    + editable.subSequence(cursor, editable.length());
            page.inputEdit.setText(new SmileyParser(page.getContext()).replace4List(editString));
            page.inputEdit.setSelection(cursor + info.resName.length());
        } else {
            // At the end of the text the name is appended and the cursor goes to the new end.
            String faceName = info.resName;
            page.inputEdit.setText(new SmileyParser(page.getContext()).replace4List(page.inputEdit.getText() + faceName));
            page.inputEdit.setSelection(page.inputEdit.getText().length());
        }

    }

    @Override
    public void onClickDel() {
        String txt = page.inputEdit.getText().toString();
        // With empty text there is nothing to delete, so no key event is sent.
        if (txt == null || txt.length() <= 0) {
            return;
        }
        page.inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, page.deleteKeyEvent);
    }
}
