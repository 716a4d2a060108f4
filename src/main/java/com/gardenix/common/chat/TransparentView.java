/*
 * Plain view with a fully transparent background (color 0) that keeps a reference to its chat page
 * and adds no behaviour of its own.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;

class TransparentView extends View {
    final ChatPage page;

    public TransparentView(ChatPage page, Context context) {
        super(context);
        this.page = page;
        this.setBackgroundColor(0);
    }
}
