package com.gardenix.v140.authedit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * Click handler shared by CategoryAuthPage's back and submit buttons. Back goes through the
 * activity (so the page's unsaved-edit check runs); submit validates the form and posts it on a
 * worker thread (CategoryAuthRunnable), or shows the first failing section's tip.
 */
class ScrollListener implements View.OnClickListener {
    final CategoryAuthPage page;

    ScrollListener(CategoryAuthPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            ((Activity) page.getContext()).onBackPressed();
        } else if (v == page.submitButton) {
            Utils.hideInput((Activity) page.getContext());
            if (page.pageInfo == null)
                return;
            PageDataInfo.ResultMessage msg = page.validateInfo();
            if (msg.code == 1) {
                page.progressBar.setVisibility(View.VISIBLE);
                new Thread(new CategoryAuthRunnable(page)).start();
            } else if (msg.msg != null && msg.msg.length() > 0) {
                Toast.makeText(page.getContext(), msg.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
