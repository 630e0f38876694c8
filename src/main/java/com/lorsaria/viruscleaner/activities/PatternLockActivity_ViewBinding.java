/*
 * Binds PatternLockActivity's views and sends the Cancel, Apply and back-arrow clicks to its
 * onClick(View) handler. The constructor finds each required id in source, assigns the typed
 * activity fields and remembers the clickable views. unbind then nulls all of them, removes their
 * listeners, and throws if it is called a second time.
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

public class PatternLockActivity_ViewBinding implements Unbinder {
  private PatternLockActivity target;

  /**
   * These are held only so unbind can detach the listeners; backView has no activity field.
   */
  private View cancelView;
  private View applyView;
  private View backView;

  @UiThread
  public PatternLockActivity_ViewBinding(final PatternLockActivity target, View source) {
    this.target = target;

    target.mlvconfirmPattern = Utils.findRequiredViewAsType(source, R.id.mlvconfirmPattern, "field 'mlvconfirmPattern'", MaterialLockView.class);
    View view;
    // tvCancle is needed both as a field and as a click source, so it is fetched once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", CustomTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvApply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tvApply, "field 'tvApply'", CustomTextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentPatternLock = Utils.findRequiredViewAsType(source, R.id.content_pattern_lock, "field 'contentPatternLock'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // ivBack is required only for its click. If the layout lacks it, the constructor throws even
    // though no field needs it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field nulling below still reaches
    // the activity.
    PatternLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlvconfirmPattern = null;
    target.tvCancle = null;
    target.tvApply = null;
    target.contentPatternLock = null;
    target.rlAds = null;

    // Removing each listener ends the reference from the views back to the activity that the
    // listener's captured target creates.
    cancelView.setOnClickListener(null);
    cancelView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
