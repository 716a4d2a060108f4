/*
 * Handles both the back button and the confirm button of PhotoWorksEdit. Confirm first runs
 * checkInput. When the check passes and pageInfo is set, the last picture url is downloaded at 180
 * units and PhotoWorksSaveImageListener returns it to the caller; an album with no pictures is
 * returned at once with no url or bitmap. A failed check shows its message and keeps the page
 * open.
 */
package com.gardenix.v140.authedit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class PhotoWorksClickListener implements View.OnClickListener {
    final PhotoWorksEdit edit;

    PhotoWorksClickListener(PhotoWorksEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the tapped view is matched by identity against the
        // page's button fields.
        if (v == edit.backButton) {
            ((Activity) (edit.getContext())).onBackPressed();
        } else if (v == edit.confirmButton) {
            PageDataInfo.ResultMessage rm = edit.checkInput();
            if (rm.code == 1) {
                if (edit.pageInfo != null) {
                    // Only the last url becomes the album's image; with three urls, index 2 is
                    // fetched.
                    if (edit.pageInfo.mSubPageInfo.mWorks.picUrl.size() >= 1) {
                        int l = edit.pageInfo.mSubPageInfo.mWorks.picUrl.size() - 1;
                        edit.imageDownloader.dnImg((String) edit.pageInfo.mSubPageInfo.mWorks.picUrl.get(l), Utils.getRealPixel2(180), new PhotoWorksSaveImageListener(this));
                    } else {
                        // The shown return listeners treat a null bitmap as no change and only
                        // close the editor.
                        edit.albumReturnListener.OnReturn(edit.pageInfo, null, null);
                    }
                } else {
                    Toast.makeText(edit.getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    ((Activity) (edit.getContext())).onBackPressed();
                }
            } else {
                Toast.makeText(edit.getContext(), rm.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
