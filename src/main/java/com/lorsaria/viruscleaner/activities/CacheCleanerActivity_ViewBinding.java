/*
 * Binds CacheCleanerActivity's annotated views by id and routes taps on tvClean to onViewClicked;
 * unbind releases all of it. The findRequired lookups throw when a view is missing, and castView
 * throws when one has the wrong type, naming the field in the message.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class CacheCleanerActivity_ViewBinding implements Unbinder {
  private CacheCleanerActivity target;

  private View tvCleanView;

  /**
   * ButterKnife.bind in onCreate creates this after the layout is set; source is the root
   * searched, so every bound id must exist in that layout.
   */
  @UiThread
  public CacheCleanerActivity_ViewBinding(final CacheCleanerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
    target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", CustomButton.class);
    tvCleanView = view;
    // DebouncingOnClickListener drops taps that follow right after an accepted one, so one burst
    // of taps starts a single clean.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", CustomTextView.class);
    target.rvJunkCleaner = Utils.findRequiredViewAsType(source, R.id.rvJunkCleaner, "field 'rvJunkCleaner'", CustomRecyclerView.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.tvSizeMessage = Utils.findRequiredViewAsType(source, R.id.tvSizeMessage, "field 'tvSizeMessage'", CustomTextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheCleanerActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClean = null;
    target.tvAppCount = null;
    target.rvJunkCleaner = null;
    target.ivEmptyImage = null;
    target.tvSizeMessage = null;
    target.tvMessage = null;
    target.fb_native_ad_container = null;

    // The listener is cleared and the view reference dropped, so nothing here keeps the activity
    // reachable after unbinding.
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
