/*
 * Connects ConfirmPatterActivity's lock view, buttons, content layout and ad container to its
 * fields. tvRetry and tvConfirm are assigned as fields and both send clicks to onClick, which
 * tells them apart by id. ivBack has no field and calls onClicked instead. The three clickable
 * views are kept here so unbind can remove their listeners after clearing the activity's fields.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ConfirmPatterActivity_ViewBinding implements Unbinder {
  private ConfirmPatterActivity target;

  private View tvRetryView;

  private View tvConfirmView;

  private View ivBackView;

  @UiThread
  public ConfirmPatterActivity_ViewBinding(final ConfirmPatterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is not a MaterialLockView.
    target.mlvconfirmPattern = Utils.findRequiredViewAsType(source, R.id.mlvconfirmPattern, "field 'mlvconfirmPattern'", MaterialLockView.class);
    // One lookup serves both the field and the click binding; castView throws if the view is not a
    // CustomTextView.
    view = Utils.findRequiredView(source, R.id.tvRetry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tvRetry, "field 'tvRetry'", CustomTextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", CustomTextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contentConfirmPatter = Utils.findRequiredViewAsType(source, R.id.content_confirm_patter, "field 'contentConfirmPatter'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // ivBack has only a click binding, so the activity needs no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPatterActivity target = this.target;
    // target is nulled on the next line, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlvconfirmPattern = null;
    target.tvRetry = null;
    target.tvConfirm = null;
    target.contentConfirmPatter = null;
    target.rlAds = null;

    // Each listener captures the activity, so removing it drops the view's reference to that
    // activity.
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
