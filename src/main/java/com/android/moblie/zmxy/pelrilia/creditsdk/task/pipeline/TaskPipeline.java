/*
 * Runs queued PooledTask objects on an Executor: runNext takes the first item of the list and
 * executes it, and the PipelineListener calls runNext again each time a task finishes while
 * running is set. stop only clears the flag, so the task in progress is not interrupted.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class TaskPipeline {
    public final ArrayList queue = new ArrayList();
    final PipelineCallback listener;
    volatile boolean running;
    volatile PooledTask current;
    private Executor executor;

    public TaskPipeline(@NonNull Executor executor) {
        this.listener = new PipelineListener(this);
        this.executor = executor;
    }

    void runNext() {
        // Only the removal is under the lock; execute is called outside it so the executor never
        // runs while the list is held.
        synchronized (this.queue) {
            if (!this.queue.isEmpty()) {
                this.current = (PooledTask) this.queue.remove(0);
            } else {
                // current becomes null once the list is drained, which ends the chain.
                this.current = null;
            }
        }

        if (this.current != null) {
            if (this.executor == null) {
                throw new RuntimeException("pipeline executor is null");
            }

            this.executor.execute(this.current);
        }

    }

    public void stop() {
        this.running = false;
    }
}
