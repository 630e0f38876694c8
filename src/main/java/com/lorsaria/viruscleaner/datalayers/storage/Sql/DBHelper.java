/*
 * Reads and writes the BlockList table of contact names and numbers, using the database that
 * Helper opens for writing when it is constructed. One shared instance, built on the application
 * context, serves the whole process. Each method runs a single query or statement on that
 * connection. Lookups match the number text exactly, so the same number written two ways counts as
 * two entries.
 */
package com.lorsaria.viruscleaner.datalayers.storage.Sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorsaria.viruscleaner.datalayers.model.Contact;

import java.util.ArrayList;

public class DBHelper extends Helper {
    private static DBHelper sInstance;

    private DBHelper(Context context) {
        super(context);
    }

    public static synchronized DBHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /************
     * Insert Block contact into BlockList table.
     ******************/

    public void insertToBlockListTable(String contactName, String contactNo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(clmName, contactName);
        contentValues.put(clmNumber, contactNo);
        // The number column has no uniqueness constraint, so inserting a number twice stores two
        // rows. Callers can check isNumberIsExit first.
        sqLiteDatabase.insert(BLOCKLIST_TABLENAME, null, contentValues);
    }

    /******
     * Return contact by passing contact no parameter
     *****/

    public Contact getcontactFromNumber(String number) {
        // The number is bound as an argument rather than concatenated into the SQL, so quotes
        // inside it need no escaping.
        tblBlockList = "SELECT * FROM " + BLOCKLIST_TABLENAME + " Where " + clmNumber + " = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(tblBlockList, new String[]{number});
        // Never returns null. When no row matches, an empty Contact comes back; when several rows
        // match, the first one is used.
        Contact blockModel = new Contact();
        if (cursor != null && cursor.moveToFirst()) {
            blockModel.setId(cursor.getString(cursor.getColumnIndex(clmId)));
            blockModel.setName(cursor.getString(cursor.getColumnIndex(clmName)));
            blockModel.setNumber(cursor.getString(cursor.getColumnIndex(clmNumber)));

        }
        if (cursor != null) {
            cursor.close();
        }
        return blockModel;
    }


    /******
     * Return all contacts from the BlockList table.
     *****/
    public ArrayList<Contact> getAllBlockContacts() {
        tblBlockList = "SELECT * FROM " + BLOCKLIST_TABLENAME;
        Cursor cursor = sqLiteDatabase.rawQuery(tblBlockList, null);
        ArrayList<Contact> contacts = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            // Walks the rows from first to last and builds one Contact per row. An empty table
            // yields an empty list.
            while (!cursor.isAfterLast()) {

                Contact blockContacts = new Contact();
                blockContacts.setId(cursor.getString(cursor.getColumnIndex(clmId)));
                blockContacts.setName(cursor.getString(cursor.getColumnIndex(clmName)));
                blockContacts.setNumber(cursor.getString(cursor.getColumnIndex(clmNumber)));
                contacts.add(blockContacts);
                cursor.moveToNext();

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return contacts;
    }

    public boolean isNumberIsExit(String number) {
        tblBlockList = "SELECT * FROM " + BLOCKLIST_TABLENAME + " Where " + clmNumber + " = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(tblBlockList, new String[]{number});

        // Any matching row counts, so duplicate rows also give true.
        boolean found = cursor.getCount() != 0;
        cursor.close();
        return found;

    }

    /******
     * Delete Contact by passing id parameter.
     *****/

    public void deleterecordFromBlockTable(String id) {
        String[] delId = {id};
        // Matches on the Id column. An unknown id deletes nothing and raises no error.
        sqLiteDatabase.delete(BLOCKLIST_TABLENAME, clmId + "=?", delId);
    }


}
