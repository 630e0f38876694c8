/*
 * Finds the two views that AppListingScreenView needs in the inflated layout, assigns them to its
 * fields, and clears them again on unbind. findRequiredViewAsType throws if an id is missing or
 * the view has the wrong type, so a layout change fails at construction.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;

public class AppListingScreenView_ViewBinding implements Unbinder {
    private AppListingScreenView target;

    @UiThread
    public AppListingScreenView_ViewBinding(AppListingScreenView target, View source) {
        this.target = target;

        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListingScreenView target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmptyViewMain = null;
        target.rvAppList = null;
    }
}
