/*
 * Confirms a new pattern by comparing a second drawing with the one passed in the "pattern" extra.
 * The listener set on mlvconfirmPattern copies the simplePattern string it receives into
 * enteredPattern and highlights the confirm button once that string has four or more characters. A
 * matching confirmation stores the pattern and both lock flags in AppPref, then moves to
 * AntiThreftMainActivity. Back returns to PatternLockActivity, and the banner is loaded in
 * onCreate and again in onResume once consent is stored.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.List;

public class ConfirmPatterActivity extends BaseActivity implements CleanCallback {

    /**
     * Stays null until the first listener callback, which the null check in onClick covers when
     * confirm is tapped before any drawing.
     */
    String enteredPattern;
    /**
     * Stays null when the extra is absent; equals then returns false, so no drawing can be
     * confirmed.
     */
    String savedPattern;
    AppPref appPref;
    @BindView(R.id.mlvconfirmPattern)
    MaterialLockView mlvconfirmPattern;
    @BindView(R.id.tvRetry)
    CustomTextView tvRetry;
    @BindView(R.id.tvConfirm)
    CustomTextView tvConfirm;
    @BindView(R.id.content_confirm_patter)
    RelativeLayout contentConfirmPatter;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    private void initPreferences() {
        appPref = AppPref.getInstance(this);

    }

    private void openAntiTheftMain() {
        startActivity(new Intent(this, AntiThreftMainActivity.class));
        finish();
    }

    private void openPatternLock() {
        startActivity(new Intent(this, PatternLockActivity.class));
        finish();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_confirm_patter;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }

    @Override
    public void registerActivity() {
        AdUtils.loadBannerAd(rlAds, this);
    }

    @OnClick({R.id.tvConfirm, R.id.tvRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // Drawings shorter than four characters get the length message; for example, a
                // three-character string never reaches the comparison.
                if (enteredPattern != null && enteredPattern.length() >= 4) {
                    if (enteredPattern.equals(savedPattern)) {
                        // All three keys are written together: the "isPatter" and "isLockSet"
                        // flags are set to true and "Pattern" holds the confirmed string.
                        appPref.setValue("isPatter",true);
                        appPref.setValue("isLockSet", true);
                        appPref.setValue("Pattern", savedPattern);
                        openAntiTheftMain();
                        // Returning here skips the fall-through into the tvRetry case below.
                        return;

                    } else {
                        // On a mismatch the button goes back to the lighter colour it starts with
                        // in onCreate.
                        tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
                        Toast.makeText(getApplicationContext(), "Your pattern is not matched", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), R.string.txt_pattern_leagth_msg, Toast.LENGTH_LONG).show();
                }

                // a failed confirmation also clears the drawn pattern
            case R.id.tvRetry:
                mlvconfirmPattern.a();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // The button starts in the lighter colour and switches to colorPrimary only when the
        // listener sees a drawing of four or more characters.
        tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
        registerActivity();
        if (getIntent().hasExtra("pattern")) {
            savedPattern = getIntent().getStringExtra("pattern");
        }
        mlvconfirmPattern.setOnPatternListener(new MaterialLockView.e() {
            @Override
            public void b(List<MaterialLockView.a_2> pattern, String simplePattern) {
                super.b(pattern, simplePattern);
                enteredPattern = simplePattern;
                // A drawing shorter than four leaves the button colour as it was.
                if (enteredPattern.length() >= 4) {
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        // appPref is read only from onClick, which cannot run before onCreate returns, so
        // assigning it last still works.
        initPreferences();
    }

    @OnClick(R.id.ivBack)
    public void onClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the pattern screen and finishes this one, rather than returning to
        // whatever screen opened it.
        openPatternLock();
    }

    @Override
    protected void onResume() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadBannerAd(rlAds, this);
        }
        super.onResume();
    }
}
