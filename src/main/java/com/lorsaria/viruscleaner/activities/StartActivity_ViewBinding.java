/*
 * Connects StartActivity's layout to its fields and click handlers. The constructor looks up each
 * view in the source view, stores it in the matching field of the activity and, for clickable
 * views, sets a listener that forwards to onClicked or onViewClicked. Views with listeners are
 * also kept in private fields so unbind can detach them. unbind clears the activity's view fields
 * and every listener, and it works only once, because it nulls target first and throws on a second
 * call.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Unbinder so the owner can release the activity's views through unbind.
 */
public class StartActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which marks the bindings as cleared.
   */
  private StartActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind can remove that listener.
   */
  private View viewOptimizeNow;

  private View viewPolicy;

  private View viewAds1;

  private View viewAds2;

  private View viewAds3;

  private View viewAds4;

  private View viewInApp;

  /**
   * The power booster and rate views get listeners but no activity field, so only these holders
   * keep them.
   */
  private View viewPowerBooster;

  private View viewRateApp;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or has another type, so a layout change fails here at once.
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    target.flAds = Utils.findRequiredViewAsType(source, R.id.flAds, "field 'flAds'", FrameLayout.class);
    // For clickable views the lookup and the cast are separate steps so one view gets both the
    // field and a listener; the description names the handler for error messages.
    view = Utils.findRequiredView(source, R.id.llOptimizeNow, "field 'llOptimizeNow' and method 'onClicked'");
    target.llOptimizeNow = Utils.castView(view, R.id.llOptimizeNow, "field 'llOptimizeNow'", LinearLayout.class);
    viewOptimizeNow = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.addPrivacy = Utils.findRequiredViewAsType(source, R.id.addPrivacy, "field 'addPrivacy'", ImageView.class);
    // The field rlPolicyco is bound from the rlPolicy id.
    view = Utils.findRequiredView(source, R.id.rlPolicy, "field 'rlPolicyco' and method 'onViewClicked'");
    target.rlPolicyco = Utils.castView(view, R.id.rlPolicy, "field 'rlPolicyco'", RelativeLayout.class);
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Policy and all four ad tiles route to onViewClicked, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    target.ivAds1 = Utils.findRequiredViewAsType(source, R.id.ivAds1, "field 'ivAds1'", ImageView.class);
    target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvAds1, "field 'tvAds1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds1, "field 'llAds1' and method 'onViewClicked'");
    target.llAds1 = Utils.castView(view, R.id.llAds1, "field 'llAds1'", LinearLayout.class);
    viewAds1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAds2 = Utils.findRequiredViewAsType(source, R.id.ivAds2, "field 'ivAds2'", ImageView.class);
    target.tvAds2 = Utils.findRequiredViewAsType(source, R.id.tvAds2, "field 'tvAds2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds2, "field 'llAds2' and method 'onViewClicked'");
    target.llAds2 = Utils.castView(view, R.id.llAds2, "field 'llAds2'", LinearLayout.class);
    viewAds2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
    target.ivAds3 = Utils.findRequiredViewAsType(source, R.id.ivAds3, "field 'ivAds3'", ImageView.class);
    target.tvAds3 = Utils.findRequiredViewAsType(source, R.id.tvAds3, "field 'tvAds3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds3, "field 'llAds3' and method 'onViewClicked'");
    target.llAds3 = Utils.castView(view, R.id.llAds3, "field 'llAds3'", LinearLayout.class);
    viewAds3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAds4 = Utils.findRequiredViewAsType(source, R.id.ivAds4, "field 'ivAds4'", ImageView.class);
    target.tvAds4 = Utils.findRequiredViewAsType(source, R.id.tvAds4, "field 'tvAds4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds4, "field 'llAds4' and method 'onViewClicked'");
    target.llAds4 = Utils.castView(view, R.id.llAds4, "field 'llAds4'", LinearLayout.class);
    viewAds4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayout.class);
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
    // The in-app button shares onClicked with the optimize row and the rate button.
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    viewInApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", GifImageView.class);
    target.rlServerAdvertise = Utils.findRequiredViewAsType(source, R.id.rlServerAdvertise, "field 'rlServerAdvertise'", RelativeLayout.class);
    // Looked up only for its listener; a missing llPowerBooster view still throws.
    view = Utils.findRequiredView(source, R.id.llPowerBooster, "method 'onViewClicked'");
    viewPowerBooster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRateApp, "method 'onClicked'");
    viewRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call is rejected by the check above.
    this.target = null;

    // Nulling the fields releases the views, and StartActivity's null checks, such as the one in
    // adLoad, then see the cleared state.
    target.tvtittle = null;
    target.rlToolBar = null;
    target.flAds = null;
    target.llOptimizeNow = null;
    target.textView = null;
    target.addPrivacy = null;
    target.rlPolicyco = null;
    target.ivAds1 = null;
    target.tvAds1 = null;
    target.llAds1 = null;
    target.ivAds2 = null;
    target.tvAds2 = null;
    target.llAds2 = null;
    target.llHorizontal1 = null;
    target.ivAds3 = null;
    target.tvAds3 = null;
    target.llAds3 = null;
    target.ivAds4 = null;
    target.tvAds4 = null;
    target.llAds4 = null;
    target.llHorizontal2 = null;
    target.rlAdLayout = null;
    target.ivInApp = null;
    target.ivGif = null;
    target.rlServerAdvertise = null;

    // Listeners are removed before the holders are dropped, so a view that outlives the binding no
    // longer calls into the activity.
    viewOptimizeNow.setOnClickListener(null);
    viewOptimizeNow = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewAds1.setOnClickListener(null);
    viewAds1 = null;
    viewAds2.setOnClickListener(null);
    viewAds2 = null;
    viewAds3.setOnClickListener(null);
    viewAds3 = null;
    viewAds4.setOnClickListener(null);
    viewAds4 = null;
    viewInApp.setOnClickListener(null);
    viewInApp = null;
    viewPowerBooster.setOnClickListener(null);
    viewPowerBooster = null;
    viewRateApp.setOnClickListener(null);
    viewRateApp = null;
  }
}
