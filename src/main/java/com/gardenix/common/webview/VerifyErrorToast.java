/*
 * Posted by AlipayReturnVerifyTask when both verification requests return nothing. On the page's
 * handler it clears the loading dialog and shows a short error toast.
 */
package com.gardenix.common.webview;

import android.widget.Toast;

class VerifyErrorToast implements Runnable
{
	final AlipayReturnVerifyTask owner;

	VerifyErrorToast(AlipayReturnVerifyTask owner)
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

		Toast.makeText(this.owner.owner.page.getContext(), "网络连接失败，获取结果错误，请查看“我的”", Toast.LENGTH_SHORT).show();
	}
}
