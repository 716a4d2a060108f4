/*
 * Passes a URL tapped in the detail page's rich text to Main.openLink and ignores a null URL.
 */
package com.gardenix.v100.card;

import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.yyseller.Main;

class DetailUrlClickListener implements RichTextView.URLClickListener {
    final DetailPage page;

    DetailUrlClickListener(DetailPage page)
    {
        this.page = page;
        return;
    }

    @Override
    public void onClickUrl(String url)
    {
        if (url != null)
            Main.getInstance().openLink(url);
        return;
    }
}
