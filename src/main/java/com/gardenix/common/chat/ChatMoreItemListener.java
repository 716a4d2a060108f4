/*
 * Handles taps in the chat's "more" panel by item id. Id 1 opens the album picker, 2 launches the
 * system camera, 3 opens location picking, and 4 opens the send-goods module page for the current
 * contact; other ids do nothing. Results arrive elsewhere. Album picks go to
 * page.photoChooseListener. The camera photo comes back through the Activity result with request
 * code 99 and is found at page.cameraPath. A picked place goes to ChatLocationListener.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.gardenix.common.photopicker.ChatPhotoPickerPage;
import com.gardenix.common.position.PositionPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.io.File;
import java.util.HashMap;

/**
 * 发送图片，消息等内容
 */

class ChatMoreItemListener implements ChooseMoreList.OnItemChooseListener {
    final ChatPage page;

    ChatMoreItemListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onItemChoose(int id) {
        switch (id) {
            case 1://我的手机相册
                page.moreList.setVisibility(View.GONE);
                page.photoPicker = new ChatPhotoPickerPage(page.getContext());
                page.photoPicker.setMode(1);
                // The album picker allows at most 9 images, and the result goes to
                // page.photoChooseListener.
                page.photoPicker.setChooseMaxNumber(9);
                page.photoPicker.setOnChooseListener(page.photoChooseListener);
                Main.getInstance_2().popupPage(page.photoPicker);
                break;
            case 2:
                //调用系统相机
                File file = new File(Utils.getSdcardPath() + "/YYSeller/appdata/cameraImageCahe");
                // The cache folder is created first so the camera app has somewhere to write the
                // photo.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file is named after the current epoch milliseconds, for example
                // 1234567890123.img.
                String filePathName = System.currentTimeMillis() + ".img";
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Utils.getSdcardPath() + "/YYSeller/appdata/cameraImageCahe", filePathName)));
                ((Activity) page.getContext()).startActivityForResult(intent, 99);
                // The page stores the full path for the result handler. Unlike the other items,
                // this one leaves the panel open.
                page.cameraPath = Utils.getSdcardPath() + "/YYSeller/appdata/cameraImageCahe" + File.separator + filePathName;
                break;
            case 3:
                page.moreList.setVisibility(View.GONE);
                PositionPage positionPage = new PositionPage(page.getContext(), 1);
                Main.getInstance_2().popupPage(positionPage);
                positionPage.setOnPositionListener(new ChatLocationListener(this));
                break;
            case 4:
                HashMap<String, String> params = new HashMap<>();
                // The chat partner's id reaches the loaded page as receive_id through its
                // setParams method.
                params.put("receive_id", page.chatUserId);
                IPage modulePage = PageLoader.loadPage(PageLoader.PAGE_SEND_GOODS, page.getContext());
                modulePage.callMethod("setParams", params);
                Main.getInstance_2().popupPage(modulePage);
                page.moreList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
