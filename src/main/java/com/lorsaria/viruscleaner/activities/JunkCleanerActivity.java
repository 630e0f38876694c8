/*
 * Finds likely junk files on external storage, lists them largest first with check boxes, and
 * deletes the checked ones when asked. onCreate binds the views and calls init. init builds the
 * adapter and starts JunkScanTask, which walks storage off the UI thread through collectJunkFiles,
 * then fills junkFiles, totals the bytes and sets the header on the UI thread. Ticking rows or the
 * select-all box keeps the static selectedSize in step, and updateSelectedSizeText shows it. The
 * clean button runs onViewClicked, which deletes checked files, resets the selection and opens
 * ProcessAnnimationActivity with a count and the cleared size.
 */
package com.lorsaria.viruscleaner.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.adapter.JunkFileAdapter;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.FetchMemoryDetails;
import com.lorsaria.viruscleaner.datalayers.model.JunkFileDetail;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.log.Logger;
import com.lorsaria.viruscleaner.utils.view.CustomButton;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JunkCleanerActivity extends BaseActivity implements CleanCallback {
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.tvSizeMessage)
    CustomTextView tvSizeMessage;
    @BindView(R.id.tvClean)
    CustomButton tvClean;
    @BindView(R.id.rvJunkCleaner)
    CustomRecyclerView rvJunkCleaner;
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;
    @BindView(R.id.tvSize)
    CustomTextView tvSize;
    /**
     * Static running total, in bytes, of the checked files. It is kept in step by the select-all
     * listener and onFileChecked, and reset to 0 when the screen opens and after cleaning.
     */
    public static long selectedSize;
    public static int selectedCount;
    /**
     * Sum in bytes of every scanned file, computed in onPostExecute; the select-all box copies it
     * into selectedSize when ticked.
     */
    private long totalJunkSize = 0;
    /**
     * The same list object the adapter displays; it is filled only in onPostExecute and shrinks in
     * onViewClicked as files are deleted.
     */
    private ArrayList<JunkFileDetail> junkFiles = new ArrayList<>();
    private JunkScanTask scanTask;
    @BindView(R.id.tvAppCount)
    CustomTextView tvAppCount;
    JunkFileAdapter junkAdapter;
    /**
     * Size of junkFiles after the scan, taken again in onViewClicked before deleting and sent as
     * the count extra.
     */
    int totalFileCount;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    Toast toast;

    /**
     * Ticks or clears every row at once and sets selectedSize straight to totalJunkSize or 0
     * instead of summing the rows.
     */
    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (JunkFileDetail junkdetail : junkFiles) {
                junkdetail.setChecked(isChecked);
            }
            junkAdapter.notifyDataSetChanged();
            selectedSize = isChecked ? totalJunkSize : 0;
            updateSelectedSizeText(selectedSize);
        }
    };

    /*Select all and unselect all when adapter item click*/
    private void updateSelectAllState(boolean isChecked) {
        // The listener is detached while the box is set from code; otherwise setChecked would fire
        // selectAllListener and tick or clear every row.
        cbSelectAll.setOnCheckedChangeListener(null);
        // After a tick the box shows ticked only if no row is left unticked: 3 of 3 ticks it, 2 of
        // 3 does not. After an untick it is simply cleared.
        if (isChecked) {
            cbSelectAll.setVisibility(View.VISIBLE);
            isChecked = true;
            for (JunkFileDetail detail : junkFiles) {
                if (!detail.isChecked()) {
                    isChecked = false;
                    break;
                }
            }
        }

        cbSelectAll.setChecked(isChecked);
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    /**
     * The adapter is created before the scan starts, so onPostExecute has an adapter to notify.
     * Files checked on an earlier visit are gone with that list, so the static total starts at 0.
     */
    private void init() {
        selectedSize = 0;
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
        setupRecyclerView();
        scanTask = new JunkScanTask();
        scanTask.execute();

        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    private void setupRecyclerView() {
        // The adapter reports row toggles through onFileChecked, which updates the row, adjusts
        // selectedSize by the file's current length, then refreshes the label and the select-all
        // box.
        junkAdapter = new JunkFileAdapter(junkFiles, this) {
            @Override
            public void onFileChecked(int position, boolean isChecked) {
                junkFiles.get(position).setChecked(isChecked);
                // The length is read from disk at each toggle. With 0 selected, ticking a
                // 2048-byte file gives 2048, and unticking it again gives 0.
                selectedSize = isChecked ? (selectedSize + junkFiles.get(position).getFile().length()) : selectedSize - junkFiles.get(position).getFile().length();
                updateSelectedSizeText(selectedSize);
                updateSelectAllState(isChecked);
                junkAdapter.notifyDataSetChanged();
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvJunkCleaner.setLayoutManager(layoutManager);
        rvJunkCleaner.setHasFixedSize(true);
        rvJunkCleaner.setEmptyView(llEmptyViewMain);
        rvJunkCleaner.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        rvJunkCleaner.setAdapter(junkAdapter);
        rvJunkCleaner.configureEmpty(getString(R.string.txt_message_junkfile), false);


    }


    @Nullable
    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_junk_cleaner;
    }


    /**
     * At 0 the label is cleared rather than showing a zero size; otherwise it reads "[<formatted
     * size> selected]".
     */
    public void updateSelectedSizeText(long selectedSize) {

        if (selectedSize == 0) {
            tvSize.setText("");
        } else {
            tvSize.setText("[" + FetchMemoryDetails.formatSize(selectedSize) + " selected]");
        }

    }

    /**
     * Recursive walk into found. listFiles returns null for an unreadable directory, and such a
     * directory is skipped.
     */
    public void collectJunkFiles(File dir, ArrayList<JunkFileDetail> found) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    collectJunkFiles(files[i], found);
                } else {
                    File file = files[i];
                    JunkFileDetail detail = new JunkFileDetail(file, false);
                    // A file is kept if its full path, folders included and compared in lower
                    // case, contains log, thumb or cache, or if its own name ends in .apk. For
                    // example, /sdcard/Catalog/photo.jpg matches because "catalog" contains "log".
                    if (file.getPath().toLowerCase().contains("log")) {
                        found.add(detail);
                    }
                    else if (file.getName().toLowerCase().endsWith(".apk")) {
                        found.add(detail);
                    }
                    else if (file.getPath().toLowerCase().contains("thumb")) {
                        found.add(detail);
                    }
                    else if (file.getPath().toLowerCase().contains("cache")) {
                        found.add(detail);
                    }
                }
            }
        }

    }

    /**
     * doInBackground runs off the UI thread, into a list of its own that the adapter does not
     * hold; onPostExecute moves the files into the adapter's list. The pre and post steps run on
     * the UI thread behind a progress dialog that cannot be cancelled.
     */
    class JunkScanTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        private final ArrayList<JunkFileDetail> found = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // The walk starts at the root of external storage, so it visits every readable folder
            // there.
            collectJunkFiles(Environment.getExternalStorageDirectory(), found);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Copying into the adapter's list happens here on the UI thread, so the adapter never
            // sees the list change while the walk runs.
            junkFiles.addAll(found);
            Collections.sort(junkFiles, new Comparator<JunkFileDetail>() {
                @Override
                public int compare(JunkFileDetail f1, JunkFileDetail f2) {
                    return compareBySize(f1, f2);
                }

                public int compareBySize(JunkFileDetail f1, JunkFileDetail f2) {

                    // File.length returns 0 for a file removed since the scan, so such entries
                    // sort last.
                    long size1 = f1.getFile().length();
                    long size2 = f2.getFile().length();

                    // Larger files first
                    return (size2 < size1) ? -1 : ((size2 == size1) ? 0 : 1);
                }

            });

            // Reset before summing, so the total comes only from the files listed now, using their
            // current lengths.
            totalJunkSize = 0;
            for (JunkFileDetail junkFile : junkFiles) {
                totalJunkSize += junkFile.getFile().length();
            }
            totalFileCount = junkFiles.size();

            if (junkFiles.size() == 0) {
                cbSelectAll.setVisibility(View.GONE);
            }
            // The formatted total is split at its space. For a text such as "12.5 MB", the unit
            // "MB" goes before the total-junk label, and tvAppCount gets "12", the number cut at
            // its decimal point.
            tvSizeMessage.setText(FetchMemoryDetails.formatSize(totalJunkSize).split(" ")[1] + " " + getString(R.string.total_junk));
            tvAppCount.setText(FetchMemoryDetails.formatSize(totalJunkSize).split(" ")[0].replace(".", "/").split("/")[0]);

            if (junkFiles.size() == 0) {
                tvClean.setVisibility(View.GONE);
            }
            // junkFiles was empty before this point, because only this task fills it, so every row
            // counts as newly inserted from position 0.
            junkAdapter.notifyItemRangeInserted(0, junkFiles.size());
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread inside execute(), so progressDialog is already
            // set by the time onDestroy reads it.
            progressDialog = new ProgressDialog(JunkCleanerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Nullable
    @Override
    protected CleanCallback getConsentCallback() {
        // The activity serves as its own CleanCallback; its registerActivity loads the banner ad.
        return this;
    }

    @Override
    public void registerActivity() {
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // init must follow ButterKnife.bind, because it uses the bound views.
        init();
    }

    @Override
    protected void onDestroy() {
        // A scan still running is cancelled with its dialog, so it neither holds this screen's
        // window nor updates its views once they are gone.
        scanTask.cancel(true);
        scanTask.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The banner is reloaded on each resume, but only once the stored consent flag is true.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadFacebookBannerAd(fb_native_ad_container, JunkCleanerActivity.this);
        }
        super.onResume();
    }

    @OnClick(R.id.tvClean)
    public void onViewClicked() {
        // A selection is detected only through selectedSize, so ticked files whose sizes add up to
        // 0 bytes count as no selection.
        if (selectedSize == 0) {
            toast = Toast.makeText(JunkCleanerActivity.this, "Please Select Files To Clear !", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else {
            // These totals are taken before any deletion, so the header below and the count extra
            // cover every listed file, ticked or not.
            totalFileCount = junkFiles.size();
            long totalSize = 0;
            for (JunkFileDetail detail : junkFiles) {
                totalSize += detail.getFile().length();
            }

            // An index loop lets a removed row be followed by i--. After removing index 2, the
            // next item shifts into index 2 and is checked on the next pass. Ticked files that no
            // longer exist, or that fail to delete, stay in the list, and only the failures are
            // logged.
            for (int i = 0; i < junkFiles.size(); i++) {
                JunkFileDetail junkFileDetail = junkFiles.get(i);
                if (junkFileDetail.isChecked()) {
                    if (junkFileDetail.getFile().exists()) {
                        boolean deleted = junkFileDetail.getFile().delete();
                        if (deleted) {
                            junkFiles.remove(i);
                            junkAdapter.notifyItemRemoved(i);
                            i--;
                        } else {
                            Logger.info("ABC", "Failed to delete file : " + junkFileDetail.getFile().getName());
                        }
                    }
                }
            }
            tvSizeMessage.setText(FetchMemoryDetails.formatSize(totalSize).split(" ")[1] + " " + getString(R.string.total_junk));
            tvAppCount.setText(FetchMemoryDetails.formatSize(totalSize).split(" ")[0].replace(".", "/").split("/")[0]);
            // The cleared size reported is the selection total, saved before selectedSize is
            // reset.
            long datacleaned = selectedSize;
            selectedSize = 0;
            updateSelectedSizeText(selectedSize);
            Intent i = new Intent(JunkCleanerActivity.this, ProcessAnnimationActivity.class);
            i.putExtra(AndroidUtils.calledFromKey, 3);
            i.putExtra("count", totalFileCount);
            i.putExtra(AndroidUtils.dataClearedKey, FetchMemoryDetails.formatSize(datacleaned));
            // If the starting intent carries the intent_id extra, that flag is passed on and this
            // screen is not finished; otherwise it finishes after launching.
            if (getIntent().hasExtra(getString(R.string.intent_id))) {
                i.putExtra(getString(R.string.intent_id), 1);
                launchActivity(i);
            } else {
                launchActivity(i);
                finish();
            }
        }
    }
}
