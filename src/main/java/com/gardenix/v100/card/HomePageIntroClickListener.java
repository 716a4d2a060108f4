/*
 * Click handler for views that carry a TextIntroCtro in their tag; a click opens that entry's
 * link. A view whose tag is missing, of another type, or has a null link does nothing.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.yyseller.Main;

class HomePageIntroClickListener implements View.OnClickListener {
    final HomePage page;

    HomePageIntroClickListener(HomePage page1) {
        page = page1;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        if (tag != null && tag instanceof TextIntroCtro) {
            TextIntroCtro textIntro = (TextIntroCtro) tag;

            if (textIntro != null && textIntro.link != null) {
                Main.getInstance_2().openLink(textIntro.link);
            }
        }
    }
}
