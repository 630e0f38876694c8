/*
 * Connects DetailScreenBelow23View to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type, and stores it straight into the target's fields. It
 * also attaches debounced click listeners to btnApply, btnKeep and tvUninstall, and all three call
 * target.onViewClicked. The three clickable views are kept in local fields so unbind can detach
 * their listeners. unbind clears every field it set and can succeed only once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class DetailScreenBelow23View_ViewBinding implements Unbinder {
  private DetailScreenBelow23View target;

  private View applyView;
  private View keepView;
  private View uninstallView;

  @UiThread
  public DetailScreenBelow23View_ViewBinding(final DetailScreenBelow23View target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing from the
    // layout or the view has the wrong type.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", CustomTextView.class);
    target.elvPermissions = Utils.findRequiredViewAsType(source, R.id.elvPermissions, "field 'elvPermissions'", ExpandableListView.class);
    target.tvInstalledDate = Utils.findRequiredViewAsType(source, R.id.tvInstalledDate, "field 'tvInstalledDate'", CustomTextView.class);
    // Clickable views are fetched untyped first, so one lookup serves both the cast into the field
    // and the listener. The description names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", CustomButton.class);
    applyView = view;
    // The debouncing listener drops a rapid repeat tap, so one tap normally emits one id to the
    // presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKeep, "field 'btnKeep' and method 'onViewClicked'");
    target.btnKeep = Utils.castView(view, R.id.btnKeep, "field 'btnKeep'", TextView.class);
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPackageNotFound = Utils.findRequiredViewAsType(source, R.id.tvPackageNotFound, "field 'tvPackageNotFound'", CustomTextView.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.llBottomContainer, "field 'llBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvUninstall, "field 'tvUninstall' and method 'onViewClicked'");
    target.tvUninstall = Utils.castView(view, R.id.tvUninstall, "field 'tvUninstall'", CustomTextView.class);
    uninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable and then nulled, so a repeated unbind fails fast instead of
    // clearing fields twice.
    DetailScreenBelow23View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvPackageName = null;
    target.elvPermissions = null;
    target.tvInstalledDate = null;
    target.btnApply = null;
    target.btnKeep = null;
    target.tvPackageNotFound = null;
    target.llBottomContainer = null;
    target.tvUninstall = null;

    // Removing the listeners stops the views from calling back into a target whose fields are now
    // null.
    applyView.setOnClickListener(null);
    applyView = null;
    keepView.setOnClickListener(null);
    keepView = null;
    uninstallView.setOnClickListener(null);
    uninstallView = null;
  }
}
