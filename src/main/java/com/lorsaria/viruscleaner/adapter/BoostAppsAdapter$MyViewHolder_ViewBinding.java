/*
 * Fills and clears the four view fields of BoostAppsAdapter.MyViewHolder. The constructor looks up
 * each required view by id and assigns it with the expected type, and unbind sets the fields back
 * to null; unbind may run only once per binding.
 */
package com.lorsaria.viruscleaner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;

public class BoostAppsAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private BoostAppsAdapter.MyViewHolder target;

	@UiThread
	public BoostAppsAdapter$MyViewHolder_ViewBinding(BoostAppsAdapter.MyViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type; the
		// quoted field name is used in that error message.
		target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
		target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
		target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
		target.cbApp = Utils.findRequiredViewAsType(source, R.id.cbApp, "field 'cbApp'", CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BoostAppsAdapter.MyViewHolder target = this.target;
		// A second unbind finds target already null and throws, so a binding can be cleared only
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the holder's references to the row views.
		target.ivAppIcon = null;
		target.tvAppName = null;
		target.tvPackageName = null;
		target.cbApp = null;
	}
}
