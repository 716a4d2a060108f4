/*
 * Handles a long press on a chat text item by asking the page for a popup over the text, placed at
 * the last recorded touch position.
 */
package com.gardenix.common.chat;

import android.view.View;

class TextLongClickListener implements View.OnLongClickListener{
    final ChatTextItem owner;
    TextLongClickListener(ChatTextItem owner){
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.page.showPopup(owner.textView, owner.textView.getText(), "复制", 1, (int)owner.touchX, (int)owner.touchY);
        return false;
    }
}
