/*
 * Wraps an HTTP entity so that writing its body goes through a CountingOutputStream, which reports
 * cumulative bytes to the listener during the upload.
 */
package com.gardenix.yyseller;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class CountingHttpEntity extends HttpEntityWrapper {
	final DemoPage demoPage;
	public CountingHttpEntity(DemoPage demopage,HttpEntity wrapped, ByteCountListener listener) {
		super(wrapped);
		demoPage=demopage;
		this.listener = listener;
	}

	private ByteCountListener listener;

	public void writeTo(OutputStream outStream) throws IOException {
		OutputStream countingOutStream = outStream;
		// A stream that already counts is not wrapped again, so bytes are not counted twice.
		if (!(outStream instanceof CountingOutputStream)) {
			countingOutStream = new CountingOutputStream(demoPage,outStream, listener);
		}
		wrappedEntity.writeTo(countingOutStream);
	}
}
