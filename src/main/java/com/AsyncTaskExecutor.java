/*
 * Runs a subclass's doInBackground on one shared cached thread pool and, once it returns, posts
 * onPostExecute to the main looper, so callers get background work followed by a main-thread
 * callback.
 */
package com;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread, then onPostExecute on the main thread.
 */
public abstract class AsyncTaskExecutor<Params> {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	protected abstract Void doInBackground(Params... params);

	protected abstract void onPostExecute();

	protected abstract void onCancelled();

	@SafeVarargs
	public final void executeAsync(final Params... params) {
		// The handler is bound to the main looper rather than the caller's, so executeAsync can be
		// called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// If doInBackground throws, the worker's Runnable ends there and onPostExecute is
				// never posted.
				doInBackground(params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute();
					}
				});
			}
		});
	}
}
