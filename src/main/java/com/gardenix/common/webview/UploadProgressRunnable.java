/*
 * Runs on the page's handler and writes the upload percentage into the message of the page's
 * progress dialog, if such a dialog exists.
 */
package com.gardenix.common.webview;

class UploadProgressRunnable implements Runnable
{
	final UploadProgressListener listener;
	private final int progress;

	UploadProgressRunnable(UploadProgressListener listener, int progress)
	{
		this.listener = listener;
		this.progress = progress;
    }

	@Override
	public void run()
	{
		if(this.listener.page.mProgressDialog != null)
		{
			StringBuilder message = new StringBuilder("图片上传中...");
			int shown = this.progress;
			int maxShown = 99;
			// Values above 99 are shown as 99, for example 100 becomes 99, so 100% never appears.
			if(shown > 99)
				shown = maxShown;
			this.listener.page.mProgressDialog.setMessage(message.append(shown).append("%").toString());
		}
	}
}
