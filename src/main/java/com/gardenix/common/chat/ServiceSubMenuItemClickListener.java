/*
 * Opens the link stored in the tag of a tapped sub-menu row, accepting a String or a Link tag,
 * then dismisses the owning tab's popup. Taps on anything other than a TextView are ignored and
 * leave the popup open. A row with any other tag type only closes it.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.TextView;

import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class ServiceSubMenuItemClickListener implements View.OnClickListener {
    final ServiceSubMenuView contentView;

    ServiceSubMenuItemClickListener(ServiceSubMenuView view) {
        super();
        this.contentView = view;
    }

    public void onClick(View view) {
        if(!(view instanceof TextView)) {
            return;
        }

        if(view.getTag() instanceof String) {
            Main.getMainInstance().openLink(((String)view.getTag()));
        }
        else if(view.getTag() instanceof Link) {
            Main.getMainInstance().openLink(((Link)view.getTag()));
        }

        this.contentView.owner.popup.dismiss();
    }
}
