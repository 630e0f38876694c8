/*
 * Scans external storage in the background for empty directories, lists them with checkboxes, and
 * deletes the selected ones when the clean button is pressed. FolderScanTask fills the shared
 * folders list off the UI thread, then onPostExecute hands it to the adapter and sets the counts.
 * After that, selectedCount is kept in step by the adapter's per-row callback and by the
 * select-all listener. Every programmatic change to the select-all box detaches selectAllListener
 * first, so it does not reselect every row. Cleaning deletes the folders, starts
 * ProcessAnnimationActivity, and finishes this screen.
 */
package com.lorsaria.viruscleaner.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.adapter.FolderAdapter;
import com.lorsaria.viruscleaner.datalayers.model.FolderData;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.AppConstants;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.io.File;
import java.util.ArrayList;

public class EMPTYFolderActivity extends BaseActivity implements CleanCallback {

    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;

    @BindView(R.id.tvClean)
    CustomButton tvClean;

    @BindView(R.id.rvEmptyFolder)
    CustomRecyclerView rvEmptyFolder;

    @BindView(R.id.tvSize)
    CustomTextView tvSize;

    @BindView(R.id.tvAppCount)
    CustomTextView tvAppCount;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;


    /**
     * The background scan appends to this list and the UI thread reads it after onPostExecute; the
     * same list is passed to the adapter.
     */
    ArrayList<FolderData> folders = new ArrayList<>();

    FolderAdapter adapter;

    /**
     * Checked-row count: set to folders.size() after the scan and moved by one on each row toggle.
     */
    int selectedCount;
    /**
     * Number of folders the scan found; this is the value reported as "count" on the clean screen.
     */
    int totalCount;


    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }


    @Override
    public void registerActivity() {
        AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
    }


    /**
     * The select-all listener is detached before setChecked(true). Its handler calls
     * adapter.notifyDataSetChanged(), and the adapter is only created in setupRecyclerView. The
     * scan then fills folders in the background before the listener is attached again.
     */
    private void init() {
        AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
        cbSelectAll.setOnCheckedChangeListener(null);
        cbSelectAll.setChecked(true);
        setupRecyclerView();
        // execute returns at once, so the listener is attached again before the scan finishes and
        // later select-all toggles reach the adapter.
        new FolderScanTask().execute();
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_empty_folder_cleaber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        init();
    }

    private void setupRecyclerView() {
        // Each row toggle updates that FolderData, moves selectedCount by one, and re-derives the
        // select-all state. For example, with 3 folders selected, unchecking one leaves
        // selectedCount at 2 and the select-all box unchecked.
        adapter = new FolderAdapter(folders, this) {
            @Override
            public void onFolderChecked(int position, boolean checked) {
                folders.get(position).setSelected(checked);
                selectedCount = checked ? selectedCount + 1 : selectedCount - 1;
                updateSelectionState(checked);
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvEmptyFolder.setLayoutManager(manager);
        rvEmptyFolder.setHasFixedSize(true);
        rvEmptyFolder.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvEmptyFolder.setEmptyView(llEmptyViewMain);
        rvEmptyFolder.setAdapter(adapter);
        rvEmptyFolder.configureEmpty(getString(R.string.message_empty_folder), false);
    }

    @Override
    protected void onResume() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadFacebookNativeAd(fb_native_ad_container, this);
        }
        super.onResume();
    }

    @OnClick(R.id.tvClean)
    public void onViewClicked() {

        cleanSelectedFolders();
    }

    ArrayList<FolderData> foldersToDelete = new ArrayList<>();

    private void cleanSelectedFolders() {
        // The loop runs over a copy because removing from folders while iterating it directly
        // would throw ConcurrentModificationException.
        foldersToDelete.clear();
        foldersToDelete.addAll(folders);

        for (FolderData data : foldersToDelete) {
            if (data.isSelected()) {
                // The return value of delete is not checked, so the entry leaves the list even if
                // the directory remains on disk.
                data.getEmptyFolder().delete();
                folders.remove(data);
            }
        }
        adapter.notifyDataSetChanged();
        cbSelectAll.setOnCheckedChangeListener(null);
        cbSelectAll.setChecked(false);
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);

        Intent intent = new Intent(this, ProcessAnnimationActivity.class);
        // Passes 5 as the calledFrom value, the scanned total as "count", and an empty string
        // under the data-cleared key.
        intent.putExtra(AndroidUtils.calledFromKey, 5);
        intent.putExtra("count", totalCount);
        intent.putExtra(AndroidUtils.dataClearedKey, "");
        launchActivity(intent);
        finish();
        hideSelectAllIfEmpty();
    }

    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Applies the box's state to every row. Checking with 4 folders sets selectedCount to
            // 4 and shows "[4 Folder selected ]"; unchecking sets it to 0 and clears the label.
            for (FolderData data : folders) {
                data.setSelected(isChecked);
            }
            if (isChecked) {
                selectedCount = folders.size();
                tvSize.setText("[" + String.valueOf(selectedCount) + " Folder selected ]");
            } else {
                selectedCount = 0;
                tvSize.setText("");
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * An uncheck always clears select-all, while a check sets it only if every row is now
     * selected. The listener is detached around setChecked so this sync does not toggle all rows.
     */
    private void updateSelectionState(boolean clicked) {

        tvSize.setText(selectedCount != 0 ? "[" + String.valueOf(selectedCount) + " Folder selected ]" : "");
        cbSelectAll.setOnCheckedChangeListener(null);
        if (clicked) {
            cbSelectAll.setVisibility(View.VISIBLE);
            clicked = true;
            for (FolderData data : folders) {
                if (!data.isSelected())
                    clicked = false;
            }
        }
        cbSelectAll.setChecked(clicked);
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    private void hideSelectAllIfEmpty() {
        if (folders.size() == 0)
            cbSelectAll.setVisibility(View.GONE);
    }


    class FolderScanTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, so it only appends to folders and leaves every view update
            // to onPostExecute.
            scanEmptyFolders(new File(AppConstants.externalStorageDir));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            adapter.setFolders(folders);
            tvAppCount.setText(String.valueOf(folders.size()));
            hideSelectAllIfEmpty();
            totalCount = folders.size();
            // Starts selectedCount at the full count, matching the select-all box that init left
            // checked.
            selectedCount = folders.size();
            if (folders.size() == 0) {
                cbSelectAll.setVisibility(View.GONE);
                tvSize.setText("");
            } else
                tvSize.setText("[" + String.valueOf(folders.size()) + " Folder selected ]");
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EMPTYFolderActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user waits for the scan; it is dismissed only in
            // onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // Recursively collects every empty subdirectory below rootPath.
    public void scanEmptyFolders(File rootPath) {
        File[] files = rootPath.listFiles();
        // listFiles returns null for unreadable paths or non-directories, which ends this branch
        // of the recursion.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file != null && file.exists() && file.isDirectory()) {
                File[] children = file.listFiles();
                if (children == null) {
                    continue;
                }
                // Only the innermost empty directories are recorded. Given /a/b where b is empty,
                // b is added and a is not, even though a holds nothing else.
                if (children.length == 0) {
                    folders.add(new FolderData(file));
                } else {
                    scanEmptyFolders(file);
                }
            }
        }
    }
}
