/*
 * Opens the link of the goods currently bound to the card when it is tapped. A card with no goods
 * bound yet ignores the tap.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.yyseller.Main;

class GoodsCardClickListener implements View.OnClickListener {
    final GoodsCardView card;

    GoodsCardClickListener(GoodsCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (card.goods != null) {
            Main.getInstance().openLink(card.goods.link);
        }
    }
}
