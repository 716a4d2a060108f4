/*
 * Round, centre-cropped avatar for a chat row that keeps the uid of the user it shows and a
 * reference to its ChatPage. AvatarClickListener reads both when the avatar is tapped.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.utils.Utils;

class AvatarView extends RoundedImageView {
    /**
     * Stays null until setUid is called, and while it is null taps do nothing.
     */
    String uid;
    final ChatPage page;

    public AvatarView(ChatPage page, Context context) {
        super(context);
        this.page = page;
        this.initView(context);
    }

    private void initView(Context context) {
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.setCornerRadius(Utils.getRealPixel2(10));
        this.setBorderWidth(1f);
        // Color 0 is fully transparent, so the one-pixel border does not show.
        this.setBorderColor(0);
        this.setMutateBackground(true);
        this.setOval(true);
        this.setOnClickListener(new AvatarClickListener(this));
    }

    /**
     * Shows the given avatar bitmap; null clears it.
     */
    public void loadIcon(Bitmap icon) {
        this.setImageBitmap(icon);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
