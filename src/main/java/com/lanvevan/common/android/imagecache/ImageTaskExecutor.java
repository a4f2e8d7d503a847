package com.lanvevan.common.android.imagecache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ImageTasks one after the other on a background thread.
 */
public class ImageTaskExecutor {

	private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	public synchronized void addNewTask(final ImageTask task) {
		if (mExecutor.isShutdown()) {
			mExecutor = Executors.newSingleThreadExecutor();
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				task.execute();
			}
		});
	}

	/** Drops the queued tasks and stops the thread; a later task starts a new one. */
	public synchronized void terminateTaskThread() {
		mExecutor.shutdownNow();
	}
}
