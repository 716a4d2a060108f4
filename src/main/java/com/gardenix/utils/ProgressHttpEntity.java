/*
 * Wraps an HTTP entity so that writing its body passes through a counting stream, which reports
 * bytes written to the callback.
 */
package com.gardenix.utils;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class ProgressHttpEntity extends HttpEntityWrapper {
    final HttpExecutor executor;
    private ProgressCallback callback;

    public ProgressHttpEntity(HttpExecutor httpExecutor, HttpEntity wrapped, ProgressCallback callback) {
        super(wrapped);
        this.executor = httpExecutor;
        this.callback = callback;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        OutputStream output = out;
        // A stream that already counts is used as is, so the same bytes are not counted twice by
        // nested wrappers.
        if(!(out instanceof CountingOutputStream)) {
            output = new CountingOutputStream(this.executor, out, this.callback);
        }

        this.wrappedEntity.writeTo(output);
    }
}
