/*
 * Wires MainActivity to its layout. The constructor looks up each required view inside source and
 * stores it in the activity's package-visible field. It hooks every clickable view to the single
 * target.onViewClicked(View) handler, which has to tell them apart by view id. This object also
 * keeps its own reference to each clickable view, so unbind can later detach exactly those
 * listeners. unbind clears the activity fields and the listeners and may run only once; between
 * the two calls this object holds the activity. Both methods are marked for the UI thread.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import github.hellocsl.cursorwheel.CursorWheelLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind's null
   * check depends on this field being cleared on the first call.
   */
  private MainActivity target;

  /**
   * These fields are kept only so unbind can remove the click listeners; each mirrors one
   * clickable view, and historyView has no matching activity field at all.
   */
  private View aerrowButtonView;
  private View cacheCleanerView;
  private View junkCleanerView;
  private View powerboosterView;
  private View antitheftView;
  private View callBlockerView;
  private View folderCleanerView;
  private View menuView;
  private View scanView;
  private View riskView;
  private View inAppView;
  private View rateAppView;
  private View bottomAerroView;
  private View historyView;

  /**
   * Any id missing from source makes the Utils lookup throw, and the quoted description names the
   * field or method; a view of the wrong class fails in the cast step. So the layout must contain
   * every id below, and source must be the view tree that holds them.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    // Reused for each clickable view, because the raw View is needed both for the typed field via
    // castView and for the private listener field.
    View view;
    view = Utils.findRequiredView(source, R.id.ivAerrowButton, "field 'ivAerrowButton' and method 'onViewClicked'");
    target.ivAerrowButton = Utils.castView(view, R.id.ivAerrowButton, "field 'ivAerrowButton'", ImageView.class);
    aerrowButtonView = view;
    // These DebouncingOnClickListener instances share ButterKnife's debounce state. Once one click
    // is forwarded, other clicks on any of these views are dropped until the re-enable posted to
    // the view's queue runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same handler, so the activity must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCacheCleaner, "field 'tvCacheCleaner' and method 'onViewClicked'");
    target.tvCacheCleaner = Utils.castView(view, R.id.tvCacheCleaner, "field 'tvCacheCleaner'", CustomTextView.class);
    cacheCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJunkCleaner, "field 'tvJunkCleaner' and method 'onViewClicked'");
    target.tvJunkCleaner = Utils.castView(view, R.id.tvJunkCleaner, "field 'tvJunkCleaner'", CustomTextView.class);
    junkCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPowerbooster, "field 'tvPowerbooster' and method 'onViewClicked'");
    target.tvPowerbooster = Utils.castView(view, R.id.tvPowerbooster, "field 'tvPowerbooster'", CustomTextView.class);
    powerboosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAntitheft, "field 'tvAntitheft' and method 'onViewClicked'");
    target.tvAntitheft = Utils.castView(view, R.id.tvAntitheft, "field 'tvAntitheft'", CustomTextView.class);
    antitheftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCallBlocker, "field 'tvCallBlocker' and method 'onViewClicked'");
    target.tvCallBlocker = Utils.castView(view, R.id.tvCallBlocker, "field 'tvCallBlocker'", CustomTextView.class);
    callBlockerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFolderCleaner, "field 'tvFolderCleaner' and method 'onViewClicked'");
    target.tvFolderCleaner = Utils.castView(view, R.id.tvFolderCleaner, "field 'tvFolderCleaner'", CustomTextView.class);
    folderCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRiskCount, llBottomButtons and llCallBlocker are bound as typed fields with no listener,
    // so unbind only nulls them.
    target.tvRiskCount = Utils.findRequiredViewAsType(source, R.id.tvRiskCount, "field 'tvRiskCount'", CustomTextView.class);
    target.llBottomButtons = Utils.findRequiredViewAsType(source, R.id.llBottomButtons, "field 'llBottomButtons'", LinearLayout.class);
    target.llCallBlocker = Utils.findRequiredViewAsType(source, R.id.llCallBlocker, "field 'llCallBlocker'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRisk, "field 'ivRisk' and method 'onViewClicked'");
    target.ivRisk = Utils.castView(view, R.id.ivRisk, "field 'ivRisk'", ImageView.class);
    riskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", ImageView.class);
    inAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
    target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", ImageView.class);
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomAerro, "field 'ivBottomAerro' and method 'onViewClicked'");
    target.ivBottomAerro = Utils.castView(view, R.id.ivBottomAerro, "field 'ivBottomAerro'", ImageView.class);
    bottomAerroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // wlMenu is a CursorWheelLayout from the cursorwheel library and is bound without a click
    // listener.
    target.wlMenu = Utils.findRequiredViewAsType(source, R.id.wlMenu, "field 'wlMenu'", CursorWheelLayout.class);
    // ivHistory only gets a listener. There is no activity field for it, so the cast step is
    // skipped and only historyView keeps the reference.
    view = Utils.findRequiredView(source, R.id.ivHistory, "method 'onViewClicked'");
    historyView = view;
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
    // The field is read into a local first so the activity can still be cleared after this.target
    // is nulled; a second call finds null and throws IllegalStateException.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the old view tree, so activity code
    // that reads them after unbind gets null.
    target.ivBackground = null;
    target.ivAerrowButton = null;
    target.rlMain = null;
    target.tvCacheCleaner = null;
    target.tvJunkCleaner = null;
    target.tvPowerbooster = null;
    target.tvAntitheft = null;
    target.tvCallBlocker = null;
    target.tvFolderCleaner = null;
    target.tvRiskCount = null;
    target.llBottomButtons = null;
    target.llCallBlocker = null;
    target.ivMenu = null;
    target.ivScan = null;
    target.ivRisk = null;
    target.ivInApp = null;
    target.ivRateApp = null;
    target.ivBottomAerro = null;
    target.wlMenu = null;

    // Each listener is removed, not just dropped, because each anonymous listener captures target
    // and would keep the activity reachable from the views.
    aerrowButtonView.setOnClickListener(null);
    aerrowButtonView = null;
    cacheCleanerView.setOnClickListener(null);
    cacheCleanerView = null;
    junkCleanerView.setOnClickListener(null);
    junkCleanerView = null;
    powerboosterView.setOnClickListener(null);
    powerboosterView = null;
    antitheftView.setOnClickListener(null);
    antitheftView = null;
    callBlockerView.setOnClickListener(null);
    callBlockerView = null;
    folderCleanerView.setOnClickListener(null);
    folderCleanerView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    riskView.setOnClickListener(null);
    riskView = null;
    inAppView.setOnClickListener(null);
    inAppView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    bottomAerroView.setOnClickListener(null);
    bottomAerroView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
