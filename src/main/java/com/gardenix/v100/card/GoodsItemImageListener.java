/*
 * Download callback for ChooseGoodsItemView. It caches each bitmap under its URL, then routes it
 * to the status badge, the normal icon or the pressed icon, depending on which field of the
 * current goods item has that URL.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class GoodsItemImageListener implements DnImg.OnDnImgListener {
    final ChooseGoodsItemView owner;

    GoodsItemImageListener(ChooseGoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        // The bitmap is cached before the matching is done, so a later setGoodsItem finds it even
        // if this tile has since moved to another item.
        owner.page.memoryCache.put(url, bitmap);
        if (owner.goodsItem != null && owner.goodsItem.statusIcon != null && owner.goodsItem.statusIcon.equals
            (url)) {
            owner.statusView.setImageBitmap(bitmap);
        }

        // The checks do not exclude one another, so if two fields share a URL, one bitmap fills
        // both.
        if (owner.goodsItem != null && owner.goodsItem.icon != null && owner.goodsItem.icon.equals(url)) {
            owner.icon = bitmap;
            owner.cornerButton.setButtonImage(owner.icon, owner.pressIcon);
        }

        if (owner.goodsItem != null && owner.goodsItem.pressIcon != null && owner.goodsItem.pressIcon.equals
            (url)) {
            owner.pressIcon = bitmap;
            owner.cornerButton.setButtonImage(owner.icon, owner.pressIcon);
        }

    }
}
