/*
 * Applies the server's answer to a category authorisation post on the page's secondaryHandler,
 * after CategoryAuthRunnable has fetched it. Every path hides the progress bar. Code 1 counts as
 * success: it sends AUTH_GOODS_FINISH, hides the keyboard and shows the result page. Any other
 * code toasts the server message, and a null result toasts a fixed save-failed network message.
 */
package com.gardenix.v140.authedit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;

class CategoryAuthResultRunnable implements Runnable {
    final CategoryAuthRunnable parent;
    private final PageDataInfo.CategoryAuthResultInfo result;

    CategoryAuthResultRunnable(CategoryAuthRunnable parent, PageDataInfo.CategoryAuthResultInfo e) {
        this.parent = parent;
        this.result = e;
    }

    @Override
    public void run() {
        if (result != null) {
            if (result.code == 1) {
                Event.sendEvent(EventId.AUTH_GOODS_FINISH);
                Utils.hideInput((Activity) parent.page.getContext());
                parent.page.progressBar.setVisibility(View.GONE);
                // A successful result may carry no message, so the toast is skipped when msg is
                // null or empty.
                if (result.msg != null && result.msg.length() > 0) {
                    Toast.makeText(parent.page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
                }
                parent.page.showAuthResult(result);
            } else {
                parent.page.progressBar.setVisibility(View.GONE);
                Toast.makeText(parent.page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
            }

        } else {
            parent.page.progressBar.setVisibility(View.GONE);
            Toast.makeText(parent.page.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
        }
    }
}
