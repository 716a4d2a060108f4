/*
 * Turns each picked photo path into a photo chat message. For every file that exists, it makes
 * sure the cache and chat record folders exist and asks the page for a scaled copy. It builds a
 * thumbnail through ImageStore and moves it into the record folder under a timestamp prefix. It
 * then builds an MQTTChatMsg for the current chat partner, shows it with postMsg and sends it with
 * sendMsg. Paths whose file is missing are skipped without any message.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CompressAndSendPhotoTask implements Runnable {
    final ChatPage page;
    private final String[] paths;

    CompressAndSendPhotoTask(ChatPage page, String[] paths) {
        super();
        this.page = page;
        this.paths = paths;
    }

    public void run() {
        String[] allPaths = this.paths;
        int count = allPaths.length;
        int index;
        for(index = 0; index < count; ++index) {
            String path = allPaths[index];
            if(new File(path).exists()) {
                String cacheDirPath = new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YYSeller/appdata/imageCahe").toString();
                File cacheDir = new File(cacheDirPath);
                if(!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                String recDirPath = new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YYSeller/appdata/chatrec").toString();
                File recDir = new File(recDirPath);
                if(!recDir.exists()) {
                    recDir.mkdirs();
                }

                // The result may be null; a null scaled path still posts the message but skips
                // sending it.
                String compressPath = this.page.getScaledPath(path, 960);
                ImageInfo info = new ImageInfo();
                info.image = path;
                info.fileSize = new File(info.image).length();
                ImageStore.getThumbnail(this.page.getContext(), info);
                String thumbFile = ImageStore.getThumbFile(info);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                File thumb = new File(thumbFile);
                String thumbPath = new StringBuilder(String.valueOf(recDirPath)).append(File.separator).append(format.format(new Date(System.currentTimeMillis()))).append(thumb.getName()).toString();
                int tries = 0;
                boolean renamed = false;
                // move the thumbnail into the chat record folder; after repeated failures keep the cached one
                while(!renamed) {
                    renamed = thumb.renameTo(new File(thumbPath));
                    if(renamed) {
                        PLog.out("reName cacheThumb success");
                    }
                    else {
                        PLog.out("reName cacheThumb fail");
                    }

                    // The rename is tried at most four times. After failed attempts one to three,
                    // tries is still at most 3 and the loop goes round again. The fourth failure
                    // switches thumbPath back to thumbFile and breaks. A success ends the loop
                    // through the while test.
                    ++tries;
                    if(tries <= 3) {
                        continue;
                    }

                    if(!renamed) {
                        PLog.out("reName cacheThumb fail:\u8df3\u51fa");
                        thumbPath = thumbFile;
                    }

                    break;
                }

                // The message gets type 1 and status 2, the chat partner as user, and a fresh id
                // from MQTTChat.buildMsgId. It carries three paths: the original image, the scaled
                // copy and the thumbnail.
                MQTTChatMsg msg = new MQTTChatMsg();
                msg.type = 1;
                MQTTChatUser user = new MQTTChatUser();
                user.id = this.page.chatUserId;
                msg.user = user;
                msg.id = MQTTChat.getInstance().buildMsgId();
                msg.status = 2;
                msg.mediaType = "photo";
                // Whole seconds: for example, 1500 ms past a second boundary is truncated to that
                // second.
                msg.time = System.currentTimeMillis() / 1000;
                msg.image = path;
                msg.smallImage = compressPath;
                msg.thumb = thumbPath;
                // postMsg runs for every existing photo, but sendMsg runs only when both the
                // thumbnail file and the scaled path are non-null.
                this.page.postMsg(msg);
                if(thumbFile != null && compressPath != null) {
                    this.page.sendMsg(msg);
                }

                PLog.out("compressPath == " + compressPath);
            }
        }
    }
}
