/*
 * Base for pools that keep recyclable objects in a CircularDeque, storing returned objects up to
 * maxSize.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

import android.support.annotation.NonNull;

public abstract class ObjectPool {
    protected final CircularDeque pool;
    private final int maxSize;

    public ObjectPool(int initialCapacity, int maxCapacity) {
        this.maxSize = maxCapacity;
        pool = new CircularDeque(initialCapacity);
    }

    public void recycle(@NonNull Object object) {
        // At or above maxSize the object is not kept; reset still runs either way, after any
        // enqueue.
        if (this.pool.size() < this.maxSize) {
            this.pool.add(object);
        }

        if (object instanceof Recyclable) {
            ((Recyclable) object).reset();
        }

    }
}
