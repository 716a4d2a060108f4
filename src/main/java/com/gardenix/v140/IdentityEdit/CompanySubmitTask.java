/*
 * Background half of the company submit: it posts the view's authInfo through postCompanyAuthInfo
 * and passes the result, null included, to CompanySubmitResultTask on the view's handler.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class CompanySubmitTask implements Runnable
{
    final CompanyIdentifyView companyIdentifyView;
    CompanySubmitTask(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void run()
    {
        // authInfo is read when run executes, so it must be complete before the task starts.
        ResultMessage result = CompanyIdentifyView.postCompanyAuthInfo(
                companyIdentifyView.authInfo);
        companyIdentifyView.handler.post(new CompanySubmitResultTask(this, result));
    }
}
