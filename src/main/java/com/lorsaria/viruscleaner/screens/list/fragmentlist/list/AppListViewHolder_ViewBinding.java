/*
 * Looks up the four row views of an AppListViewHolder by id and assigns them to its fields, and
 * unbind clears them again. It can be unbound only once: unbind sets target to null, so a second
 * call throws IllegalStateException.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class AppListViewHolder_ViewBinding implements Unbinder {
    private AppListViewHolder target;

    @UiThread
    public AppListViewHolder_ViewBinding(AppListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type, and names the field in its message.
        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
        target.tvAppRiskValue = Utils.findRequiredViewAsType(source, R.id.tvAppRiskValue, "field 'tvAppRiskValue'", CustomTextView.class);
        target.ivRiskLevel = Utils.findRequiredViewAsType(source, R.id.ivRiskLevel, "field 'ivRiskLevel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAppIcon = null;
        target.tvAppName = null;
        target.tvAppRiskValue = null;
        target.ivRiskLevel = null;
    }
}
