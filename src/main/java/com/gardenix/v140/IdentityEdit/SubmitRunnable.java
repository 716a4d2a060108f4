package com.gardenix.v140.IdentityEdit;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

/**
 * Posts the personal auth info of SellerIdentifyEditPage off the UI thread; the result is shown
 * on the handler's thread the same way SellerAuthSubmitResultTask shows it for SellerIdentifyView.
 */
class SubmitRunnable implements Runnable
{
    final SellerIdentifyEditPage page;

    SubmitRunnable(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        final PageDataInfo.ResultMessage result = SellerIdentifyEditPage.postSellerAuthInfo(page.authInfo);
        page.handler.post(new Runnable() {
            @Override
            public void run() {
                page.progressBar.setVisibility(View.GONE);
                if (result == null) {
                    Toast.makeText(page.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
                } else if (result.code == 1) {
                    if (result.msg != null && result.msg.length() > 0)
                        Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
                    Event.sendEvent(EventId.AUTH_CREDIT_FINISH, new HashMap<>());
                    if (result.link != null) {
                        Main.getInstance().openLink(result.link);
                        Main.getInstance().closePopupPage(page);
                    }
                } else if (result.msg != null && result.msg.length() > 0) {
                    Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
