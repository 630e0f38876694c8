/*
 * Connects EMPTYFolderActivity's annotated view fields to views found in the source view, and
 * Utils throws when a required id is absent or cannot be cast to the declared type. The tvClean
 * button gets a debouncing click listener that calls the activity's onViewClicked, which starts
 * the clean. unbind reverses all of this once: it nulls each field, removes the listener, and
 * throws if the bindings were already cleared.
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

public class EMPTYFolderActivity_ViewBinding implements Unbinder {
  private EMPTYFolderActivity target;

  /**
   * Remembers the clean button so unbind can detach the listener set on it.
   */
  private View clickView;

  @UiThread
  public EMPTYFolderActivity_ViewBinding(final EMPTYFolderActivity target, View source) {
    this.target = target;

    View view;
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    // The view is looked up once as a plain View because it serves both as the tvClean field and
    // as the click target.
    view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
    target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", CustomButton.class);
    clickView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not run
    // cleanSelectedFolders twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvEmptyFolder = Utils.findRequiredViewAsType(source, R.id.rvEmptyFolder, "field 'rvEmptyFolder'", CustomRecyclerView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", CustomTextView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", CustomTextView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EMPTYFolderActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws instead of nulling
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cbSelectAll = null;
    target.tvClean = null;
    target.rvEmptyFolder = null;
    target.tvSize = null;
    target.tvAppCount = null;
    target.llEmptyViewMain = null;
    target.fb_native_ad_container = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
