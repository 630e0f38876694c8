/*
 * Tests the call blocker, which has three parts. A block list is kept in DBHelper and shown in
 * CallBlockActivity. A contact picker reads from the Contacts provider below, registered under
 * ContactsContract.AUTHORITY. An incoming-call receiver is driven by PHONE_STATE broadcasts. setUp
 * clears DBHelper's process-wide instance before anything opens it, so each test starts with an
 * empty block list. The receiver's outcome is read from what it prints to System.err, because the
 * end-call path ends in an exception that it prints.
 */
package com.lorsaria.viruscleaner.callblock;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.AddContactToBlockListActivity;
import com.lorsaria.viruscleaner.activities.CallBlockActivity;
import com.lorsaria.viruscleaner.datalayers.storage.Sql.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {

    /** The phone's address book: the rows AndroidUtils.getContacts reads, in its projection order. */
    public static class Contacts extends ContentProvider {
        /**
         * Static and shared by every provider instance; setUp clears it. Each row must match the
         * caller's projection in length and order, so a three-column projection takes rows like
         * {name, number, null}.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /**
         * Records every cursor handed out so a test can check afterwards that each one was closed.
         */
        static final List<Cursor> served = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * URI, selection, arguments and sort order are all ignored, so every query returns every
         * row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // MatrixCursor.addRow throws IllegalArgumentException if a row's length differs from
            // the projection's column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            served.add(cursor);
            return cursor;
        }
        /**
         * Type lookups and writes return null or 0 and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private DBHelper db;

    @Before
    public void setUp() throws Exception {
        // DBHelper keeps one instance per process; each test starts on its own fresh database.
        Field instance = DBHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The target is null because the field is static.
        instance.set(null, null);
        db = DBHelper.getInstance(app);
        Contacts.rows.clear();
        Contacts.served.clear();
        // Queries on contacts URIs now reach Contacts instead of the platform.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void listsBlockedNumbersByNameWithCountAndAsksPermissionsBeforeAdding() {
        db.insertToBlockListTable("Zoe", "5550102");
        // Inserted out of order on purpose: the list shows "ann" before "Zoe". In plain ASCII
        // order 'Z' sorts before 'a', so this ordering proves the list is sorted without regard to
        // case.
        db.insertToBlockListTable("ann", "5550101");

        CallBlockActivity activity = open();
        // The count label shows the number of blocked rows as text.
        assertEquals("2", text(activity, R.id.tvAppCount));
        assertEquals("ann", row(activity, 0, R.id.tvName));
        assertEquals("5550101", row(activity, 0, R.id.tvNumber));
        assertEquals("Zoe", row(activity, 1, R.id.tvName));

        activity.findViewById(R.id.tvAdd).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With no permissions granted, Add requests exactly these three, in this order, instead of
        // opening the picker.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE}, request.requestedPermissions);
    }

    @Test
    public void addStoresTheCheckedContactsAndTheListShowsThem() {
        grantPermissions();
        CallBlockActivity activity = open();
        activity.findViewById(R.id.tvAdd).performClick();
        // With permissions but an empty address book, Add shows a toast and opens nothing.
        assertEquals("No Contact Available For Block", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Contacts.rows.add(new Object[]{"Ann Lee", "555 0101", null});
        Contacts.rows.add(new Object[]{"Bob", "5550102", null});
        // Contacts.query reads rows on every call, so rows added after the screen opened appear on
        // the next Add.
        idle();
        activity.findViewById(R.id.tvAdd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddContactToBlockListActivity.class.getName(), started.intent.getComponent().getClassName());

        // The picker is built from the very intent the block screen started.
        AddContactToBlockListActivity picker = Robolectric.buildActivity(AddContactToBlockListActivity.class, started.intent).setup().get();
        idle();
        RecyclerView contacts = picker.findViewById(R.id.rvContacts);
        assertEquals(2, contacts.getAdapter().getItemCount());
        // Only the first contact is checked.
        contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbIsAdded).performClick();
        picker.findViewById(R.id.btnSave).performClick();
        // Save must report RESULT_OK and finish the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // Delivering RESULT_OK back to the block screen makes it show the new entry.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("1", text(activity, R.id.tvAppCount));
        assertEquals("Ann Lee", row(activity, 0, R.id.tvName));
        // The number was stored as "5550101", with the space from "555 0101" removed.
        assertTrue(db.isNumberIsExit("5550101"));
        // The unchecked contact was not stored.
        assertFalse(db.isNumberIsExit("5550102"));
        for (Cursor read : Contacts.served) {
            // Every cursor the provider served during the test must have been closed by the code
            // that read it.
            assertTrue(read.isClosed());
        }
    }

    @Test
    public void unblockRemovesTheRowFromTableAndList() {
        db.insertToBlockListTable("Ann", "5550101");
        db.insertToBlockListTable("Bob", "5550102");
        CallBlockActivity activity = open();

        // Unblocking the first row removes it from both the table and the list.
        click(((RecyclerView) activity.findViewById(R.id.rvBlockList)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvUnblock));

        assertEquals("1", text(activity, R.id.tvAppCount));
        assertEquals("Bob", row(activity, 0, R.id.tvName));
        assertFalse(db.isNumberIsExit("5550101"));
        assertTrue(db.isNumberIsExit("5550102"));
    }

    @Test
    public void ringingBlockedNumberIsLookedUpAndEndedWhileOthersRingOn() {
        db.insertToBlockListTable("Ann", "5550101");

        // No telephony service is hosted here and the platform's ITelephony has no endCall: the
        // ending runs to that call, whose failure the receiver prints instead of crashing.
        String ended = ring(TelephonyManager.EXTRA_STATE_RINGING, "+915550101");
        assertTrue(ended, ended.contains("ITelephony.endCall()"));
        assertTrue(ended, ended.contains("ReceiverIncomingCall.endCall"));

        // An unlisted number is looked up but never reaches endCall.
        assertFalse(ring(TelephonyManager.EXTRA_STATE_RINGING, "+915550199").contains("endCall"));
    }

    @Test
    public void callStatesWithoutAUsableNumberAreIgnoredQuietly() {
        db.insertToBlockListTable("Ann", "5550101");
        // Only the ringing state triggers a lookup; idle is ignored.
        assertFalse(ring(TelephonyManager.EXTRA_STATE_IDLE, "5550101").contains("endCall"));
        // A broadcast with no state at all is ignored as well.
        assertFalse(ring(null, "5550101").contains("endCall"));
        // Too short for the country-code cut: the lookup throws inside the receiver, which prints it.
        String shortNumber = ring(TelephonyManager.EXTRA_STATE_RINGING, "12");
        assertTrue(shortNumber.contains("StringIndexOutOfBoundsException"));
        assertFalse(shortNumber.contains("endCall"));
    }

    /** Sends the PHONE_STATE broadcast as the system does and returns what the receiver printed. */
    private String ring(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // The extras are the same two the system puts on this broadcast.
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so every println reaches the buffer before it is read.
        System.setErr(new PrintStream(printed, true));
        try {
            app.sendBroadcast(intent);
            idle();
        } finally {
            // System.err is restored in finally even if the broadcast throws, so later tests print
            // normally.
            System.setErr(err);
        }
        // The bytes are decoded with the platform's default charset.
        return printed.toString();
    }

    private CallBlockActivity open() {
        CallBlockActivity activity = Robolectric.buildActivity(CallBlockActivity.class).setup().get();
        // idle() lets the list finish loading before the test reads counts or rows.
        idle();
        return activity;
    }

    private void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE);
    }

    private static String row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rvBlockList);
        // The row at this position must be laid out; otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }
}
