package com.rendazo.musicplayer.musicfree.util;

import android.os.AsyncTask;

public class AsyncTaskCompatUtil {
	/**
	 * Runs the task on the shared thread pool, beside other tasks rather than after them.
	 */
	@SafeVarargs
	public static <Params> void executeParallel(AsyncTask<Params, ?, ?> task, Params... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
