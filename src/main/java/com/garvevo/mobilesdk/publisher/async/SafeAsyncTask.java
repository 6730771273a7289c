/*
 * Wraps an Android AsyncTask so that subclass hooks run inside SafeRunnable, which catches any
 * Exception they throw instead of letting it escape the callback. The public methods delegate to a
 * private TaskImpl, and each TaskImpl callback forwards to the matching overridable "Safely" hook.
 * The result type is fixed to Void, and every instance runs on one shared static thread pool
 * rather than AsyncTask's default executor.
 */
package com.garvevo.mobilesdk.publisher.async;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class SafeAsyncTask<Params, Progress> {

	private static int threadCounter = 0;
	/**
	 * All SafeAsyncTask instances share this pool of ten threads, so at most ten background bodies
	 * run at once and the rest queue; each thread's name takes the next value of the running
	 * counter.
	 */
	private static Executor executor = Executors.newFixedThreadPool(10, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "SafeAsyncTaskThread " + threadCounter++);
		}
	});

	private TaskImpl task = new TaskImpl();

	/**
	 * As with any AsyncTask, an instance can be executed only once, so callers create a new
	 * SafeAsyncTask for each run.
	 */
	public final AsyncTask<Params, Progress, Void> execute(Params... params) {
		return task.executeOnExecutor(executor, params);
	}

	public void publishProgress(Progress... values) {
		task.publish(values);
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		return task.cancel(mayInterruptIfRunning);
	}

	protected void onCancelledResult(Void result) {
		//Nothing to do, subclasses can override this method.
	}

	protected void onCancelledSafely() {
		//Nothing to do, subclasses can override this method.
	}

	public boolean isCancelled() {
		return task.isCancelled();
	}

	protected void onPostExecuteSafely(Void result) {
		//Nothing to do, subclasses can override this method.
	}

	protected void onPreExecuteSafely() {
		//Nothing to do, subclasses can override this method.
	}

	protected void onProgressUpdateSafely(Progress... values) {
		//Nothing to do, subclasses can override this method.
	}

	protected abstract Void doInBackgroundSafely(Params... params);

	public AsyncTask.Status getStatus() {
		return task.getStatus();
	}

	private class TaskImpl extends AsyncTask<Params, Progress, Void> {

		@Override
		protected Void doInBackground(final Params... params) {
			new SafeRunnable() {
				@Override
				public void runTask() {
					doInBackgroundSafely(params);
				}
			}.run();
			// Because the result is always null, onPostExecuteSafely and onCancelledResult always
			// receive null.
			return null;
		}

		@Override
		protected void onCancelled() {
			new SafeRunnable() {
				@Override
				public void runTask() {
					onCancelledSafely();
				}
			}.run();
		}

		@Override
		protected void onCancelled(final Void result) {
			new SafeRunnable() {
				@Override
				public void runTask() {
					onCancelledResult(result);
				}
			}.run();
		}

		@Override
		protected void onPostExecute(final Void result) {
			new SafeRunnable() {
				@Override
				public void runTask() {
					onPostExecuteSafely(result);
				}
			}.run();
		}

		@Override
		protected void onPreExecute() {
			new SafeRunnable() {
				@Override
				public void runTask() {
					onPreExecuteSafely();
				}
			}.run();
		}

		@Override
		protected void onProgressUpdate(final Progress... values) {
			new SafeRunnable() {
				@Override
				public void runTask() {
					onProgressUpdateSafely(values);
				}
			}.run();
		}

		/**
		 * AsyncTask.publishProgress is protected final, so the outer class reaches it through this
		 * method.
		 */
		public final void publish(Progress... values) {
			super.publishProgress(values);
		}

	}
}
