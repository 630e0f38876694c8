/*
 * Shows the device's contacts as a checkable list and writes the checked ones to the block list
 * table. onCreate loads the contacts once, and the adapter and both listener methods share that
 * one list, so a check made on the row or on its checkbox is stored on the Contact itself. On
 * Save, saveCheckedContacts reads those flags, inserts the numbers not yet stored, returns
 * RESULT_OK and finishes.
 */
package com.lorsaria.viruscleaner.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.adapter.ContactBlockAdapter;
import com.lorsaria.viruscleaner.ads.CleanCallback;
import com.lorsaria.viruscleaner.datalayers.model.Contact;
import com.lorsaria.viruscleaner.datalayers.storage.Sql.DBHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

import java.util.ArrayList;

/**
 * Lists the phone's contacts with checkboxes. Save stores each checked contact in the block list
 * and returns RESULT_OK, so CallBlockActivity reloads its list.
 */
public class AddContactToBlockListActivity extends BaseActivity implements ContactBlockAdapter.ContactListener {

    /**
     * The adapter is given this same list object, so the positions it reports index straight into
     * it.
     */
    private ArrayList<Contact> contacts;
    private ContactBlockAdapter adapter;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_add_contact_to_block_list;
    }

    @Override
    protected CleanCallback getConsentCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSave).setOnClickListener(v -> saveCheckedContacts());
        contacts = AndroidUtils.getContacts(this);
        // The activity is passed for both trailing arguments; as the ContactListener it receives
        // the row callbacks below.
        adapter = new ContactBlockAdapter(contacts, this, this);
        RecyclerView rvContacts = findViewById(R.id.rvContacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
    }

    /**
     * Numbers are stored without spaces, the form ReceiverIncomingCall looks up; a number already
     * in the table is not added again.
     */
    private void saveCheckedContacts() {
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
        for (Contact contact : contacts) {
            // Example: "98 765 43210" becomes "9876543210" before both the duplicate lookup and
            // the insert, so both use the same form. Only spaces are removed; other characters
            // stay.
            String number = contact.getNumber().replace(" ", "");
            if (contact.isChecked() && !dbHelper.isNumberIsExit(number)) {
                dbHelper.insertToBlockListTable(contact.getName(), number);
            }
        }
        // RESULT_OK is set even when nothing was checked or nothing new was inserted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        Contact contact = contacts.get(position);
        // A tap on the row body flips the flag and redraws that row, so its checkbox shows the new
        // state.
        contact.setChecked(!contact.isChecked());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        // NO_POSITION (-1) arrives when the view is no longer bound to an item, and indexing with
        // it would throw, so that change is dropped. No redraw is needed because the checkbox
        // already shows the new state.
        if (position != RecyclerView.NO_POSITION) {
            contacts.get(position).setChecked(isChecked);
        }
    }
}
