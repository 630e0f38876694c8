/*
 * Runs the scan screen's background work and tells the host once all of it has finished. start()
 * launches three AsyncTasks (package scan, launcher app count, matching-file size) and a
 * 3.1-second timer. Each callback stores its result in a field, sets its flag and calls
 * checkAllDone. The host is notified only when all four flags are set, so the screen waits for the
 * timer even if every task finishes sooner.
 */
package com.lorsaria.viruscleaner.screens.animation.scan;

import android.os.CountDownTimer;
import android.util.Log;

import com.lorsaria.viruscleaner.datalayers.model.FetchMemoryDetails;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.InstalledAppLoader;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AnimationPresenter {

    private AnimationHost host;
    private AnimationView view;
    private CompositeSubscription subscriptions;
    /**
     * One completion flag per job. They are never reset, so a second start on the same instance
     * would notify after the first callback of the new run.
     */
    boolean itemCountDone, sizeDone, scanDone, timerDone;
    AppPref appPref;
    InstalledAppLoader storageUtils;
    int itemCount;
    int category3Count;
    long cacheSize;

    ItemCountTask.CountListener itemCountListener = new ItemCountTask.CountListener() {

        @Override
        public void onCounted(int count) {
            itemCountDone = true;
            itemCount = count;
            checkAllDone();
        }
    };

    FileSizeTask.SizeListener sizeListener = new FileSizeTask.SizeListener() {
        @Override
        public void onSized(long size) {
            Log.e("Memory Count", "Memory Count" + FetchMemoryDetails.formatSize(size));
            sizeDone = true;
            cacheSize = size;
            checkAllDone();
        }
    };

    private PackageScanTask.ScanListener scanListener = new PackageScanTask.ScanListener() {
        @Override
        public void onScanResult(int[] counts) {
            // Only the fourth count is kept; PackageScanTask always sends an array of four
            // entries.
            category3Count = counts[3];
            scanDone = true;
            checkAllDone();
        }
    };





    public AnimationPresenter(AnimationHost host, AnimationView view, CompositeSubscription subscriptions) {
        this.host = host;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    private void notifyHost(int category3Count, int itemCount, long cacheSize) {
        host.onScanUpdate( category3Count,  itemCount,  cacheSize);
    }

    private static void onCountEmitted(Integer count) {
        // Emitted counts are not used.
    }

    private Subscription observeCount() {
        return view.getCountObservable()
                .subscribe(count -> onCountEmitted(count));
    }

    /**
     * Example: the scan finishes at 1 s, the timer at 3.1 s and the size at 5 s. Only the size
     * callback at 5 s finds all four flags true and calls notifyHost. The AsyncTask post-execute
     * steps run on the main thread, and the timer calls back on the thread that started it. So
     * when start() is called from the UI thread, the flags are read and written on one thread.
     */
    private void checkAllDone() {
        if( itemCountDone && scanDone && sizeDone && timerDone ) {
            notifyHost( category3Count, itemCount, cacheSize );
        }
    }

    public void start() {

        // The count subscription goes into the shared CompositeSubscription so that its owner can
        // unsubscribe it together with the others.
        subscriptions.add(observeCount());

        appPref = AppPref.getInstance(host.getActivity());
        storageUtils = new InstalledAppLoader(host.getActivity());
        new PackageScanTask(host.getActivity().getPackageManager(), appPref,
                host.getActivity().getPackageName(), scanListener).execute();

        new ItemCountTask(itemCountListener, storageUtils).execute();
        new FileSizeTask(sizeListener).execute();

        new CountDownTimer(3100, 3100) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                timerDone = true;
                checkAllDone();
            }
        }.start();

    }

}
