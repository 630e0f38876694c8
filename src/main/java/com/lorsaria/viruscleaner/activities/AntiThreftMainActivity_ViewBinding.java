package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

/**
 * Binds views from the activity's layout to the activity's fields and sends their clicks to
 * onViewClicked. unbind() undoes both.
 */
public class AntiThreftMainActivity_ViewBinding implements Unbinder {
    private AntiThreftMainActivity activity;
    private View llChargingSafetyView;
    private View llSafeChangingView;
    private View llMotionMovingView;
    private View llProximityMovingView;
    private View tvGraceTimeView;
    private View tvChangeToneView;
    private View tvChangePasswordView;
    private View tvSensitivityView;
    private View tvDisablePasswordView;
    /**
     * Holds the info icon only so its listener can be removed. The activity has no field for this
     * view.
     */
    private View ivInfoView;

    /**
     * Every lookup is required. A missing id or a wrong view type makes the constructor throw, and
     * the description string names the field or method in the error.
     */
    @UiThread
    public AntiThreftMainActivity_ViewBinding(AntiThreftMainActivity activity, View view) {
        this.activity = activity;

        // The same view object is stored on the activity and kept here, so unbind can detach the
        // listener even after the activity field is cleared.
        View view1 = Utils.findRequiredView(view, R.id.llChargingSafety, "field 'llChargingSafety' and method 'onViewClicked'");
        activity.llChargingSafety = Utils.castView(view1, R.id.llChargingSafety, "field 'llChargingSafety'", LinearLayout.class);
        llChargingSafetyView = view1;
        // The debouncing listener drops rapid repeat taps, so one burst of taps calls
        // onViewClicked only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This captures the constructor's activity parameter, not the field. Clearing the
                // field in unbind does not stop clicks, which is why each listener is removed
                // there.
                activity.onViewClicked(clickedView);
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.llSafeChanging, "field 'llSafeChanging' and method 'onViewClicked'");
        activity.llSafeChanging = Utils.castView(view2, R.id.llSafeChanging, "field 'llSafeChanging'", LinearLayout.class);
        llSafeChangingView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.llMotionMoving, "field 'llMotionMoving' and method 'onViewClicked'");
        activity.llMotionMoving = Utils.castView(view3, R.id.llMotionMoving, "field 'llMotionMoving'", LinearLayout.class);
        llMotionMovingView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.llProximityMoving, "field 'llProximityMoving' and method 'onViewClicked'");
        activity.llProximityMoving = Utils.castView(view4, R.id.llProximityMoving, "field 'llProximityMoving'", LinearLayout.class);
        llProximityMovingView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View view5 = Utils.findRequiredView(view, R.id.tvGraceTime, "field 'tvGraceTime' and method 'onViewClicked'");
        activity.tvGraceTime = Utils.castView(view5, R.id.tvGraceTime, "field 'tvGraceTime'", CustomTextView.class);
        tvGraceTimeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View view6 = Utils.findRequiredView(view, R.id.tvChangeTone, "field 'tvChangeTone' and method 'onViewClicked'");
        activity.tvChangeTone = Utils.castView(view6, R.id.tvChangeTone, "field 'tvChangeTone'", CustomTextView.class);
        tvChangeToneView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View view7 = Utils.findRequiredView(view, R.id.tvChangePassword, "field 'tvChangePassword' and method 'onViewClicked'");
        activity.tvChangePassword = Utils.castView(view7, R.id.tvChangePassword, "field 'tvChangePassword'", CustomTextView.class);
        tvChangePasswordView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View view8 = Utils.findRequiredView(view, R.id.tvSensitivity, "field 'tvSensitivity' and method 'onViewClicked'");
        activity.tvSensitivity = Utils.castView(view8, R.id.tvSensitivity, "field 'tvSensitivity'", CustomTextView.class);
        tvSensitivityView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        // These views are only read or updated by the activity. They get no click handling, so no
        // view reference is kept here for them.
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
        activity.tvSizeMessage = Utils.findRequiredViewAsType(view, R.id.tvSizeMessage, "field 'tvSizeMessage'", CustomTextView.class);
        activity.tvChargingSafety = Utils.findRequiredViewAsType(view, R.id.tvChargingSafety, "field 'tvChargingSafety'", CustomTextView.class);
        activity.tvSafeChanging = Utils.findRequiredViewAsType(view, R.id.tvSafeChanging, "field 'tvSafeChanging'", CustomTextView.class);
        activity.tvMotionMoving = Utils.findRequiredViewAsType(view, R.id.tvMotionMoving, "field 'tvMotionMoving'", CustomTextView.class);
        activity.tvProximityMoving = Utils.findRequiredViewAsType(view, R.id.tvProximityMoving, "field 'tvProximityMoving'", CustomTextView.class);

        View view9 = Utils.findRequiredView(view, R.id.tvDisablePassword, "field 'tvDisablePassword' and method 'onViewClicked'");
        activity.tvDisablePassword = Utils.castView(view9, R.id.tvDisablePassword, "field 'tvDisablePassword'", CustomTextView.class);
        tvDisablePasswordView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            // Here "view" is the clicked view, which shadows the layout root parameter of the
            // constructor.
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        activity.rlAds = Utils.findRequiredViewAsType(view, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // The info icon is click-only and is not assigned to any activity field.
        View view10 = Utils.findRequiredView(view, R.id.ivInfo, "method 'onViewClicked'");
        ivInfoView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Subclasses that override this must call super so these bindings are released too.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A null activity marks the binding as already released. A second unbind therefore throws
        // instead of failing silently.
        AntiThreftMainActivity target = this.activity;
        if (target != null) {
            // This is cleared before anything else, so the marker is set even if a later step
            // fails.
            activity = null;
            target.llChargingSafety = null;
            target.llSafeChanging = null;
            target.llMotionMoving = null;
            target.llProximityMoving = null;
            target.tvGraceTime = null;
            target.tvChangeTone = null;
            target.tvChangePassword = null;
            target.tvSensitivity = null;
            target.tvTitle = null;
            target.tvSizeMessage = null;
            target.tvChargingSafety = null;
            target.tvSafeChanging = null;
            target.tvMotionMoving = null;
            target.tvProximityMoving = null;
            target.tvDisablePassword = null;
            target.rlAds = null;
            // These view fields are all non-null here, because the constructor either set every
            // one or threw before an instance existed.
            this.llChargingSafetyView.setOnClickListener(null);
            llChargingSafetyView = null;

            this.llSafeChangingView.setOnClickListener(null);
            llSafeChangingView = null;

            this.llMotionMovingView.setOnClickListener(null);
            llMotionMovingView = null;

            this.llProximityMovingView.setOnClickListener(null);
            llProximityMovingView = null;

            this.tvGraceTimeView.setOnClickListener(null);
            tvGraceTimeView = null;

            this.tvChangeToneView.setOnClickListener(null);
            tvChangeToneView = null;

            this.tvChangePasswordView.setOnClickListener(null);
            tvChangePasswordView = null;

            this.tvSensitivityView.setOnClickListener(null);
            tvSensitivityView = null;

            this.tvDisablePasswordView.setOnClickListener(null);
            tvDisablePasswordView = null;

            this.ivInfoView.setOnClickListener(null);
            ivInfoView = null;
        }
        else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
