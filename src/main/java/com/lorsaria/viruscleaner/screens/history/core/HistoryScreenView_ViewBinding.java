/*
 * ButterKnife binding for HistoryScreenView. The constructor finds each annotated view in the
 * inflated layout, assigns it to the target's package-private field, and wires iBtnInfo and ivBack
 * to onViewClicked. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package com.lorsaria.viruscleaner.screens.history.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;

public class HistoryScreenView_ViewBinding implements Unbinder {
    private HistoryScreenView target;

    private View iBtnInfoView;
    private View ivBackView;

    @UiThread
    public HistoryScreenView_ViewBinding(final HistoryScreenView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change shows up at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
        // Clickable views are found first and cast separately, so the plain View reference can be
        // kept for unbind to remove its listener.
        View view = Utils.findRequiredView(source, R.id.iBtnInfo, "field 'iBtnInfo' and method 'onViewClicked'");
        target.iBtnInfo = Utils.castView(view, R.id.iBtnInfo, "field 'iBtnInfo'", ImageView.class);
        iBtnInfoView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a quick double tap emits the id only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
        // Reuses the local view variable for the second clickable view.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryScreenView target = this.target;
        // A second unbind fails with IllegalStateException, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.llEmptyViewMain = null;
        target.rvAppList = null;
        target.iBtnInfo = null;
        target.fb_native_ad_container = null;
        target.ivBack = null;

        // Removing the listeners drops their references to target, since each anonymous listener
        // captured it.
        iBtnInfoView.setOnClickListener(null);
        iBtnInfoView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
