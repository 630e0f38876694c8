/*
 * Connects DetailScreenView's annotated fields to the views in its inflated layout. Each view is
 * looked up by id, cast to the field's type and assigned. The three clickable views also get a
 * debouncing listener that forwards to onViewClicked. unbind nulls every field and detaches the
 * three listeners; a second call throws. The constructor is marked for the UI thread, where view
 * lookups belong.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.core;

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
    /**
     * Set by the constructor and cleared by unbind. Its null state marks a binding that is already
     * cleared.
     */
    private DetailScreenView target;

    /**
     * The three clickable views are kept here so that unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View applyView;
    private View keepView;
    private View uninstallView;

    @UiThread
    public DetailScreenView_ViewBinding(final DetailScreenView target, View view) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // missing or the view has a different type.
        target.ivAppIcon = Utils.findRequiredViewAsType(view, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(view, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
        target.tvPackageName = Utils.findRequiredViewAsType(view, R.id.tvPackageName, "field 'tvPackageName'", CustomTextView.class);
        target.elvPermissions = Utils.findRequiredViewAsType(view, R.id.elvPermissions, "field 'elvPermissions'", ExpandableListView.class);
        target.tvInstalledDate = Utils.findRequiredViewAsType(view, R.id.tvInstalledDate, "field 'tvInstalledDate'", CustomTextView.class);
        // Looks up the view once for both the field and the click method, then casts it for the
        // field.
        View applyButtonView = Utils.findRequiredView(view, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
        target.btnApply = Utils.castView(applyButtonView, R.id.btnApply, "field 'btnApply'", CustomButton.class);
        applyView = applyButtonView;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap sends one id.
        applyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Keep is bound as a plain TextView, matching the field's declared type.
        View keepButtonView = Utils.findRequiredView(view, R.id.btnKeep, "field 'btnKeep' and method 'onViewClicked'");
        target.btnKeep = Utils.castView(keepButtonView, R.id.btnKeep, "field 'btnKeep'", TextView.class);
        keepView = keepButtonView;
        keepButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPackageNotFound = Utils.findRequiredViewAsType(view, R.id.tvPackageNotFound, "field 'tvPackageNotFound'", CustomTextView.class);
        target.llBottomContainer = Utils.findRequiredViewAsType(view, R.id.llBottomContainer, "field 'llBottomContainer'", LinearLayout.class);
        // Uninstall is bound the same way as Apply and Keep, with its own debounced listener.
        View uninstallButtonView = Utils.findRequiredView(view, R.id.tvUninstall, "field 'tvUninstall' and method 'onViewClicked'");
        target.tvUninstall = Utils.castView(uninstallButtonView, R.id.tvUninstall, "field 'tvUninstall'", CustomTextView.class);
        uninstallView = uninstallButtonView;
        uninstallButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and nulls the field first, so a repeat call hits the null
        // check and throws.
        DetailScreenView target = this.target;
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
        // Detaching the listeners stops the views from calling back into a target whose fields are
        // already null.
        applyView.setOnClickListener(null);
        applyView = null;
        keepView.setOnClickListener(null);
        keepView = null;
        uninstallView.setOnClickListener(null);
        uninstallView = null;
    }
}
