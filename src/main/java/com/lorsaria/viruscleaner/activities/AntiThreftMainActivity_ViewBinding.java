/*
 * Connects AntiThreftMainActivity to its layout: the constructor looks up each view by id under
 * the given root, stores it in the activity's matching field, and routes clicks on ten of the
 * views to the activity's single onViewClicked handler. Views that take clicks are also kept in
 * this object's own fields, because the activity fields are cleared first during teardown. The
 * required call order is to construct once with the inflated root, then call unbind exactly once;
 * a second unbind throws.
 */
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
 * Implements Unbinder so the owner can release every view reference and listener through one
 * unbind call when the activity's views go away.
 */
public class AntiThreftMainActivity_ViewBinding implements Unbinder {
    private AntiThreftMainActivity activity;
    /**
     * One field per clickable view, ten in all, kept here so unbind can detach their listeners
     * even after the activity's fields are nulled.
     */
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
     * The info icon is held only here; the activity has no field for it, so this is the only
     * reference unbind can use to detach its listener.
     */
    private View ivInfoView;

    /**
     * Must run on the main thread because it touches views and sets listeners.
     */
    @UiThread
    public AntiThreftMainActivity_ViewBinding(AntiThreftMainActivity activity, View view) {
        this.activity = activity;

        // The description string appears in the exception if the id is absent from the layout, and
        // castView fails the same way if the view is not a LinearLayout.
        View chargingSafety = Utils.findRequiredView(view, R.id.llChargingSafety, "field 'llChargingSafety' and method 'onViewClicked'");
        activity.llChargingSafety = Utils.castView(chargingSafety, R.id.llChargingSafety, "field 'llChargingSafety'", LinearLayout.class);
        llChargingSafetyView = chargingSafety;
        // Debouncing filters rapid repeat clicks, so a double tap does not run onViewClicked
        // twice; the handler gets the clicked view itself, which is how one method serves all ten
        // views.
        chargingSafety.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View safeChanging = Utils.findRequiredView(view, R.id.llSafeChanging, "field 'llSafeChanging' and method 'onViewClicked'");
        activity.llSafeChanging = Utils.castView(safeChanging, R.id.llSafeChanging, "field 'llSafeChanging'", LinearLayout.class);
        llSafeChangingView = safeChanging;
        safeChanging.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View motionMoving = Utils.findRequiredView(view, R.id.llMotionMoving, "field 'llMotionMoving' and method 'onViewClicked'");
        activity.llMotionMoving = Utils.castView(motionMoving, R.id.llMotionMoving, "field 'llMotionMoving'", LinearLayout.class);
        llMotionMovingView = motionMoving;
        motionMoving.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View proximityMoving = Utils.findRequiredView(view, R.id.llProximityMoving, "field 'llProximityMoving' and method 'onViewClicked'");
        activity.llProximityMoving = Utils.castView(proximityMoving, R.id.llProximityMoving, "field 'llProximityMoving'", LinearLayout.class);
        llProximityMovingView = proximityMoving;
        proximityMoving.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        // From here the bound views are CustomTextView rather than LinearLayout, so castView
        // checks against that class instead.
        View graceTime = Utils.findRequiredView(view, R.id.tvGraceTime, "field 'tvGraceTime' and method 'onViewClicked'");
        activity.tvGraceTime = Utils.castView(graceTime, R.id.tvGraceTime, "field 'tvGraceTime'", CustomTextView.class);
        tvGraceTimeView = graceTime;
        graceTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View changeTone = Utils.findRequiredView(view, R.id.tvChangeTone, "field 'tvChangeTone' and method 'onViewClicked'");
        activity.tvChangeTone = Utils.castView(changeTone, R.id.tvChangeTone, "field 'tvChangeTone'", CustomTextView.class);
        tvChangeToneView = changeTone;
        changeTone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View changePassword = Utils.findRequiredView(view, R.id.tvChangePassword, "field 'tvChangePassword' and method 'onViewClicked'");
        activity.tvChangePassword = Utils.castView(changePassword, R.id.tvChangePassword, "field 'tvChangePassword'", CustomTextView.class);
        tvChangePasswordView = changePassword;
        changePassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View sensitivity = Utils.findRequiredView(view, R.id.tvSensitivity, "field 'tvSensitivity' and method 'onViewClicked'");
        activity.tvSensitivity = Utils.castView(sensitivity, R.id.tvSensitivity, "field 'tvSensitivity'", CustomTextView.class);
        tvSensitivityView = sensitivity;
        sensitivity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        // These six text views are only displayed and updated, so they are fetched and
        // type-checked in one step with no listener or retained copy.
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
        activity.tvSizeMessage = Utils.findRequiredViewAsType(view, R.id.tvSizeMessage, "field 'tvSizeMessage'", CustomTextView.class);
        activity.tvChargingSafety = Utils.findRequiredViewAsType(view, R.id.tvChargingSafety, "field 'tvChargingSafety'", CustomTextView.class);
        activity.tvSafeChanging = Utils.findRequiredViewAsType(view, R.id.tvSafeChanging, "field 'tvSafeChanging'", CustomTextView.class);
        activity.tvMotionMoving = Utils.findRequiredViewAsType(view, R.id.tvMotionMoving, "field 'tvMotionMoving'", CustomTextView.class);
        activity.tvProximityMoving = Utils.findRequiredViewAsType(view, R.id.tvProximityMoving, "field 'tvProximityMoving'", CustomTextView.class);

        // Bound after the display-only views, but it follows the same clickable pattern as the
        // first eight.
        View disablePassword = Utils.findRequiredView(view, R.id.tvDisablePassword, "field 'tvDisablePassword' and method 'onViewClicked'");
        activity.tvDisablePassword = Utils.castView(disablePassword, R.id.tvDisablePassword, "field 'tvDisablePassword'", CustomTextView.class);
        tvDisablePasswordView = disablePassword;
        disablePassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        // rlAds is a plain required lookup cast to RelativeLayout, with no click handling.
        activity.rlAds = Utils.findRequiredViewAsType(view, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // The description names only the method because no activity field receives this view.
        View info = Utils.findRequiredView(view, R.id.ivInfo, "method 'onViewClicked'");
        ivInfoView = info;
        info.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    /**
     * CallSuper forces any subclass that overrides unbind to call this version so these references
     * are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be nulled right away while the activity's fields are still
        // reachable through the copy.
        AntiThreftMainActivity target = this.activity;
        if (target != null) {
            // Clearing this first is what makes a later call take the else branch instead of
            // repeating the teardown.
            activity = null;
            // Every field the constructor assigned on the activity is nulled, so the activity
            // stops holding views from a layout that is being discarded.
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
            // Each anonymous listener captured the activity, so removing it stops the view from
            // keeping the activity reachable; the field is then dropped too.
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

            // The info view is released last, and in the same way as the others, even though it
            // has no activity field to clear.
            this.ivInfoView.setOnClickListener(null);
            ivInfoView = null;
        }
        else {
            // Reached when unbind is called again after a successful unbind, because the activity
            // reference is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
