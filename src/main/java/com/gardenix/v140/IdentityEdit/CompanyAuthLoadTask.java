/*
 * Background half of the company auth load: it fetches the record, then posts
 * CompanyAuthLoadResultTask to the view's handler so that the UI is updated on that thread.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.v140.authedit.CompanyAuthInfo;

class CompanyAuthLoadTask implements Runnable
{
    final CompanyIdentifyView companyIdentifyView;
    CompanyAuthLoadTask(CompanyIdentifyView companyIdentifyView)
    {
        this.companyIdentifyView = companyIdentifyView;
    }

    @Override
    public void run() {
        // May be null; the result task treats null as a failed load.
        CompanyAuthInfo info = CompanyIdentifyView.getCompanyAuthInfo();
        companyIdentifyView.handler.post(new CompanyAuthLoadResultTask(this, info));
    }
}
