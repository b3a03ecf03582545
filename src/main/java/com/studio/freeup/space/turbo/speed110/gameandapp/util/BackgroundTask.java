/*
 * Wraps an AsyncTask so subclasses provide work and callbacks through their own methods instead of
 * extending AsyncTask. Each hook of the private runner forwards to its owning BackgroundTask:
 * runInBackground runs on a worker thread, and the pre, post, progress and cancel hooks run on the
 * main thread.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Class to run code asynchronously on a background thread.
 * <p/>
 * Direct subclasses must override onPreExecute2(), onPostExecute2(), and runInBackground() (don't confuse these names with the
 * ones in {@link android.os.AsyncTask}, which we're wrapping here).
 * <p/>
 * If your background task needs to report progress, override onProgressUpdate2().
 */
public abstract class BackgroundTask<Params, Progress, Result>
{
    /**
     * Static, so it holds its owner only through the explicit field passed in by the constructor.
     */
    private static class TaskRunner<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
    {
        private BackgroundTask<Params, Progress, Result> owner = null;

        TaskRunner(BackgroundTask<Params, Progress, Result> owner)
        {
            this.owner = owner;
        }

        @Override
        protected Result doInBackground(Params... params)
        {
            return owner.runInBackground(params);
        }

        @Override
        protected void onCancelled()
        {
            owner.onCancelCallback();
        }

        @Override
        protected void onCancelled(Result result)
        {
            owner.onCancelledWithResult(result);
        }

        @Override
        protected void onPostExecute(Result results)
        {
            owner.onPostExecute2(results);
        }

        @Override
        protected void onPreExecute()
        {
            owner.onPreExecute2();
        }

        @Override
        protected void onProgressUpdate(Progress... values)
        {
            owner.onProgressUpdate2(values);
        }
    }

    /**
     * One runner is made per instance, and an AsyncTask runs only once, so a second execute on the
     * same object throws IllegalStateException; create a new instance for each run.
     */
    private TaskRunner<Params, Progress, Result> worker = new TaskRunner<Params, Progress, Result>(this);

    protected abstract void onPostExecute2(Result results);

    protected void onCancelledWithResult(Result results)
    {
    }

    protected void onCancelCallback()
    {
    }

    protected abstract void onPreExecute2();

    protected void onProgressUpdate2(Progress... values)
    {
    }

    protected abstract Result runInBackground(Params... params);

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundTask<Params, Progress, Result> execute(Params... params)
    {
        // From Honeycomb on, the thread pool lets several tasks run at once instead of queuing on
        // AsyncTask's default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            worker.execute(params);

        // Returns this so a task can be created and started in one expression.
        return this;
    }
}
