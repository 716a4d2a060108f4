/*
 * Click handler for an alert button. It closes the alert and then either closes the whole identify
 * page or switches that page to one tab and resets the tab's view. closeAll and pageType are fixed
 * when the listener is built.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class IdentifyAlertCloseListener implements View.OnClickListener
{
    final IdentifyPage identifyPage;
    private final AlertPage alertPage;
    private final boolean closeAll;
    private final int pageType;
    IdentifyAlertCloseListener(IdentifyPage identifyPage, AlertPage alertPage, boolean closeAll, int pageType)
    {
        this.identifyPage = identifyPage;
        this.alertPage = alertPage;
        this.closeAll = closeAll;
        this.pageType = pageType;
    }
    @Override
    public void onClick(View arg0)
    {
        // The alert is closed first, in both branches.
        Main.getInstance().closePopupPage(alertPage);

        if(closeAll)
        {
            Main.getInstance().closePopupPage(identifyPage);
        }
        else
        {
            // pageType 1 switches to page 1 and resets companyView; any other value switches to
            // page 2 and resets sellerView. A view is reset only if it exists: initPageInfo
            // reloads its data and clearCardImage clears its card images.
            if(pageType==1){
                identifyPage.switchPage(1);
                if(identifyPage.companyView!=null){
                    identifyPage.companyView.initPageInfo();
                    identifyPage.companyView.clearCardImage();
                }

            }else{
                identifyPage.switchPage(2);
                if(identifyPage.sellerView!=null){
                    identifyPage.sellerView.initPageInfo();
                    identifyPage.sellerView.clearCardImage();
                }
            }
        }
    }
}
