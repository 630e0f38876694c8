/*
 * Covers the screen with an overlay while another app's permissions are handled. It lists the
 * permissions passed in the start intent, and when the list adapter reports its animation has
 * finished, it asks PermissionScanner for the package's permission groups. It then compares them
 * with the passed list and plays a result animation with status text. Finishing, whether by the
 * done, close or settings control or by destruction while attached, broadcasts
 * "anitivirus.CHANGES_APPLIED" carrying worked. attached records whether overlayView is in the
 * window manager, so removal and that broadcast happen once per overlay. isRunning is a static
 * flag set while a package is on screen.
 */
package com.lorsaria.viruscleaner.service;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.adapter.OverlayListAdapter;
import com.lorsaria.viruscleaner.adapter.OverlayResultAdapter;
import com.lorsaria.viruscleaner.screens.animation.injection.PermissionScanner;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OverlayServiceForPermission extends Service {

    /**
     * Set true by a start carrying both extras, and false again in finishService.
     */
    public static boolean isRunning;
    /**
     * Size of the passed list; a value of 1 makes the result stage wait two seconds.
     */
    int permissionCount;
    private View overlayView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private CustomRecyclerView permissionsList;
    private LinearLayout loadingContainer;
    private LinearLayout completedContainer;
    private RelativeLayout manualStepsContainer;
    private ScrollView resultScroll;
    private LottieAnimationView loadingAnimation;
    private LottieAnimationView completedAnimation;
    private CustomButton doneButton;
    private CustomButton manualButton;
    private CustomButton proceedButton;
    List<ScanResult> listResult = new ArrayList<>();
    /**
     * Holds every passed list through addAll; its entries are matched by name against the scan
     * results and have their selection rewritten.
     */
    List<ScanResult> permissions = new ArrayList<>();
    String pkgName = "";
    private boolean animationDone;
    /**
     * True when any entry of the final result is selected; sent with every finish broadcast.
     */
    private boolean worked;
    /**
     * True only between a successful addView and the matching removeView.
     */
    private boolean attached;

    private void initOverlay() {

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.overlay_view_for_permission, null);
        // Full-screen and translucent, without key focus; inflated anew on every start.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
    }

    private void updateProgress(ValueAnimator value) {
        // The animator was built with ofFloat, so each value is a boxed Float within the min to
        // max range set in showResult.
        completedAnimation.setProgress((float) value.getAnimatedValue());
    }

    /**
     * Returning true swallows every touch, so the lists cannot be scrolled or tapped.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private void openAppSettings(View view) {
        // Finishes first, which sends the broadcast and removes the overlay, then opens the system
        // details screen for pkgName. NEW_TASK is needed to start an activity from a service.
        finishService();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + pkgName);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);

    }

    private void fadeIn(View view, int length) {
        Animation animation = new AlphaAnimation(0.f, 1.f);
        animation.setDuration(length);
        view.startAnimation(animation);
    }

    /**
     * Picks the status text and the part of the completion animation to play. Apps targeting below
     * M always get the below-23 text; an app targeting M or above with no success gets the failed
     * text and range 0.5 to 0.98; all else gets the success text and range 0 to 0.47. Example:
     * target 22 and not worked plays 0 to 0.47 with the below-23 text; target 28 and not worked
     * plays 0.5 to 0.98 with the failed text.
     */
    private void showResult(boolean accessibilityWorked) {

        String text = getString(R.string.result_success_text);
        float min = 0.0f;
        float max = 0.47f;
        if (!accessibilityWorked && AndroidUtils.getTargetSdkVersion(getPackageManager(), pkgName) >= Build.VERSION_CODES.M) {
            text = getString(R.string.result_failed_text);
            min = 0.5f;
            max = 0.98f;
        }
        if (AndroidUtils.getTargetSdkVersion(getPackageManager(), pkgName) < Build.VERSION_CODES.M) {
            text = getString(R.string.result_success_text_for_below_23);
        }

        CustomTextView tvStatusText = overlayView.findViewById(R.id.tvStatusText);
        tvStatusText.setText(text);

        ValueAnimator animator = ValueAnimator.ofFloat(min, max).setDuration(3000);
        final boolean success = accessibilityWorked;
        animator.addUpdateListener(valueAnimator -> updateProgress(valueAnimator));
        animator.start();

        // Added after start, yet it still sees the end, which comes frames later.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animationDone = true;
                // Only the failed case relabels done as exit and offers the manual steps.
                if (!success && AndroidUtils.getTargetSdkVersion(getPackageManager(), pkgName) >= Build.VERSION_CODES.M) {
                    doneButton.setText(getString(R.string.exit));
                    manualButton.setVisibility(View.VISIBLE);
                    fadeIn(manualButton, 1000);
                }
                resultScroll.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
                // The done button was disabled in onStartCommand and becomes usable only here.
                doneButton.setEnabled(true);
                fadeIn(resultScroll, 1000);
                fadeIn(doneButton, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * True as soon as one entry is selected; an empty list gives false.
     */
    private boolean hasGrantedPermission(List<ScanResult> result) {

        for (ScanResult aResult : result) {
            if (aResult.isSelected())
                return true;
        }
        return false;
    }

    private void addOverlay() {
        try {
            windowManager.addView(overlayView, layoutParams);
            // Set only if addView did not throw, so a failed attach leaves attached false.
            attached = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showManualSteps(View view) {
        loadingContainer.setVisibility(View.GONE);
        completedContainer.setVisibility(View.GONE);
        manualStepsContainer.setVisibility(View.VISIBLE);
        fadeIn(manualStepsContainer, 1000);
    }

    private void removeOverlay() {
        try {
            // The guard prevents removing a view that was never attached or has already been
            // removed.
            if (attached) {
                windowManager.removeView(overlayView);
                attached = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onDoneClicked(View view) {
        clearState();
        finishService();
    }

    /**
     * Sends the last computed worked value, which is false if no result was shown yet. stopSelf
     * leads to onDestroy, which calls this again only while the overlay is still attached.
     */
    private void finishService() {
        try {
            Intent intent = new Intent();
            // Sends the current worked value, whatever stage the overlay has reached.
            intent.putExtra("ACCESSIBILITY_WORKED", worked);
            intent.setAction("anitivirus.CHANGES_APPLIED");
            sendBroadcast(intent);
            isRunning = false;
            removeOverlay();
            // Because removeOverlay has already cleared attached, the onDestroy that follows does
            // not broadcast again.
            stopSelf();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void clearState() {

    }

    private void onCloseClicked(View view) {
        clearState();
        finishService();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Destruction by other means while the overlay is still attached still sends the broadcast
        // and removes it.
        if (attached) {
            finishService();
        }
        super.onDestroy();
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start replaces the overlay with a new one. If it cannot be attached, the
        // service finishes at once and broadcasts that nothing worked.
        animationDone = false;
        // Drops the previous start's overlay before inflating a new one, so only one overlay is
        // shown at a time.
        removeOverlay();
        initOverlay();
        addOverlay();
        // If attaching fails, the service broadcasts worked as it stands and stops without reading
        // the extras.
        if (!attached) {
            finishService();
            return START_NOT_STICKY;
        }

        CustomTextView appNameTextView = overlayView.findViewById(R.id.tvAppName);
        ImageView appIconView = overlayView.findViewById(R.id.ivAppIcon);

        permissionsList = overlayView.findViewById(R.id.rvPermissions);
        loadingContainer = overlayView.findViewById(R.id.llAnimationContainer);
        completedContainer = overlayView.findViewById(R.id.llTaskCompletedContainer);
        manualStepsContainer = overlayView.findViewById(R.id.rlManualSteps);
        resultScroll = overlayView.findViewById(R.id.svResult);

        loadingAnimation = overlayView.findViewById(R.id.lottieLoading);
        completedAnimation = overlayView.findViewById(R.id.lottieCompleted);

        doneButton = overlayView.findViewById(R.id.btnDone);
        manualButton = overlayView.findViewById(R.id.btnDoManually);
        proceedButton = overlayView.findViewById(R.id.btnProceed);

        // Kept disabled until the result animation ends, so done cannot finish the service before
        // a result exists.
        doneButton.setEnabled(false);

        // Without both extras no list adapter is created, so nothing calls listener and the result
        // stage never starts.
        if (intent.hasExtra("PACKAGE_NAME") && intent.hasExtra("PERMISSION_LIST")) {
            isRunning = true;

            pkgName = intent.getStringExtra("PACKAGE_NAME");
            listResult = intent.getParcelableArrayListExtra("PERMISSION_LIST");
            permissions.addAll(listResult);
            String label = AndroidUtils.getAppLabel(getPackageManager(), pkgName);
            appNameTextView.setText(label);
            Drawable icon = AndroidUtils.getAppIcon(this, pkgName);
            appIconView.setImageDrawable(icon);

            fadeIn(appNameTextView, 1000);
            fadeIn(appIconView, 1000);

            // Counted from the passed list, before any matching.
            permissionCount = listResult.size();

            OverlayListAdapter adapter = new OverlayListAdapter(this, listResult, listener);
            permissionsList.setItemAnimator(new DefaultItemAnimator());
            permissionsList.setAdapter(adapter);
            // Touch is consumed so the animated list cannot be scrolled.
            permissionsList.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));

        }

        View iBtnClose = overlayView.findViewById(R.id.iBtnClose);
        iBtnClose.setOnClickListener(view -> onCloseClicked(view));
        doneButton.setOnClickListener(view -> onDoneClicked(view));
        manualButton.setOnClickListener(view -> showManualSteps(view));
        proceedButton.setOnClickListener(view -> openAppSettings(view));

        return START_NOT_STICKY;

        // START_NOT_STICKY: When service killed by system then not recreate
    }

    /**
     * Passed to OverlayListAdapter. When onAnimationFinished runs, it hides the loading stage and
     * builds the result list. A single passed permission waits two seconds first; otherwise both
     * branches run the same steps at once.
     */
    OverlayListAdapter.AnimationEndListener listener = new OverlayListAdapter.AnimationEndListener() {
        @Override
        public void onAnimationFinished() {
            loadingContainer.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();

            if (permissionCount == 1) {
                // Interval equals the total, so onFinish runs once after 2000 ms and onTick does
                // nothing.
                new CountDownTimer(2000, 2000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {

                        fadeIn(completedContainer, 1000);
                        PermissionScanner permissionScanner = new PermissionScanner();
                        List<ScanResult> scanResults = permissionScanner.getPermissionGroups(getPackageManager(), pkgName);
                        List<ScanResult> finalResult = new ArrayList<>();

                        // Walks the scan results in order and adds each passed entry whose name
                        // matches, ignoring case. The entry is selected when its passed state
                        // equals the scanned state: passed true and scanned true gives true,
                        // passed true and scanned false gives false. Passed entries with no match
                        // are left out.
                        for (int i = 0; i < scanResults.size(); i++) {
                            for (ScanResult result : permissions) {
                                if (result.getName().equalsIgnoreCase(scanResults.get(i).getName())) {

                                    if (result.isSelected() == scanResults.get(i).isSelected()) {
                                        result.setSelected(true);
                                    } else {
                                        result.setSelected(false);
                                    }
                                    finalResult.add(result);
                                }
                            }
                        }

                        // Apps targeting below M are granted their permissions at install, so
                        // every entry counts as selected.
                        if (AndroidUtils.getTargetSdkVersion(getPackageManager(), pkgName) < Build.VERSION_CODES.M) {
                            for (ScanResult result : finalResult) {
                                result.setSelected(true);
                            }
                        }

                        // Selected entries first. Collections.sort is stable, so [F(a), T(b),
                        // T(c)] becomes [T(b), T(c), F(a)] and scan order holds within each group.
                        Collections.sort(finalResult, (lhs, rhs) -> Boolean.compare(rhs.isSelected(), lhs.isSelected()));
                        CustomRecyclerView resultList = overlayView.findViewById(R.id.rvResult);
                        OverlayResultAdapter resultAdapter = new OverlayResultAdapter(OverlayServiceForPermission.this, finalResult);
                        resultList.setAdapter(resultAdapter);
                        resultList.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
                        completedContainer.setVisibility(View.VISIBLE);

                        // An empty final result gives false, which shows the failed outcome when
                        // the app targets M or above.
                        worked = hasGrantedPermission(finalResult);
                        showResult(worked);
                    }
                }.start();
            } else {

                // Same result steps as the single-permission branch, without the two-second wait.
                fadeIn(completedContainer, 1000);
                PermissionScanner permissionScanner = new PermissionScanner();
                List<ScanResult> scanResults = permissionScanner.getPermissionGroups(getPackageManager(), pkgName);
                List<ScanResult> finalResult = new ArrayList<>();

                for (int i = 0; i < scanResults.size(); i++) {
                    for (ScanResult result : permissions) {
                        // Matching by name, ignoring case, selects only passed entries that appear
                        // in the scan.
                        if (result.getName().equalsIgnoreCase(scanResults.get(i).getName())) {

                            if (result.isSelected() == scanResults.get(i).isSelected()) {
                                result.setSelected(true);
                            } else {
                                result.setSelected(false);
                            }
                            finalResult.add(result);
                        }
                    }
                }

                // Below M everything is marked selected, as in the delayed branch.
                if (AndroidUtils.getTargetSdkVersion(getPackageManager(), pkgName) < Build.VERSION_CODES.M) {
                    for (ScanResult result : finalResult) {
                        result.setSelected(true);
                    }
                }

                // Selected entries are listed before the others, keeping scan order within each
                // group.
                Collections.sort(finalResult, (lhs, rhs) -> Boolean.compare(rhs.isSelected(), lhs.isSelected()));
                CustomRecyclerView resultList = overlayView.findViewById(R.id.rvResult);
                OverlayResultAdapter resultAdapter = new OverlayResultAdapter(OverlayServiceForPermission.this, finalResult);
                resultList.setAdapter(resultAdapter);
                resultList.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
                completedContainer.setVisibility(View.VISIBLE);

                // The stored value is what finishService broadcasts later.
                worked = hasGrantedPermission(finalResult);
                showResult(worked);
            }


        }


    };

}
