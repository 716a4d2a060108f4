/*
 * Handles a company auth submission result on the view's handler. There are three cases: success,
 * a failure code from the server, or a null result from the post. The progress bar is hidden in
 * every branch, and messages reach the user as short toasts.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class CompanySubmitResultTask implements Runnable
{
    final CompanySubmitTask submitTask;
    private final ResultMessage resultMessage;
    CompanySubmitResultTask(CompanySubmitTask submitTask, ResultMessage resultMessage)
    {
        this.submitTask = submitTask;
        this.resultMessage = resultMessage;
    }

    @Override
    public void run()
    {
        // Null means postCompanyAuthInfo returned nothing; the user then gets the fixed
        // save-failure toast instead of a server message.
        if(resultMessage != null)
        {
            // Only code 1 counts as success; any other value, including 0, takes the failure
            // branch.
            if (resultMessage.code == 1)
            {
                // The server message is shown only when it is non-null and non-empty; this holds
                // on success as well as on failure.
                if (resultMessage.msg != null && resultMessage.msg.length() > 0)
                    Toast.makeText(submitTask.companyIdentifyView.getContext(), resultMessage.msg, Toast.LENGTH_SHORT).show();

                // The finish event is sent on every success, before the link is looked at and
                // whether or not a link is present.
                Event.sendEvent(EventId.AUTH_CREDIT_FINISH, new HashMap<>());
                // With a link, the link is opened first and closePage then runs if it is set;
                // without a link the page stays open.
                if(resultMessage.link != null)
                {
                    Main.getInstance().openLink(resultMessage.link);
                    if(submitTask.companyIdentifyView.closePage != null)
                    {
                        submitTask.companyIdentifyView.closePage.closePage();
                    }
                }
                submitTask.companyIdentifyView.progressBar.setVisibility(View.GONE);
            }
            else
            {
                submitTask.companyIdentifyView.progressBar.setVisibility(View.GONE);
                if (resultMessage.msg != null && resultMessage.msg.length() > 0)
                    Toast.makeText(submitTask.companyIdentifyView.getContext(), resultMessage.msg, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            submitTask.companyIdentifyView.progressBar.setVisibility(View.GONE);
            Toast.makeText(submitTask.companyIdentifyView.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
        }
    }
}
