/*
 * Assigns the activity's annotated view fields from the given source view, and Utils fails fast
 * when a required id is missing or has the wrong type. Clicks on tvOpenSetting go to onViewClicked
 * through a debouncing listener. unbind nulls every bound field, detaches that listener, and can
 * succeed only once.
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

public class DetailUsbAndUnknowActivity_ViewBinding implements Unbinder {
  private DetailUsbAndUnknowActivity target;

  /**
   * Held so that unbind can remove the click listener installed in the constructor.
   */
  private View clickView;

  @UiThread
  public DetailUsbAndUnknowActivity_ViewBinding(final DetailUsbAndUnknowActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPackageNotFound = Utils.findRequiredViewAsType(source, R.id.tvPackageNotFound, "field 'tvPackageNotFound'", CustomTextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    // Fetched as a plain View first because the same view both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tvOpenSetting, "field 'tvOpenSetting' and method 'onViewClicked'");
    target.tvOpenSetting = Utils.castView(view, R.id.tvOpenSetting, "field 'tvOpenSetting'", CustomTextView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailUsbAndUnknowActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPackageNotFound = null;
    target.ivAppIcon = null;
    target.tvName = null;
    target.tvOpenSetting = null;
    target.tvMessage = null;
    target.fb_native_ad_container = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
