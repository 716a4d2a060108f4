/*
 * Opens the Link given at construction through the Main singleton whenever the link area of a
 * ServiceTypeItemView is clicked.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class LinkClickListener implements View.OnClickListener {
    final ServiceTypeItemView owner;
    private final Link link;

    LinkClickListener(ServiceTypeItemView serviceTypeItemView, Link link) {
        this.owner = serviceTypeItemView;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        Main.getInstance().openLink(this.link);
    }
}
