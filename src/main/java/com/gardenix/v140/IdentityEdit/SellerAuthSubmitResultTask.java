/*
 * Handles a seller auth submission result on the view's handler. It separates a success code, a
 * failure code and a null result. The progress bar is hidden in every branch, and feedback is
 * shown as short toasts.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class SellerAuthSubmitResultTask implements Runnable
{
    final SellerAuthSubmitTask submitTask;
    private final ResultMessage resultMessage;
    SellerAuthSubmitResultTask(SellerAuthSubmitTask submitTask, ResultMessage resultMessage)
    {
        this.submitTask = submitTask;
        this.resultMessage = resultMessage;
    }

    @Override
    public void run()
    {
        // A null result leads to the fixed save-failure toast, because no server message is
        // available.
        if(resultMessage != null)
        {
            // Only code 1 is success; every other code goes to the failure branch.
            if (resultMessage.code == 1)
            {
                // A server message is shown only when it is non-null and non-empty, and the same
                // check is made on failure.
                if (resultMessage.msg != null && resultMessage.msg.length() > 0)
                    Toast.makeText(submitTask.sellerIdentifyView.getContext(), resultMessage.msg, Toast.LENGTH_SHORT).show();

                // The finish event goes out on every success, before any link handling and whether
                // or not a link is present.
                Event.sendEvent(EventId.AUTH_CREDIT_FINISH, new HashMap<>());
                // When there is a link, it is opened and closePage then runs if a listener is set;
                // otherwise the page stays open.
                if(resultMessage.link != null)
                {
                    Main.getInstance().openLink(resultMessage.link);
                    if(submitTask.sellerIdentifyView.closePageListener != null)
                        submitTask.sellerIdentifyView.closePageListener.closePage();
                }
                submitTask.sellerIdentifyView.progressBar.setVisibility(View.GONE);
            }
            else
            {
                submitTask.sellerIdentifyView.progressBar.setVisibility(View.GONE);
                if (resultMessage.msg != null && resultMessage.msg.length() > 0)
                    Toast.makeText(submitTask.sellerIdentifyView.getContext(), resultMessage.msg, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            submitTask.sellerIdentifyView.progressBar.setVisibility(View.GONE);
            Toast.makeText(submitTask.sellerIdentifyView.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
        }
    }
}
