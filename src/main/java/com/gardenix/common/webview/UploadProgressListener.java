/*
 * Turns upload write progress into a whole percentage and posts it to the page's handler; read
 * progress is ignored.
 */
package com.gardenix.common.webview;

import com.gardenix.utils.HttpExecutor.HttpProgressListener;

class UploadProgressListener implements HttpProgressListener
{
	final WebViewPage page;
	
	UploadProgressListener(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onReadProgress(int total, int read)
	{
	}

	@Override
	public void onWriteProgress(int total, int written)
	{
	    // Integer math truncates, so 300 of 1024 bytes gives 29.
	    int percent = written * 100 / total;
	    this.page.handler.post(new UploadProgressRunnable(this, percent));
    }
}
