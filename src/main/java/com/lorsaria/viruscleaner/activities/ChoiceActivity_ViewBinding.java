/*
 * Connects ChoiceActivity's ad container and sends clicks on tvPin, tvPattern and ivBack to the
 * activity's single onClick. Each clickable view is kept in its own field so unbind can remove its
 * listener. unbind nulls the stored target first, so a second call throws instead of working on
 * cleared views.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;

public class ChoiceActivity_ViewBinding implements Unbinder {
  private ChoiceActivity target;

  private View tvPinView;

  private View tvPatternView;

  private View ivBackView;

  @UiThread
  public ChoiceActivity_ViewBinding(final ChoiceActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id or the view is not a NativeAdLayout.
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", com.facebook.ads.NativeAdLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPin, "method 'onClick'");
    tvPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPattern, "method 'onClick'");
    tvPatternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceActivity target = this.target;
    // Guards against unbinding twice, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fb_native_ad_container = null;

    // These listeners capture the activity, so removing them drops the views' references to it.
    tvPinView.setOnClickListener(null);
    tvPinView = null;
    tvPatternView.setOnClickListener(null);
    tvPatternView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
