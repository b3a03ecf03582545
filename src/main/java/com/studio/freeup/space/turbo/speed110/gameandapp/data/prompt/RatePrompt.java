/*
 * Runs a background check from an activity: show stores the activity and executes CheckTask, which
 * creates a PromptTask when the network is connected. The check always returns false, and
 * CheckTask's pre- and post-execute hooks are empty.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.data.prompt;

import android.app.Activity;
import android.content.Context;

import com.studio.freeup.space.turbo.speed110.gameandapp.util.BackgroundTask;
import com.studio.freeup.space.turbo.speed110.gameandapp.util.EmptyHolder;
import com.studio.freeup.space.turbo.speed110.gameandapp.util.NetworkUtils;

public class RatePrompt {

    /**
     * Holds the activity from the latest show call; CheckTask keeps its own copy and reads that
     * one instead.
     */
    private Context context;

    public void show(Activity context) {
        this.context = context;
        new CheckTask(context).execute();
    }

    private class CheckTask extends BackgroundTask<String, Void, Boolean> {

        private Context context = null;

        public CheckTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean runInBackground(String... strings) {
            // Runs on the background thread, so the connectivity query does not block the caller
            // of show.
            if (NetworkUtils.isNetworkConnected( context )) {
                new PromptTask();
            }
            return Boolean.FALSE;
        }

        @Override
        protected void onPreExecute2() {
        }

        @Override
        protected void onPostExecute2(Boolean result) {

        }
    }

    private class PromptTask extends EmptyHolder{

    }

}
