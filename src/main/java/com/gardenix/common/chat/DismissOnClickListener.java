/*
 * Hides whichever view was clicked; it never reads the page it holds.
 */
package com.gardenix.common.chat;

import android.view.View;

// 点击后隐藏被点击的视图
class DismissOnClickListener implements View.OnClickListener {
	final ChatListPage page;

    DismissOnClickListener(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
