/*
 * Click handler that closes the given alert and then runs the check that matches the identify
 * page's current type.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class IdentifyAlertJudgeListener implements View.OnClickListener
{
    final IdentifyPage identifyPage;
    private final AlertPage alertPage;
    IdentifyAlertJudgeListener(IdentifyPage identifyPage, AlertPage alertPage)
    {
        this.identifyPage = identifyPage;
        this.alertPage = alertPage;
    }
    @Override
    public void onClick(View view)
    {
        Main.getInstance().closePopupPage(alertPage);
        // currentType 1 runs judegPerson; every other value runs judegCompany.
        if(identifyPage.currentType==1)
        {
            identifyPage.judegPerson();
        }
        else
        {
            identifyPage.judegCompany();
        }
    }
}
