/*
 * Hands out PooledTask objects for runnables, reusing ones held in the inherited pool deque before
 * building new ones. New tasks get a generated name from a shared counter, while reused tasks take
 * the given name as is.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class CreditRunnablePool extends ObjectPool {
    /**
     * An AtomicInteger so each created task gets a distinct numeric suffix even across threads.
     */
    private final AtomicInteger nameCounter = new AtomicInteger(0);

    public CreditRunnablePool(int initialCapacity, int maxCapacity) {
        super(initialCapacity, maxCapacity);
    }

    public synchronized PooledTask obtain(@NonNull Runnable runnable, @Nullable String name) {
        return this.acquire(runnable, name, 0);
    }

    PooledTask create(@NonNull Runnable runnable, @Nullable String name, int type) {
        // E.g. with the counter at 3, a null name gives CreditRunnable_3 and "net" gives
        // CreditRunnable_3_net; the counter advances only when a new task is built.
        String threadName = TextUtils.isEmpty(name) ? "CreditRunnable_" + this.nameCounter.getAndIncrement() : "CreditRunnable_" + this.nameCounter.getAndIncrement() + "_" + name;
        return new PooledTask(runnable, threadName, type);
    }

    public synchronized PooledTask acquire(@NonNull Runnable runnable, @Nullable String name, int type) {
        PooledTask pooledTask;
        // With the pool empty a new task is built; otherwise the oldest recycled one is reused and
        // its runnable, name and type are overwritten, under this object's lock.
        if (pool.size() == 0) {
            pooledTask = this.create(runnable, name, type);
        } else {
            pooledTask = (PooledTask) this.pool.poll();
            pooledTask.setRunnable(runnable);
            pooledTask.setName(name);
            pooledTask.setType(type);
        }

        return pooledTask;
    }
}
