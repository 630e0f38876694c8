/*
 * Walks external storage on a background thread and adds up the byte sizes of files whose path
 * looks like a log, thumbnail, cache or APK file. It then passes the total to the listener on the
 * main thread.
 */
package com.lorsaria.viruscleaner.screens.animation.scan;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

public class FileSizeTask extends AsyncTask<Void, Void, Void> {

    public interface SizeListener {
        void onSized(long size);
    }

    private SizeListener listener;
    long totalSize;

    public FileSizeTask(SizeListener listener) {
        this.listener = listener;
    }

    protected Void doInBackground(Void... params) {
        File extFile = Environment.getExternalStorageDirectory();
        addFolderSize(extFile);
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onSized(totalSize);
    }



    /**
     * Recursive depth-first walk; listFiles returns null for a folder it cannot list, and such a
     * folder is skipped. The log, thumb and cache tests look at the whole lowercased path, so
     * /Download/catalog/a.jpg counts because of "catalog". The .apk test checks only the file
     * name.
     */
    public void addFolderSize(File dir) {
        File[] files = dir.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    addFolderSize(files[i]);
                } else {
                    if (files[i].getPath().toLowerCase().contains("log") ||
                            files[i].getName().toLowerCase().endsWith(".apk")
                            || files[i].getPath().toLowerCase().contains("thumb")
                            || files[i].getPath().toLowerCase().contains("cache")) {
                        totalSize += files[i].length();
                    }
                }
            }
        }
    }
}
