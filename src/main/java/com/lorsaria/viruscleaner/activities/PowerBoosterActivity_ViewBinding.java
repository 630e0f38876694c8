/*
 * Butter Knife view binding for the power booster screen. The constructor finds each bound view by
 * id in source, failing if one is missing or of the wrong type, and sends tvBoost clicks to
 * onViewClicked through a debouncing listener. unbind nulls the fields and removes the click
 * listener, and it throws if called a second time.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class PowerBoosterActivity_ViewBinding implements Unbinder {
  private PowerBoosterActivity target;

  /**
   * Kept only here, since the activity has no field for it, so that unbind can remove its
   * listener.
   */
  private View tvBoostView;

  @UiThread
  public PowerBoosterActivity_ViewBinding(final PowerBoosterActivity target, View source) {
    this.target = target;

    View view;
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    target.rvBooster = Utils.findRequiredViewAsType(source, R.id.rvBooster, "field 'rvBooster'", CustomRecyclerView.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", CustomTextView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlPowerBooster = Utils.findRequiredViewAsType(source, R.id.rlPowerBooster, "field 'rlPowerBooster'", RelativeLayout.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBoost, "method 'onViewClicked'");
    tvBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerBoosterActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectAll = null;
    target.rvBooster = null;
    target.ivEmptyImage = null;
    target.tvAppCount = null;
    target.llEmptyViewMain = null;
    target.rlPowerBooster = null;
    target.fb_native_ad_container = null;

    tvBoostView.setOnClickListener(null);
    tvBoostView = null;
  }
}
