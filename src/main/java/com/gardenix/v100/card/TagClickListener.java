/*
 * Shared click handler for tag buttons. It opens the Link stored as the clicked view's tag through
 * the main instance, and ignores any view that is not a LineEdgingButton or whose tag is not a
 * Link.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class TagClickListener implements android.view.View.OnClickListener {
    final ServiceTagsView owner;

    TagClickListener(ServiceTagsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof LineEdgingButton && view.getTag() instanceof Link) {
            Link link = (Link) view.getTag();
            Main.getInstance().openLink(link);
        }

    }
}
