/*
 * Looks up the pin screen's four pin boxes, keypad keys, Cancel, Apply, delete icon, layout
 * containers and back icon in the inflated layout and stores them in the activity's fields. Each
 * clickable view gets a debouncing listener: the keypad, Cancel, Apply and the delete icon all
 * forward to the activity's single onClick, and the back icon forwards to onClicked. Each view
 * with a listener is also kept in a private field so unbind can detach it after clearing the
 * activity's fields.
 */
package com.lorsaria.viruscleaner.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.utils.view.CustomEditText;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

/**
 * One instance covers one bind of one activity; after unbind it cannot be used again.
 */
public class PinLockActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to reject a second call.
     */
    private PinLockActivity target;

    /**
     * Views that carry a listener, held so the listeners can be removed from the exact views they
     * were set on.
     */
    private View viewIvbackstack;
    private View viewTv1;
    private View viewTv2;
    private View viewTv3;
    private View viewTv4;
    private View viewTv5;
    private View viewTv6;
    private View viewTv7;
    private View viewTv8;
    private View viewTv9;
    private View viewTv0;
    private View viewTvCancle;
    private View viewTvApply;
    /**
     * The back icon has no field in the activity, so this is the only reference to it.
     */
    private View viewIvBack;

    @UiThread
    public PinLockActivity_ViewBinding(PinLockActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields are found and cast in one step; the text argument only feeds the error
        // message.
        target.edtPin1 = Utils.findRequiredViewAsType(source, R.id.edtPin1, "field 'edtPin1'", CustomEditText.class);
        target.edtPin2 = Utils.findRequiredViewAsType(source, R.id.edtPin2, "field 'edtPin2'", CustomEditText.class);
        target.edtPin3 = Utils.findRequiredViewAsType(source, R.id.edtPin3, "field 'edtPin3'", CustomEditText.class);
        target.edtPin4 = Utils.findRequiredViewAsType(source, R.id.edtPin4, "field 'edtPin4'", CustomEditText.class);
        // Views that are both a field and a click target are found once as a plain View, so the
        // same object is cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.ivbackstack, "field 'ivbackstack' and method 'onClick'");
        target.ivbackstack = Utils.castView(view, R.id.ivbackstack, "field 'ivbackstack'", ImageView.class);
        viewIvbackstack = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one; the target it calls is the captured constructor parameter, not the field,
        // so clearing the field alone would not silence it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the activity tell keys apart by id; the ten digit keys differ
                // only in which view arrives here.
                target.onClick(v);
            }
        });
        // Same find, cast, store and listen steps as for the delete icon, repeated for each digit
        // key 1 to 9 and then 0.
        view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
        target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", CustomTextView.class);
        viewTv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
        target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", CustomTextView.class);
        viewTv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
        target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", CustomTextView.class);
        viewTv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
        target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", CustomTextView.class);
        viewTv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onClick'");
        target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", CustomTextView.class);
        viewTv5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onClick'");
        target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", CustomTextView.class);
        viewTv6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onClick'");
        target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", CustomTextView.class);
        viewTv7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onClick'");
        target.tv8 = Utils.castView(view, R.id.tv8, "field 'tv8'", CustomTextView.class);
        viewTv8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv9, "field 'tv9' and method 'onClick'");
        target.tv9 = Utils.castView(view, R.id.tv9, "field 'tv9'", CustomTextView.class);
        viewTv9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv0, "field 'tv0' and method 'onClick'");
        target.tv0 = Utils.castView(view, R.id.tv0, "field 'tv0'", CustomTextView.class);
        viewTv0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The forgot-pin label gets a field but no listener, so nothing is stored for it to
        // detach.
        target.tvforgotpin = Utils.findRequiredViewAsType(source, R.id.tvforgotpin, "field 'tvforgotpin'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", CustomTextView.class);
        viewTvCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvApply, "field 'tvApply' and method 'onClick'");
        target.tvApply = Utils.castView(view, R.id.tvApply, "field 'tvApply'", CustomTextView.class);
        viewTvApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id content_pin_lock maps to the field contentPinLock; id and field names need
        // not match.
        target.contentPinLock = Utils.findRequiredViewAsType(source, R.id.content_pin_lock, "field 'contentPinLock'", RelativeLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // No castView here, since only a listener, not a field, receives this view.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back icon calls onClicked without the view, unlike the other keys.
                target.onClicked();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        PinLockActivity target = this.target;
        // Reading into a local first lets the field be nulled before the views are cleared; a
        // second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, including tvforgotpin, which had no listener.
        target.edtPin1 = null;
        target.edtPin2 = null;
        target.edtPin3 = null;
        target.edtPin4 = null;
        target.ivbackstack = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tv9 = null;
        target.tv0 = null;
        target.tvforgotpin = null;
        target.tvCancle = null;
        target.tvApply = null;
        target.contentPinLock = null;
        target.rlAds = null;

        // Each listener is removed before its reference is dropped, since the listener still
        // reaches the activity through the captured parameter.
        viewIvbackstack.setOnClickListener(null);
        viewIvbackstack = null;
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
        viewTv4.setOnClickListener(null);
        viewTv4 = null;
        viewTv5.setOnClickListener(null);
        viewTv5 = null;
        viewTv6.setOnClickListener(null);
        viewTv6 = null;
        viewTv7.setOnClickListener(null);
        viewTv7 = null;
        viewTv8.setOnClickListener(null);
        viewTv8 = null;
        viewTv9.setOnClickListener(null);
        viewTv9 = null;
        viewTv0.setOnClickListener(null);
        viewTv0 = null;
        viewTvCancle.setOnClickListener(null);
        viewTvCancle = null;
        viewTvApply.setOnClickListener(null);
        viewTvApply = null;

        // The back icon is detached last, matching its place as the last view bound.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
