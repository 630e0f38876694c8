/*
 * Shows the contacts stored in the block table and lets the user add or remove entries. onCreate
 * calls init, which gets the DBHelper instance and builds the sorted list, the count label and the
 * adapter. openAddContact checks permissions and that contacts exist before starting the picker
 * for a result, and onActivityResult reloads from the database when the picker returns RESULT_OK.
 * onUnblock deletes the row by the contact's id and removes the same position from the shared
 * contacts list, so the database, adapter and count stay in step. The banner is loaded in init, in
 * registerActivity and in onResume once consent is stored.
 */
package com.lorsaria.viruscleaner.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.adapter.BlockListAdapter;
import com.lorsaria.viruscleaner.datalayers.model.Contact;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.datalayers.storage.Sql.DBHelper;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.DialogUtils;
import com.lorsaria.viruscleaner.utils.PermissionUtils;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;

public class CallBlockActivity extends BaseActivity implements BlockListAdapter.UnblockListener, CleanCallback {
    DBHelper dbHelper;
    /**
     * The same list object is given to the adapter in loadBlockList, so removing by position in
     * onUnblock changes what the adapter shows; onActivityResult replaces it and passes the new
     * list through setContacts.
     */
    ArrayList<Contact> contacts;
    @BindView(R.id.rvBlockList)
    CustomRecyclerView rvBlockList;
    @BindView(R.id.ivEmptyImage)
    ImageView ivEmptyImage;
    @BindView(R.id.tvAppCount)
    CustomTextView tvAppCount;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;
    /**
     * Matched in onActivityResult so that only the picker's return triggers a reload.
     */
    final int addContactRequestCode = 100;
    BlockListAdapter adapter;
    /**
     * Used for both the runtime permission prompt and the app settings screen opened from the
     * denial dialog.
     */
    final int permissionRequestCode = 10011;
    private Toast toast;

    /**
     * Runs once from onCreate. dbHelper must be assigned before loadBlockList, which reads
     * the block table through it.
     */
    private void init() {
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
        dbHelper = DBHelper.getInstance(getApplicationContext());
        loadBlockList();
    }

    /**
     * The picker opens only when the permissions are held and at least one contact exists. With no
     * contacts a centred toast is shown instead. Without permissions a request is made under
     * permissionRequestCode, and a grant re-enters this method.
     */
    private void openAddContact() {
        if (PermissionUtils.hasPermissions(this, phoneAndContactPermissions)) {
            if (AndroidUtils.getContacts(this).size() > 0) {
                startActivityForResult(new Intent(this, AddContactToBlockListActivity.class), addContactRequestCode);
            } else {
                toast = Toast.makeText(this,"No Contact Available For Block",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            PermissionUtils.requestPermissions(this, phoneAndContactPermissions, permissionRequestCode);
        }
    }

    /**
     * Sorting by Contact.sortByName before binding makes adapter positions follow name order, and
     * onUnblock relies on those positions matching contacts.
     */
    private void loadBlockList() {
        contacts = dbHelper.getAllBlockContacts();
        java.util.Collections.sort(contacts, Contact.sortByName);
        // The label shows the row count, for example "3" for three blocked contacts.
        tvAppCount.setText(String.valueOf(contacts.size()));

        adapter = new BlockListAdapter(this, contacts, this);
        rvBlockList.setHasFixedSize(true);
        rvBlockList.setEmptyView(llEmptyViewMain);
        rvBlockList.setAdapter(adapter);
        rvBlockList.configureEmpty(getString(R.string.msg_blocklist), false);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_call_block;
    }

    @OnClick(R.id.tvAdd)
    public void onViewClicked() {
        openAddContact();

    }

    @Override
    public void onUnblock(int position) {
        // The database row is deleted by the contact's id before the entry leaves the list, since
        // the position is no longer valid for contacts once removed.
        dbHelper.deleterecordFromBlockTable(contacts.get(position).getId());
        contacts.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyDataSetChanged();
        // The count is refreshed after removal, so removing one of four entries shows "3".
        tvAppCount.setText(String.valueOf(contacts.size()));
    }


    @Override
    protected CleanCallback getConsentCallback() {
        return this;
    }


    @Override
    public void registerActivity() {
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current list untouched.
        if (requestCode == addContactRequestCode && resultCode == Activity.RESULT_OK) {
            contacts = dbHelper.getAllBlockContacts();
            // The count is set before sorting; sorting does not change the size, so the order is
            // harmless.
            tvAppCount.setText(String.valueOf(contacts.size()));
            Collections.sort(contacts, Contact.sortByName);
            adapter.setContacts(contacts);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked; openAddContact then checks every permission again
            // and asks once more if any is still missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAddContact();
            } else {
                // On denial a dialog offers to retry; the second listener's body is empty, so
                // dismissing leaves the screen as it is.
                DialogUtils.showPermissionDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // without a rationale the system no longer asks, so the settings screen is opened
                        if (!PermissionUtils.shouldShowPermissionRationale(CallBlockActivity.this, phoneAndContactPermissions)) {
                            AndroidUtils.openAppSettings(CallBlockActivity.this, permissionRequestCode);
                        } else {
                            PermissionUtils.requestPermissions(CallBlockActivity.this, phoneAndContactPermissions, permissionRequestCode);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        // The stored consent flag defaults to false, so no banner is loaded here before consent is
        // saved.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadFacebookBannerAd(fb_native_ad_container, this);
        }
        super.onResume();
    }
}
