/*
 * Filter stream that forwards writes to the wrapped stream and, after each one, reports the
 * cumulative byte count to an optional listener.
 */
package com.gardenix.yyseller;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class CountingOutputStream extends FilterOutputStream {
	final DemoPage demoPage;
	CountingOutputStream(DemoPage demopage,OutputStream out, ByteCountListener listener){
		super(out);
		demoPage=demopage;
		this.listener = listener;
	}
	private long count = 0;
	private ByteCountListener listener;

	public void write(int oneByte) throws IOException {
		out.write(oneByte);
		count++;
		if(listener != null) {
			listener.onBytesWritten(count);
		}
	}

	/**
	 * Overrides FilterOutputStream's byte-at-a-time default; count grows by length only after the
	 * underlying write returns.
	 */
	public void write(byte[] buffer, int offset, int length) throws IOException {
		out.write(buffer, offset, length);
		count += length;
		if(listener != null) {
			listener.onBytesWritten(count);
		}
	}
}
