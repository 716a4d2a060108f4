/*
 * Posted by EcpayReturnVerifyTask to the page's handler; it dismisses and clears the page's
 * loading dialog if one is shown.
 */
package com.gardenix.common.webview;

class DismissDialogRunnable implements Runnable
{
	final EcpayReturnVerifyTask owner;

	DismissDialogRunnable(EcpayReturnVerifyTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if(this.owner.owner.page.loadingDialog != null)
		{
			this.owner.owner.page.loadingDialog.dismiss();
			this.owner.owner.page.loadingDialog = null;
		}
	}
}
