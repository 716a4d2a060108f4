package com.gardenix.common.webview;

import android.net.Uri;
import android.widget.Toast;

/**
 * Acts on the verify result: on success it loads the returned URL, otherwise it shows a toast.
 */
class VerifyResultRunnable implements Runnable
{
	final AlipayReturnVerifyTask owner;
	private final String code;
	private final String url;
	private final String message;

	VerifyResultRunnable(AlipayReturnVerifyTask owner, String code, String url, String message)
	{
		this.owner = owner;
		this.code = code;
		this.url = url;
		this.message = message;
	}

	@Override
	public void run()
	{
		// Only an error value of exactly "0" counts as success. A null value shows the server
		// message.
		if(this.code != null && this.code.equals("0"))
		{
			if(this.url != null && this.url.length() > 0 && this.url.startsWith("http://") == true)
			{
				this.owner.owner.page.loadUrl(Uri.parse(this.url).toString());
            }
            else
            {
            	Toast.makeText(this.owner.owner.page.getContext(), "支付校验错误,请重试", Toast.LENGTH_SHORT).show();
            }
       }
       else 
       {
    	   // message can be null here when the response had no "msg" field or did not parse.
    	   Toast.makeText(this.owner.owner.page.getContext(), this.message, Toast.LENGTH_SHORT).show();
       }
	}
}
