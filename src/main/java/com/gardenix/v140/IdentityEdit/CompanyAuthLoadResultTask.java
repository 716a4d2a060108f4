/*
 * Applies the result of a company auth load once CompanyAuthLoadTask has posted it to the view's
 * handler, so all view updates happen on that handler's thread.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.v140.authedit.CompanyAuthInfo;

class CompanyAuthLoadResultTask implements Runnable
{
    final CompanyAuthLoadTask loadTask;
    private final CompanyAuthInfo authInfo;
    CompanyAuthLoadResultTask(CompanyAuthLoadTask loadTask, CompanyAuthInfo authInfo)
    {
        this.loadTask = loadTask;
        this.authInfo = authInfo;
    }

    @Override
    public void run()
    {
        // A null record means the load failed: only the access-failure tips are shown, and ready
        // is left as it was.
        if (authInfo != null)
        {
            loadTask.companyIdentifyView.setPageInfo(authInfo);
            loadTask.companyIdentifyView.statusTips.hide();
            // Set after hide because CompanyStatusVisibilityListener clears ready on every tips
            // visibility change.
            loadTask.companyIdentifyView.ready = true;
        }
        else
        {
            loadTask.companyIdentifyView.statusTips.showAccessFail();
        }
    }
}
