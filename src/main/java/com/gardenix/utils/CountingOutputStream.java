/*
 * Counts bytes passed to the wrapped stream and reports the running total to the callback, if one
 * is set, after each write. Single-byte and array writes add to one shared counter, so each report
 * is cumulative over the stream's life.
 */
package com.gardenix.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class CountingOutputStream extends FilterOutputStream {
    final HttpExecutor executor;
    private ProgressCallback callback;
    private long count;

    CountingOutputStream(HttpExecutor httpExecutor, OutputStream out, ProgressCallback callback) {
        super(out);
        this.executor = httpExecutor;
        this.count = 0;
        this.callback = callback;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        ++count;
        if (callback != null) {
            callback.onProgress(count);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        // Added only after the delegate write returns, so a write that throws is not counted.
        count += length;
        if (callback != null) {
            callback.onProgress(count);
        }
    }
}
