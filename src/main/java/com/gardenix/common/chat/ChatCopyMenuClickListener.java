/*
 * Handles the copy/paste entry of the page's popup menu. The popup is always dismissed first, then
 * popupType picks between copying popupText to the clipboard (1) and pasting clipboard text after
 * the current input (2).
 */
package com.gardenix.common.chat;

import android.text.ClipboardManager;
import android.view.View;

import com.gardenix.common.emoji.SmileyParser;

class ChatCopyMenuClickListener implements View.OnClickListener {
    final ChatPage page;

    ChatCopyMenuClickListener(ChatPage page) {
        super();
        this.page = page;
    }

    public void onClick(View v) {
        this.page.popupWindow.dismiss();
        ClipboardManager clipboard = (ClipboardManager)this.page.getContext().getSystemService("clipboard");
        // Any other popupType, or a paste with no input field, only closes the popup.
        if(this.page.popupType == 1) {
            if(this.page.popupText != null) {
                clipboard.setText(this.page.popupText);
            }
        }
        else if(this.page.popupType == 2 && this.page.inputEdit != null) {
            // paste: append the clipboard text to the input and re-parse smileys
            StringBuffer buffer = new StringBuffer();
            buffer.append(this.page.inputEdit.getText());
            buffer.append(clipboard.getText());
            // The combined old and pasted text goes through SmileyParser.replace4List as a whole.
            // The cursor is then put at the end, after the pasted part.
            SmileyParser parser = new SmileyParser(this.page.getContext());
            this.page.inputEdit.setText(parser.replace4List(buffer));
            this.page.inputEdit.setSelection(this.page.inputEdit.getText().length());
        }
    }
}
