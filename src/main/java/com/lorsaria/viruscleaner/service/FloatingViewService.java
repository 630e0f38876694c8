/*
 * Shows a full-screen overlay window that lists the apps whose package names are stored,
 * comma-separated, in a preference, and slides each app's icon in turn into an image view.
 * onCreate reads the names into selectedApps, attaches the overlay, builds the four-column grid
 * adapter from that list and plays the first slide. The end of each slide drops the front entry of
 * selectedApps and notifies the adapter. Each later broadcast slides in the new front entry. The
 * ivClose button sets two static flags in other activities, then removes the overlay after one
 * second and stops; otherwise onDestroy removes it.
 */
package com.lorsaria.viruscleaner.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.CacheCleanerActivity;
import com.lorsaria.viruscleaner.activities.PowerBoosterActivity;
import com.lorsaria.viruscleaner.adapter.AppIconAdapter;
import com.lorsaria.viruscleaner.datalayers.model.AppDetails;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AppConstants;

import java.util.ArrayList;

/**
 * Full-screen overlay that shows the icons of the apps stored under "appSelected". It drops the
 * front icon after each slide-in animation, and a broadcast of the AppConstants.forceStopAction
 * action starts the next one.
 */
public class FloatingViewService extends Service {
    private WindowManager windowManager;
    private View overlayView;
    private CircleProgress progressView;
    private ImageView appIconView;
    private AppCompatTextView messageView;
    private ImageView closeButton;

    private WindowManager.LayoutParams layoutParams;
    private RecyclerView appsList;

    private AppIconAdapter adapter;
    /**
     * The front entry is the app whose icon is being slid in; entries leave only from index 0 as
     * slides end.
     */
    final ArrayList<AppDetails> selectedApps = new ArrayList<>();

    private void onCloseClicked(View view) {
        stopSelfSafely();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter intentFilter = new IntentFilter();
        // The receiver fires only for broadcasts whose action is exactly
        // AppConstants.forceStopAction.
        intentFilter.addAction(AppConstants.forceStopAction);
        // Registered before anything else in onCreate and unregistered in onDestroy, so broadcasts
        // reach the receiver for the whole service lifetime.
        registerReceiver(appRemovalReceiver, intentFilter);

        LayoutInflater inflater = LayoutInflater.from(this);
        overlayView = inflater.inflate(R.layout.view_forced_stopped, null);
        // Full-screen and translucent, keeps the screen on, and takes no key focus. The type given
        // here is replaced just below according to the API level.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, app overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // releases use TYPE_PHONE.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        String packageNames = AppPref.getInstance(getApplicationContext()).getValue("appSelected", "");
        // "a,b" gives two entries. An empty preference gives one empty token, whose icon lookup
        // below fails and is caught, leaving the icon view empty.
        String[] tokens = packageNames.split(",");
        for(int i = 0; i < tokens.length; i++)
        {
            AppDetails app = new AppDetails();
            app.setPackageName(tokens[i]);
            selectedApps.add(app);
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        View bar = overlayView.findViewById(R.id.bar);

        try {
            if (windowManager != null) {
                // If addView throws, the overlay stays without a parent, and onDestroy then skips
                // removing it.
                windowManager.addView(overlayView, layoutParams);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ImageView iBtnClose = overlayView.findViewById(R.id.tvclose);
        // This close control only stops the service, so the overlay is removed in onDestroy rather
        // than here.
        iBtnClose.setOnClickListener(v1 -> onCloseClicked(v1));

        progressView = overlayView.findViewById(R.id.circularProgress);
        appIconView = overlayView.findViewById(R.id.ivAppIconToDrp);
        messageView = overlayView.findViewById(R.id.tvMsg);
        closeButton = overlayView.findViewById(R.id.ivClose);
        appsList = overlayView.findViewById(R.id.rvAllSelectedApps);

        adapter = new AppIconAdapter(selectedApps, getBaseContext());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        appsList.setLayoutManager(layoutManager);
        appsList.setHasFixedSize(true);
        appsList.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets static flags read by other screens before the overlay disappears.
                CacheCleanerActivity.scanFinished = true;
                PowerBoosterActivity.boostInProgress = true;
                // Created on the main thread inside a click handler, so the delayed removal runs
                // on the main looper one second later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (overlayView != null && windowManager != null) {
                            windowManager.removeView(overlayView);
                            // Nulling the view makes onDestroy, which follows stopSelf, skip a
                            // second removeView.
                            overlayView = null;
                        }

                        stopSelf();
                    }
                }, 1000);

            }
        });
        Drawable icon = null;
        try {
            // If the package is not installed, the exception is caught and a null drawable clears
            // the image view.
            icon = getPackageManager().getApplicationIcon(selectedApps.get(0).getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appIconView.setImageDrawable(icon);

        Animation aniSlide = AnimationUtils.loadAnimation(this,R.anim.slide_in_from_bottom);

        Animation logoAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.move);
        // Reset before starting, so the slide always begins from its first frame.
        aniSlide.reset();

        // The bar plays the move animation while the first icon slides in.
        bar.startAnimation(logoAnimation);

        // Clearing first stops any running animation on the view before the slide starts.
        appIconView.clearAnimation();
        appIconView.startAnimation(aniSlide);
        aniSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The size check keeps an empty list from throwing when the slide ends.
                if (selectedApps.size() > 0) {
                    selectedApps.remove(0);
                }
                // Refreshes the grid so the app whose icon just finished sliding disappears from
                // it.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(appRemovalReceiver);
        // Skipped when the close button has already removed the overlay, or when it was never
        // attached (a failed addView leaves it without a parent).
        if (overlayView != null && overlayView.getParent() != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // On a sticky restart the intent is null. The message changes only when the extra equals
        // "msg", ignoring case.
        if (intent != null && intent.getStringExtra("msg") != null) {

            if ((intent.getStringExtra("msg")).equalsIgnoreCase("msg")) {
                messageView.setText(getString(R.string.please_wait_until_process_is_complete_for_cache_clean));
            }
        }
        // If the system kills the service it is recreated, and onCreate reads the preference list
        // again.
        return START_STICKY;
    }

    private void stopSelfSafely() {

        try {
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Slides in the current front entry for each broadcast; with an empty list nothing happens.
     * For [a, b, c]: onCreate shows a and its end leaves [b, c]; one broadcast shows b and leaves
     * [c]; the next shows c and leaves []; later broadcasts are ignored.
     */
    BroadcastReceiver appRemovalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (selectedApps.size() > 0) {
                Drawable icon = null;
                try {
                    icon = getPackageManager().getApplicationIcon(selectedApps.get(0).getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                appIconView.setImageDrawable(icon);

                // A new Animation each time gives each slide its own listener, so every completed
                // slide removes exactly one entry.
                Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_from_bottom);
                aniSlide.reset();
                appIconView.clearAnimation();
                appIconView.startAnimation(aniSlide);
                aniSlide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (selectedApps.size() > 0) {
                            selectedApps.remove(0);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    };
}
