/*
 * Fills and clears the four view fields of BlockListAdapter.MyViewHolder. The constructor looks up
 * each required view by id in the row and assigns it with the expected type, and unbind sets the
 * fields back to null; unbind may run only once per binding.
 */
package com.lorsaria.viruscleaner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class BlockListAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private BlockListAdapter.MyViewHolder target;

	@UiThread
	public BlockListAdapter$MyViewHolder_ViewBinding(BlockListAdapter.MyViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type; the
		// quoted field name is used in that error message.
		target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
		target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", CustomTextView.class);
		target.tvUnblock = Utils.findRequiredViewAsType(source, R.id.tvUnblock, "field 'tvUnblock'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BlockListAdapter.MyViewHolder target = this.target;
		// A second unbind finds target already null and throws, so a binding can be cleared only
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the holder's references to the row views.
		target.ivIcon = null;
		target.tvName = null;
		target.tvNumber = null;
		target.tvUnblock = null;
	}
}
