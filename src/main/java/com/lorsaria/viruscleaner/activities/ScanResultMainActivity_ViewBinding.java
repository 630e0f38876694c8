/*
 * Butter Knife view binding for ScanResultMainActivity. The constructor resolves every required
 * view under source and assigns it to the activity's fields. The five row layouts also get
 * debounced click listeners, each forwarding to the single onViewClicked, which tells the rows
 * apart by id. unbind nulls every field and detaches those five listeners, and it throws if it is
 * called a second time.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

public class ScanResultMainActivity_ViewBinding implements Unbinder {
    private ScanResultMainActivity target;

    /**
     * These five fields hold the clickable rows only so that unbind can remove their listeners;
     * the plain bindings need no such field.
     */
    private View viewLlAppList;

    private View viewLlJunk;

    private View viewLlUnknown;

    private View viewLlPowerBooster;

    private View viewLlUsb;

    @UiThread
    public ScanResultMainActivity_ViewBinding(final ScanResultMainActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing under source or the view has another type; the quoted text
        // names the field in the error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
        target.tvSizeMessage = Utils.findRequiredViewAsType(source, R.id.tvSizeMessage, "field 'tvSizeMessage'", CustomTextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", CustomTextView.class);
        // The lookup and the cast are split so the same View can be both stored in the field and
        // kept for its listener.
        view = Utils.findRequiredView(source, R.id.llAppList, "field 'llAppList' and method 'onViewClicked'");
        target.llAppList = Utils.castView(view, R.id.llAppList, "field 'llAppList'", LinearLayout.class);
        viewLlAppList = view;
        // Every row's listener calls the same onViewClicked, and the debouncing drops a second
        // click that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUnknown, "field 'llUnknown' and method 'onViewClicked'");
        target.llUnknown = Utils.castView(view, R.id.llUnknown, "field 'llUnknown'", LinearLayout.class);
        viewLlUnknown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUsb, "field 'llUsb' and method 'onViewClicked'");
        target.llUsb = Utils.castView(view, R.id.llUsb, "field 'llUsb'", LinearLayout.class);
        viewLlUsb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llJunk, "field 'llJunk' and method 'onViewClicked'");
        target.llJunk = Utils.castView(view, R.id.llJunk, "field 'llJunk'", LinearLayout.class);
        viewLlJunk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPowerBooster, "field 'llPowerBooster' and method 'onViewClicked'");
        target.llPowerBooster = Utils.castView(view, R.id.llPowerBooster, "field 'llPowerBooster'", LinearLayout.class);
        viewLlPowerBooster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, the bindings assign fields only and attach no listeners.
        target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tvSystem, "field 'tvSystem'", CustomTextView.class);
        target.tvUnkown = Utils.findRequiredViewAsType(source, R.id.tvUnkown, "field 'tvUnkown'", CustomTextView.class);
        target.tvUsb = Utils.findRequiredViewAsType(source, R.id.tvUsb, "field 'tvUsb'", CustomTextView.class);
        target.tvJunk = Utils.findRequiredViewAsType(source, R.id.tvJunk, "field 'tvJunk'", CustomTextView.class);
        target.tvPowerbooster = Utils.findRequiredViewAsType(source, R.id.tvPowerbooster, "field 'tvPowerbooster'", CustomTextView.class);
        target.tvPowerboosterCount = Utils.findRequiredViewAsType(source, R.id.tvPowerboosterCount, "field 'tvPowerboosterCount'", CustomTextView.class);
        target.tvRiskCount = Utils.findRequiredViewAsType(source, R.id.tvRiskCount, "field 'tvRiskCount'", CustomTextView.class);
        target.tvJunkSize = Utils.findRequiredViewAsType(source, R.id.tvJunkSize, "field 'tvJunkSize'", CustomTextView.class);
        target.ivUnknown = Utils.findRequiredViewAsType(source, R.id.ivUnknown, "field 'ivUnknown'", ImageView.class);
        target.ivUsb = Utils.findRequiredViewAsType(source, R.id.ivUsb, "field 'ivUsb'", ImageView.class);
        target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanResultMainActivity target = this.target;
        // Fails fast on a second unbind, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even an unbind that fails partway makes any
        // later call throw.
        this.target = null;

        // Nulling the fields drops the activity's references to views from the bound layout.
        target.tvTitle = null;
        target.tvSizeMessage = null;
        target.tvAppName = null;
        target.llAppList = null;
        target.llUnknown = null;
        target.llUsb = null;
        target.llJunk = null;
        target.llPowerBooster = null;
        target.tvSystem = null;
        target.tvUnkown = null;
        target.tvUsb = null;
        target.tvJunk = null;
        target.tvPowerbooster = null;
        target.tvPowerboosterCount = null;
        target.tvRiskCount = null;
        target.tvJunkSize = null;
        target.ivUnknown = null;
        target.ivUsb = null;
        target.fb_native_ad_container = null;

        // Removing each listener releases its anonymous class, which captures target; the stored
        // view is then nulled as well.
        viewLlAppList.setOnClickListener(null);
        viewLlAppList = null;
        viewLlUnknown.setOnClickListener(null);
        viewLlUnknown = null;
        viewLlUsb.setOnClickListener(null);
        viewLlUsb = null;
        viewLlJunk.setOnClickListener(null);
        viewLlJunk = null;
        viewLlPowerBooster.setOnClickListener(null);
        viewLlPowerBooster = null;
    }
}
