/*
 * Binds the pattern lock screen's views to its activity's fields and wires the back icon to the
 * activity's onClicked. unbind reverses both steps. The constructor runs on the UI thread, and
 * source must already hold the inflated layout, since every lookup is required and a missing id
 * stops binding with an error naming the field.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.viruscleaner.R;

public class PatternLockScreenActivity_ViewBinding implements Unbinder {
    private PatternLockScreenActivity target;

    /**
     * Kept only so unbind can detach the back icon's listener, as the activity has no field for
     * that icon.
     */
    private View viewIvBack;

    @UiThread
    public PatternLockScreenActivity_ViewBinding(PatternLockScreenActivity target, View source) {
        this.target = target;

        View view;
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
        target.mlvconfirmPattern = Utils.findRequiredViewAsType(source, R.id.mlvconfirmPattern, "field 'mlvconfirmPattern'", MaterialLockView.class);
        target.contentPatternLockScreen = Utils.findRequiredViewAsType(source, R.id.content_pattern_lock_screen, "field 'contentPatternLockScreen'", RelativeLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClicked'");
        viewIvBack = view;
        // The listener captures the constructor's target parameter rather than the field, so
        // clearing the field would not silence it; unbind removes the listener for that reason.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatternLockScreenActivity target = this.target;
        // A second unbind finds the field already null and fails here instead of touching the
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTop = null;
        target.mlvconfirmPattern = null;
        target.contentPatternLockScreen = null;
        target.rlAds = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
