/*
 * Forwards byte-count progress to an HTTP progress listener together with the fixed total,
 * narrowing both to int; with a null listener it does nothing.
 */
package com.gardenix.utils;

class ProgressCallbackAdapter implements ProgressCallback {
    final HttpExecutor executor;
    private final HttpExecutor.HttpProgressListener listener;
    private final long total;

    ProgressCallbackAdapter(HttpExecutor httpExecutor, HttpExecutor.HttpProgressListener listener, long total) {
        super();
        this.executor = httpExecutor;
        this.listener = listener;
        this.total = total;
    }

    @Override
    public void onProgress(long count) {
        if(this.listener != null) {
            // Total comes first, then bytes written.
            this.listener.onWriteProgress(((int)this.total), ((int)count));
        }

        return;
    }
}
