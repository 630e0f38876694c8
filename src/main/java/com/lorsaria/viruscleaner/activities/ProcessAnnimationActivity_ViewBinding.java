/*
 * Butter Knife binding that fills the message view from source and nulls it again on unbind,
 * throwing if unbind runs twice.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ProcessAnnimationActivity_ViewBinding implements Unbinder {
  private ProcessAnnimationActivity target;

  @UiThread
  public ProcessAnnimationActivity_ViewBinding(ProcessAnnimationActivity target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessAnnimationActivity target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
  }
}
