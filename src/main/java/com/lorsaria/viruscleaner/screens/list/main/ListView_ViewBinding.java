/*
 * Finds the six views that ListView uses by id in the inflated layout, checks their types, and
 * stores them in its fields. unbind sets those fields back to null. If an id is missing or a view
 * has another type, findRequiredViewAsType throws, so the constructor fails instead of leaving a
 * field null.
 */
package com.lorsaria.viruscleaner.screens.list.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ListView_ViewBinding implements Unbinder {
    private ListView target;

    @UiThread
    public ListView_ViewBinding(ListView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
        target.tvSizeMessage = Utils.findRequiredViewAsType(source, R.id.tvSizeMessage, "field 'tvSizeMessage'", CustomTextView.class);
        target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", CustomTextView.class);
        target.tlApp = Utils.findRequiredViewAsType(source, R.id.tlApp, "field 'tlApp'", TabLayout.class);
        target.vpApp = Utils.findRequiredViewAsType(source, R.id.vpApp, "field 'vpApp'", ViewPager.class);
        // The ad container has to be a NativeAdLayout, the type that ListView passes to AdHelper
        // when it loads the banner.
        target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListView target = this.target;
        // this.target is cleared first, so a second call hits this check and throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSizeMessage = null;
        target.tvAppCount = null;
        target.tlApp = null;
        target.vpApp = null;
        target.fb_native_ad_container = null;
    }
}
