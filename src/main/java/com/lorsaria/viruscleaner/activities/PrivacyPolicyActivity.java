/*
 * Loads the page given in the "url" extra into a WebView with JavaScript, zoom controls and
 * wide-viewport overview scaling. The toolbar, with its back icon, is shown only when the intent
 * has a "setting" extra.
 */
package com.lorsaria.viruscleaner.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;

public class PrivacyPolicyActivity extends BaseActivity {
  @BindView(R.id.wvPrivacy)
  WebView wvPrivacy;
  @BindView(R.id.ivBack)
  AppCompatImageView ivBack;
  @BindView(R.id.rlToolBar)
  RelativeLayout rlToolBar;

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_privacy_policy_for_ad;
  }

  @Override
  protected CleanCallback getConsentCallback() {
    return null;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent().hasExtra("setting")) {
      rlToolBar.setVisibility(View.VISIBLE);
    } else {
      rlToolBar.setVisibility(View.GONE);

    }
    // Clears the WebView cache, including files on disk, so the page is fetched fresh.
    wvPrivacy.clearCache(true);

    wvPrivacy.getSettings().setJavaScriptEnabled(true);
    wvPrivacy.getSettings().setBuiltInZoomControls(true);
    // A scale of 1 together with overview mode and wide viewport starts the page zoomed out to fit
    // the screen width.
    wvPrivacy.setInitialScale(1);
    wvPrivacy.getSettings().setLoadWithOverviewMode(true);
    wvPrivacy.getSettings().setUseWideViewPort(true);

    wvPrivacy.loadUrl(getIntent().getStringExtra("url"));


  }

  @OnClick(R.id.ivBack)
  public void onViewClicked() {

    // Calls the superclass back handling directly, so this activity adds no back logic of its own.
    super.onBackPressed();

  }
}
