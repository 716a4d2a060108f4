/*
 * Fetches one URL over HTTP GET into one file, reporting progress and a final result to an
 * optional listener on the calling thread. Data goes to a temporary file, which is renamed onto
 * the target only when the expected byte count arrived. An existing file whose length equals the
 * server's Content-Length is kept without reading the body. ok records the outcome; DnRequestTask
 * also sets it for requests that share another request's result.
 */
package com.gardenix.utils.dn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DnReq {
	private String file;
	private String url;
	private boolean ok = false;
	private HttpURLConnection connection;
	private OnDnListener listener;

	public DnReq(String url, String file) {
		this.url = url;
		this.file = file;
	}

	/**
	 * Disconnects and clears any open connection; dnFile calls it before connecting and again when
	 * done, so isIng is true only while a transfer is being set up or is running.
	 */
	public void cancelReq() {
		if (this.connection != null) {
			this.connection.disconnect();
			this.connection = null;
		}

	}

	public boolean dnFile() {
		boolean isLoad = false;
		// Both url and file are needed; otherwise nothing is fetched, onFinish gets them as they
		// are, and the result is false.
		if (this.url != null && this.file != null) {
			this.ok = false;
			boolean isFile = false;
			File file1 = new File(this.file);
			long loadLength = 0L;

			try {
				// Remembers whether the file existed before this call, so a failure deletes only a
				// file this call created.
				if (file1.exists()) {
					isFile = true;
					loadLength = file1.length();
				}

				this.cancelReq();
				URL address = new URL(this.url);
				this.connection = (HttpURLConnection) address.openConnection();
				this.connection.setInstanceFollowRedirects(true);
				this.connection.setRequestMethod("GET");
				this.connection.setConnectTimeout(20000);
				this.connection.setReadTimeout(30000);
				this.connection.setDoInput(true);
				// Asks for no compression, so the reported length matches the bytes written.
				this.connection.setRequestProperty("Accept-Encoding", "identity");
				if (this.connection.getResponseCode() == 200) {
					int contentLength = this.connection.getContentLength();
					String tempFile;
					// An existing file of the same length counts as already downloaded
					if (isFile && loadLength == (long) contentLength) {
						this.ok = true;
					} else {
						InputStream is = this.connection.getInputStream();
						byte[] data = new byte[2048];
						// A zero Content-Length is treated like an unknown one (-1).
						if (contentLength == 0) {
							contentLength = -1;
						}

						int barLength = contentLength;
						// The temp file is the target with everything from its last '.' (char 46)
						// replaced by ".tmp", so "/c/x123.img" becomes "/c/x123.tmp".
						tempFile = this.file.substring(0, this.file.lastIndexOf(46));
						tempFile = tempFile + ".tmp";
						FileOutputStream fos = new FileOutputStream(tempFile);
						int loaded = 0;
						int received = 0;

						while (true) {
							int count = is.read(data, 0, data.length);
							if (count == -1) {
								loaded = received;
								break;
							}

							received += count;
							fos.write(data, 0, count);
							if (this.listener != null) {
								// Progress carries a null URL and the total, which is -1 when the
								// length is unknown.
								this.listener.onProgress((String) null, received, barLength);
							}

							// An interrupted download leaves loaded at 0, so it is not kept
							if (Thread.interrupted()) {
								System.out.println("interrupted");
								break;
							}
						}

						fos.close();
						// The file is kept when the byte count matches, or when the length is
						// unknown and at least one byte came. For example, 5000 of an expected
						// 5000 bytes is renamed onto the target; 3000 of 5000 is not.
						if (loaded == contentLength || barLength <= 0 && loaded > 0) {
							File tf = new File(tempFile);
							tf.renameTo(new File(this.file));
							this.ok = true;
						}

						is.close();
					}
				} else {
					// A non-200 status leaves ok false.
					System.out.println("" + this.connection.getResponseMessage());
				}
			} catch (Exception e) {
				System.out.println("" + e.getMessage());
			}

			file1 = new File(this.file);
			// Deletes the target only if the call failed and the file did not exist before it.
			if (!this.ok && file1.exists() && !isFile) {
				file1.delete();
			}

			this.cancelReq();
			// The listener gets the file path on success and null on failure.
			if (this.ok) {
				if (this.listener != null) {
					this.listener.onFinish(this.url, this.file);
				}
			} else if (this.listener != null) {
				this.listener.onFinish(this.url, (String) null);
			}

			isLoad = this.ok;
		} else if (this.listener != null) {
			this.listener.onFinish(this.url, this.file);
		}

		return isLoad;
	}

	public String getFile() {
		return this.file;
	}

	public String getUrl() {
		return this.url;
	}

	public boolean isIng() {
		return this.connection != null;
	}

	public boolean isOk() {
		return this.ok;
	}

	public void setDnListener(OnDnListener listener) {
		this.listener = listener;
	}

	/**
	 * Lets DnRequestTask record a cache hit or copy another request's result.
	 */
	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public interface OnDnListener {
		void onFinish(String url, String file);

		void onProgress(String url, int progress, int total);
	}
}
