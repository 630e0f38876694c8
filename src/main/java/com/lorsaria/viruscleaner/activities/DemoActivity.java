/*
 * Shows a promotion read from a locally stored JSON file: populateUi parses it with Gson into
 * AdDataResponse and fills the logo, description, name and button label from its ChangeStatus.
 * Tapping tvNavigate opens that entry's Play Store URL through an ACTION_VIEW intent, and tapping
 * tvSkip moves on to MainActivity. Back finishes this activity together with those below it in the
 * task that share its affinity.
 */
package com.lorsaria.viruscleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.AdDataResponse;
import com.lorsaria.viruscleaner.datalayers.model.ChangeStatus;
import com.lorsaria.viruscleaner.utils.StorageUtils;
import com.google.gson.Gson;

public class DemoActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    /**
     * Parsed file contents, kept so that later clicks can read the store URL.
     */
    AdDataResponse adData;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    /**
     * No consent callback is supplied for this screen.
     */
    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        populateUi();
    }

    /**
     * Null or empty URLs are skipped, and any failure to start a viewer, for example when no app
     * can open the link, is swallowed so the screen stays up.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {

            }

        }
    }

    private void populateUi() {
        String data = StorageUtils.readDataFile(this);
        Gson gson = new Gson();
        adData = gson.fromJson(data, AdDataResponse.class);

        ChangeStatus changeStatus = adData.getChangeStatus();

        try {
            // A failed logo load is only printed, so the text fields still get filled.
            Glide.with(DemoActivity.this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // button text may hold "name##button label"
        if (changeStatus.getButtonText().split("##").length == 2) {
            // e.g. "Cleaner##Install" splits into tvName "Cleaner" and button label "Install".
            String[] parts = changeStatus.getButtonText().split("##");
            tvName.setText(parts[0]);
            tvNavigate.setText(parts[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }


    /**
     * Marks the launch with comeFromDemo set to true; finish keeps this screen out of the back
     * stack.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, com.lorsaria.viruscleaner.activities.MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the store link. A tap on tvNavigate reaches only the overload below, which does the
     * same, so the link opens once.
     */
    public void onViewClicked() {
        openUrl(adData.getChangeStatus().getPlayStoreUrl());
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNavigate:
                openUrl(adData.getChangeStatus().getPlayStoreUrl());
                break;
            case R.id.tvSkip:
                openMainActivity();
                break;
        }
    }
}
