package com.lorsaria.viruscleaner.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    /**
     * A folder under assets; loadLicense shows whichever entry the listing returns first.
     */
    String assetFolder = "license";
    String pathSeparator = "/";

    private void init() {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // The margins are in raw pixels, not dp.
        params.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(params);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadLicense();
    }

    private void loadLicense() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(false);
        // setInitialScale takes a percentage. Together with overview mode and a wide viewport, it
        // lets the page fit the screen width.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        // An IOException from listing the assets is only printed, which leaves the WebView blank.
        try {
            String[] list = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(list[0])) {
                wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + list[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_webview_all;
    }

    @Nullable
    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After going back, the item is still passed to the superclass below.
            case android.R.id.home:
                super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        super.onBackPressed();
    }
}
