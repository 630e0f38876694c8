/*
 * Lets the user draw a new unlock pattern and passes it on to a confirmation screen. The lock
 * view's listener stores the latest drawn pattern string in enteredPattern and highlights Apply
 * once that string has four or more characters. The Apply click checks the same length before
 * opening ConfirmPatterActivity with the pattern as the "pattern" extra. Back, the back arrow and
 * Cancel all return to ChoiceActivity, and every screen change finishes this activity so it does
 * not stay on the back stack.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.List;

public class PatternLockActivity extends BaseActivity implements CleanCallback {

    @BindView(R.id.mlvconfirmPattern)
    MaterialLockView mlvconfirmPattern;
    @BindView(R.id.tvCancle)
    CustomTextView tvCancle;
    @BindView(R.id.tvApply)
    CustomTextView tvApply;
    /**
     * Starts empty, so pressing Apply before any drawing fails the length check; it is replaced on
     * each completed drawing.
     */
    String enteredPattern = "";
    @BindView(R.id.content_pattern_lock)
    RelativeLayout contentPatternLock;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    private void openChoiceScreen() {
        startActivity(new Intent(this, ChoiceActivity.class));
        finish();
    }

    private void openConfirmPattern() {
        Intent intent = new Intent(this, ConfirmPatterActivity.class);
        // The next screen gets the unconfirmed pattern as the plain string from the lock view.
        intent.putExtra("pattern", enteredPattern);
        startActivity(intent);
        finish();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_pattern_lock;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        // Reached through the CleanCallback that getConsentCallback returns; it loads the banner
        // into rlAds.
        AdUtils.loadBannerAd(rlAds, this);
    }


    @Override
    public void onBackPressed() {
        openChoiceScreen();
    }

    @OnClick({R.id.ivBack, R.id.tvApply, R.id.tvCancle})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.tvApply) {
            // A pattern needs at least four cells
            if (enteredPattern.length() >= 4) {
                openConfirmPattern();
            } else {
                // If the pattern is too short, this calls a() on the lock view and leaves
                // enteredPattern unchanged, so the user can draw again.
                mlvconfirmPattern.a();
            }
        } else if (id == R.id.tvCancle) {
            openChoiceScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        mlvconfirmPattern.setOnPatternListener(new MaterialLockView.e() {
            @Override
            public void b(List<MaterialLockView.a_2> pattern, String simplePattern) {
                super.b(pattern, simplePattern);
                enteredPattern = simplePattern;
                if (enteredPattern.length() >= 4) {
                    // This only sets the colour and no branch restores it, so the highlight stays
                    // after a shorter redraw; that is why the Apply click checks the length again.
                    tvApply.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        final AppPref appPref = AppPref.getInstance(this);
        // The banner is reloaded on each resume only when the stored ad-consent flag is true; with
        // the default false no banner loads here.
        if (appPref.getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(rlAds, this);
        }
        super.onResume();
    }
}
