/*
 * Connects CallBlockActivity's fields to the views in its layout and wires the tvAdd view to
 * onViewClicked. The constructor assigns five required views and attaches a debouncing click
 * listener. unbind reverses this: it nulls each field and detaches the listener, using tvAddView,
 * which is kept for that purpose.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class CallBlockActivity_ViewBinding implements Unbinder {
  private CallBlockActivity target;

  private View tvAddView;

  @UiThread
  public CallBlockActivity_ViewBinding(final CallBlockActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // so all five ids must be present.
    target.rvBlockList = Utils.findRequiredViewAsType(source, R.id.rvBlockList, "field 'rvBlockList'", CustomRecyclerView.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", CustomTextView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", com.facebook.ads.NativeAdLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onViewClicked'");
    tvAddView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallBlockActivity target = this.target;
    // target is nulled below, so a second unbind throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBlockList = null;
    target.ivEmptyImage = null;
    target.tvAppCount = null;
    target.llEmptyViewMain = null;
    target.fb_native_ad_container = null;

    // The listener captures the activity, so detaching it drops the view's reference to that
    // activity.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
