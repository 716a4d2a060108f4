/*
 * Click handler on a slot's image that opens the upload page through the slot's owning item. It
 * passes the slot index and type that bindClick fixed when it created the listener.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

class IdCardImageClickListener implements View.OnClickListener
{
    final IdCardImageSlot slot;
    private final int type;
    private final int imageIndex;
    IdCardImageClickListener(IdCardImageSlot slot, int imageIndex, int type)
    {
        this.slot = slot;
        this.imageIndex = imageIndex;
        this.type = type;
    }

    @Override
    public void onClick(View v)
    {
        slot.item.showUploadPage(slot.getContext(), imageIndex, type);
    }
}
