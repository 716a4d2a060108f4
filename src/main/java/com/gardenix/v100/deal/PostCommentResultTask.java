/*
 * Applies the result of posting an evaluation; PostCommentTask posts it to the page's handler
 * together with the server's reply.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.Main;

class PostCommentResultTask implements Runnable {
    final PostCommentTask task;
    private final ResultMessage result;

    PostCommentResultTask(PostCommentTask task, ResultMessage result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Only code 1 counts as success; a null result or any other code shows a fixed failure
        // toast and leaves the page open.
        if (this.result == null || this.result.code != 1) {
            Toast.makeText(this.task.page.getContext(), "评论失败", Toast.LENGTH_SHORT).show();
        } else {
            // On success the server message is shown, the finish event is sent, the popup is
            // closed and the pending-message count is updated.
            Toast.makeText(this.task.page.getContext(), this.result.msg, Toast.LENGTH_SHORT).show();
            Event.sendEvent(EventId.DEAL_EVALUATE_FINISH);
            Main.getInstance_2().closePopupPage(this.task.page);
            AppInfo.updatePendingMsg();
        }
        // Runs in both branches, so the progress bar is hidden whether or not the post succeeded.
        this.task.page.progressBar.setVisibility(View.GONE);
    }
}
