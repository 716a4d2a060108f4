/*
 * Builds one goods-type tile: a square corner button with normal and pressed icons, a small status
 * badge over its upper-right corner, and a caption centred below. setGoodsItem fills it from the
 * page's shared memory cache and asks the page's image loader for each image not found there.
 * GoodsItemImageListener then stores each downloaded bitmap in the cache and applies it to
 * whichever of the three fields has a URL that matches.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.CornerButton;
import com.gardenix.utils.Utils;

class ChooseGoodsItemView extends RelativeLayout {
    CornerButton cornerButton;
    ImageView statusView;
    private TextView nameView;
    PageDataInfo.AddGoodsItem goodsItem;
    Bitmap icon;
    Bitmap pressIcon;
    public String name;
    final ChooseServicePage page;

    /**
     * Each request gets its own GoodsItemImageListener, which finds where the bitmap goes by
     * comparing the URL with the item's icon fields.
     */
    private void loadImage(String url, int size) {
        page.imageLoader.dnImg(url, size, new GoodsItemImageListener(this));
    }

    public PageDataInfo.AddGoodsItem getGoodsItem() {
        return goodsItem;
    }

    /**
     * A null item is ignored and the tile keeps its previous content. Cache hits are applied at
     * once and misses are downloaded.
     */
    public void setGoodsItem(PageDataInfo.AddGoodsItem item) {
        if (item != null) {
            goodsItem = item;
            setName(goodsItem.typeName);
            icon = page.memoryCache.get(goodsItem.icon);
            pressIcon = page.memoryCache.get(goodsItem.pressIcon);
            // If only one of the two button bitmaps is cached, the button is first set with the
            // other one still null, and the listener sets it again when the download ends.
            if (icon != null) {
                cornerButton.setButtonImage(icon, pressIcon);
            } else {
                loadImage(goodsItem.icon, Utils.getRealPixel2(120));
            }
            if (pressIcon != null) {
                cornerButton.setButtonImage(icon, pressIcon);
            } else {
                loadImage(goodsItem.pressIcon, Utils.getRealPixel2(120));
            }

            // The status badge is resolved the same way but downloaded at the smaller badge size
            // of 34.
            Bitmap statusIcon = page.memoryCache.get(goodsItem.statusIcon);
            if (statusIcon != null) {
                statusView.setImageBitmap(statusIcon);
            } else {
                loadImage(goodsItem.statusIcon, Utils.getRealPixel2(34));
            }
        }
    }

    public void setName(String name) {
        nameView.setText(name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private void initViews(Context context) {
        LayoutParams params = new LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
        params.topMargin = Utils.getRealPixel2(5);
        cornerButton = new CornerButton(context);
        // This local id is the anchor for the caption's BELOW rule further down.
        cornerButton.setId(1);
        addView(cornerButton, params);
        LayoutParams rel = new LayoutParams(Utils.getRealPixel2(34), Utils.getRealPixel2(34));
        // A left margin of 95 plus a width of 34 ends at 129, so the badge overhangs the right
        // edge of the 120-wide button by 9 scaled pixels.
        rel.leftMargin = Utils.getRealPixel2(95);
        statusView = new ImageView(context);
        statusView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(statusView, rel);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(BELOW, cornerButton.getId());
        params.topMargin = Utils.getRealPixel2(15);
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(0xff000000);
        addView(nameView, params);
    }

    public ChooseGoodsItemView(ChooseServicePage page, Context context) {
        super(context);
        this.page = page;
        this.initViews(context);
    }
}
