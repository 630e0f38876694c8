/*
 * Counts launcher apps off the main thread through InstalledAppLoader and reports the number to
 * its listener when the task completes.
 */
package com.lorsaria.viruscleaner.screens.animation.scan;

import android.os.AsyncTask;

import com.lorsaria.viruscleaner.utils.InstalledAppLoader;

public class ItemCountTask extends AsyncTask<Void, Void, Void> {

    public interface CountListener {
        void onCounted(int count);
    }

    private CountListener listener;
    InstalledAppLoader storageUtils;
    int count;

    public ItemCountTask(CountListener listener, InstalledAppLoader storageUtils) {
        this.listener = listener;
        this.storageUtils = storageUtils;
    }

    protected Void doInBackground(Void... params) {
        // The field carries the result from the background step to onPostExecute, which runs on
        // the main thread.
        count = storageUtils.getLauncherApps().size();
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onCounted(count);
    }

}
