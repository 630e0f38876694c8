/*
 * Butter Knife view binding for ResultActivity. The constructor looks up each required view by id
 * under the source view and stores it in the activity's fields. It also gives tvDone a debounced
 * click listener that forwards to onViewClicked. unbind reverses this by nulling the fields and
 * removing the listener, and it can succeed only once.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ResultActivity_ViewBinding implements Unbinder {
    private ResultActivity target;

    /**
     * Kept only so that unbind can detach the click listener from this view.
     */
    private View viewTvDone;

    @UiThread
    public ResultActivity_ViewBinding(final ResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given type; the quoted text names the field in that error.
        target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onViewClicked'");
        target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", CustomTextView.class);
        viewTvDone = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so a double tap opens MainActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAppClear = Utils.findRequiredViewAsType(source, R.id.tvAppClear, "field 'tvAppClear'", CustomTextView.class);
        target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", CustomTextView.class);
        target.fbNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fbNativeAdContainer'", NativeAdLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultActivity target = this.target;
        // A second unbind throws instead of silently nulling fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDone = null;
        target.tvDone = null;
        target.tvAppClear = null;
        target.tvAppCount = null;
        target.fbNativeAdContainer = null;

        // Removing the listener releases the anonymous class, which captures target.
        viewTvDone.setOnClickListener(null);
        viewTvDone = null;
    }
}
