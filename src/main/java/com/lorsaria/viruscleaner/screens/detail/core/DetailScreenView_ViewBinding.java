/*
 * Connects the fields and click handler of DetailScreenView to the views inside a given layout
 * root. The constructor looks up each required view by id, casting it to the field's type. It
 * attaches a debouncing listener to Apply, Keep and Uninstall that calls onViewClicked. unbind
 * undoes all of this and may run only once.
 */
package com.lorsaria.viruscleaner.screens.detail.core;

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

public class DetailScreenView_ViewBinding implements Unbinder {
  private DetailScreenView target;

  private View btnApplyView;
  private View btnKeepView;
  private View tvUninstallView;

  @UiThread
  public DetailScreenView_ViewBinding(final DetailScreenView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with IllegalStateException, naming the field, when the id is
    // missing from the layout or the view has another type.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", CustomTextView.class);
    target.elvPermissions = Utils.findRequiredViewAsType(source, R.id.elvPermissions, "field 'elvPermissions'", ExpandableListView.class);
    target.tvInstalledDate = Utils.findRequiredViewAsType(source, R.id.tvInstalledDate, "field 'tvInstalledDate'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", CustomButton.class);
    // The clickable views are kept so unbind can detach their listeners.
    btnApplyView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, across all such
    // listeners, so a double tap emits one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKeep, "field 'btnKeep' and method 'onViewClicked'");
    target.btnKeep = Utils.castView(view, R.id.btnKeep, "field 'btnKeep'", TextView.class);
    btnKeepView = view;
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
    tvUninstallView = view;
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
    DetailScreenView target = this.target;
    // A second call finds target null and throws, so unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views in the layout.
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

    // Removing the listeners stops later clicks from reaching a target that has been unbound.
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    btnKeepView.setOnClickListener(null);
    btnKeepView = null;
    tvUninstallView.setOnClickListener(null);
    tvUninstallView = null;
  }
}
