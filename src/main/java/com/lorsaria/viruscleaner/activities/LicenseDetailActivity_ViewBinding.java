/*
 * Wires LicenseDetailActivity's WebView and back arrow by id and sends back-arrow clicks to
 * onViewClicked. unbind clears both fields and the listener.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks bindings that were already released.
   */
  private LicenseDetailActivity target;

  private View ivBackView;

  @UiThread
  public LicenseDetailActivity_ViewBinding(final LicenseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    // The back arrow is looked up once, cast for the ivBack field, and kept in ivBackView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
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
    LicenseDetailActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvAll = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
