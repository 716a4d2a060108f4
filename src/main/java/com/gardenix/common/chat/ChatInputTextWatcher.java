/*
 * Swaps the chat bar between the send button and the more button as the input changes. Any text
 * shows send and hides more, and empty text does the reverse.
 */
package com.gardenix.common.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatInputTextWatcher implements TextWatcher {
    final ChatPage page;

    ChatInputTextWatcher(ChatPage page) {
        super();
        this.page = page;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Does nothing until both the send button and the input bar exist on the page.
        if(this.page.sendButton == null || this.page.inputBar == null) {
            return;
        }

        if(text.toString().length() > 0) {
            this.page.sendButton.setVisibility(View.VISIBLE);
            this.page.moreButton.setVisibility(View.GONE);
        }
        else {
            this.page.sendButton.setVisibility(View.GONE);
            this.page.moreButton.setVisibility(View.VISIBLE);
        }
    }
}
