/*
 * Wires JunkCleanerActivity's view fields to views found by id under a source view, and sends
 * clean-button clicks to onViewClicked. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class JunkCleanerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a null target is how a second unbind is detected.
   */
  private JunkCleanerActivity target;

  /**
   * Kept so that unbind can remove the click listener from the clean button.
   */
  private View tvCleanView;

  @UiThread
  public JunkCleanerActivity_ViewBinding(final JunkCleanerActivity target, View source) {
    this.target = target;

    View view;
    // Each id is looked up under source and cast to the field's type. The quoted text names the
    // field in the error raised when the view is missing or of another type.
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    target.tvSizeMessage = Utils.findRequiredViewAsType(source, R.id.tvSizeMessage, "field 'tvSizeMessage'", CustomTextView.class);
    // The clean button is found once and used both as the tvClean field and as the click target.
    view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
    target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", CustomButton.class);
    tvCleanView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvJunkCleaner = Utils.findRequiredViewAsType(source, R.id.rvJunkCleaner, "field 'rvJunkCleaner'", CustomRecyclerView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", CustomTextView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanerActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectAll = null;
    target.tvSizeMessage = null;
    target.tvClean = null;
    target.rvJunkCleaner = null;
    target.tvAppCount = null;
    target.llEmptyViewMain = null;
    target.fb_native_ad_container = null;
    target.tvSize = null;

    // Removing the listener drops its reference to the activity.
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
