/*
 * Handles the goods edit page's buttons, matching the clicked view by identity. It can save and
 * leave, add pictures from the album or camera, show a guide overlay, or validate the text length
 * before leaving.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.Utils;

class GoodsEditClickListener implements View.OnClickListener {
    final RichGoodsEditPage page;
    
    GoodsEditClickListener(RichGoodsEditPage richgoodseditpage) {
        page = richgoodseditpage;
    }
    
    @Override
    public void onClick(View v) {
        // The back button saves as well: returnRichObjects runs before onBackPressed, so edits are
        // handed back even without pressing confirm.
        if (v == page.backButton) {
            page.returnRichObjects();
            ((Activity)page.getContext()).onBackPressed();
        } else if (v == page.insertPicButton) {
            // The keyboard is hidden first so the album picker is not opened behind it.
            Utils.hideInput((Activity)page.getContext());
            int picNumber = page.getPicNumber();
            // The number of slots left is the maximum minus the pictures already present. For
            // example, with a maximum of 9 and 9 present it is 0, so a toast shows the limit and
            // nothing opens.
            int numberTemp = page.maxPicNumber - picNumber;
            if (numberTemp <= 0) {
                Toast.makeText(page.getContext(), "图片数量已达上限(" + page.maxPicNumber + "张)", Toast.LENGTH_SHORT).show();
                return;
            }
            // numberTemp caps how many images the album picker may return. The literal 1280 and 20
            // are passed to the helper as they are, with both upload URLs from introInfo.
            page.imageUploadHelper.uploadWorksByAlbum(numberTemp, 1280, 20, page.introInfo.postUrl, page.introInfo.postUrlWifi, 0);
            // The listener is registered on the shared helper just after the picker starts.
            // Results go to GoodsImageCallback, which appends them to the editor.
            page.imageUploadHelper.setOnBitmapReturnListener(new GoodsImageCallback(this));
        } else if (v == page.toolbarButton2) {
        	Utils.hideInput((Activity)page.getContext());
        	int picNumber = page.getPicNumber();
            int numberTemp = page.maxPicNumber - picNumber;
            if (numberTemp <= 0) {
                Toast.makeText(page.getContext(), "图片数量已达上限(" + page.maxPicNumber + "张)", Toast.LENGTH_SHORT).show();
                return;
            }
            page.imageUploadHelper.uploadWorksByCamera(numberTemp, 1280, 20, page.introInfo.postUrl, page.introInfo.postUrlWifi, 0);
            page.imageUploadHelper.setOnBitmapReturnListener(new AddImageUploadListener(this));
        } else if (v == page.toolbarButton3) {
        	Utils.hideInput((Activity)page.getContext());
        	page.showGuideOverlay();
        } else if (v == page.confirmView) {
        	Utils.hideInput((Activity)page.getContext());
            // Confirm refuses to leave while the character count is above maxCharNumber. Only when
            // the count is at or under the limit are the objects returned and the page closed.
            if (page.getCharNumber() > page.maxCharNumber) {
                Toast.makeText(page.getContext(), "输入的字数不能超过" + page.maxCharNumber + "字", Toast.LENGTH_SHORT).show();
                return;
            }
            page.returnRichObjects();
            ((Activity)page.getContext()).onBackPressed();
        }
    }
}
