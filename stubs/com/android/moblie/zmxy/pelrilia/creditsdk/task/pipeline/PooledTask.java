/*
 * STAND-IN for a part of the credit authorisation SDK that no registry serves (its task pipeline,
 * com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline): a reusable named task that
 * CreditRunnablePool hands out and TaskPipeline runs; running it runs its runnable. Only the
 * members those files use.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

public class PooledTask implements Runnable, Recyclable {
	private Runnable runnable;
	private String name;
	private int type;

	public PooledTask(Runnable runnable, String name, int type) {
		this.runnable = runnable;
		this.name = name;
		this.type = type;
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	@Override
	public void run() {
		Runnable r = runnable;
		if (r != null) {
			r.run();
		}
	}

	@Override
	public void reset() {
		runnable = null;
		name = null;
		type = 0;
	}
}
