/*
 * Takes the image chosen on the upload page and stores it in the item. It works out the type code,
 * shows a copy of the first bitmap, records the first old image path as that type's cover, and
 * then notifies mChange.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

class IdCardImageReturnListener implements IDCardImageUploadPage.OnBitmapReturnListener
{
    final IDCardImageItem item;
    private final int slotIndex;
    IdCardImageReturnListener(IDCardImageItem item, int slotIndex)
    {
        this.item = item;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onReturn(ArrayList bitmapArray, String[] oldImageArray, String[] newImageArray)
    {
        // Nothing happens if the bitmap list or the old-path array is null; newImageArray is never
        // read.
        if (bitmapArray!=null && oldImageArray!=null){
            // Type 5 applies while the half row is visible. When that row is GONE, the type is 3
            // if the slot index equals frontImage's id and 4 otherwise.
            int imagetype=5;
            if(item.halfRow.getVisibility()==View.GONE){
                if(slotIndex==item.frontImage.getId()){
                    imagetype=3;
                }else{
                    imagetype=4;
                }
            }

            // Only element 0 is used from the bitmap list and from the old-path array.
            Bitmap bm=((Bitmap)bitmapArray.get(0)).copy(Bitmap.Config.ARGB_8888,false);
            item.setIdCardImg(bm,slotIndex,imagetype);

            if(imagetype==3){
                item.frontInfo.coverImg=oldImageArray[0];
            }else if(imagetype==4){
                item.backInfo.coverImg=oldImageArray[0];
            }else{
                item.halfInfo.coverImg=oldImageArray[0];
            }

            if(item.mChange!=null){
                item.mChange.change();
            }
        }
    }
}
