/*
 * Fills and clears the six view fields of a HistoryListViewHolder. The constructor looks up each
 * view by id in the source view and assigns it to the holder, and unbind sets those same fields
 * back to null. unbind can run only once, because a second call finds target already cleared and
 * throws.
 */
package com.lorsaria.viruscleaner.screens.history.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class HistoryListViewHolder_ViewBinding implements Unbinder {
  private HistoryListViewHolder target;

  @UiThread
  public HistoryListViewHolder_ViewBinding(HistoryListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.llItemView = Utils.findRequiredViewAsType(source, R.id.llItemView, "field 'llItemView'", LinearLayout.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", CustomTextView.class);
    target.ivPreLevel = Utils.findRequiredViewAsType(source, R.id.ivPreLevel, "field 'ivPreLevel'", ImageView.class);
    target.ivPostLevel = Utils.findRequiredViewAsType(source, R.id.ivPostLevel, "field 'ivPostLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemView = null;
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvText = null;
    target.ivPreLevel = null;
    target.ivPostLevel = null;
  }
}
