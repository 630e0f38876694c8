/*
 * Defines the SQLite database that holds the BlockList table, along with its column names.
 * Creating an instance opens the database for writing at once. When the database is first created,
 * onCreate builds the table with an autoincrement Id plus name and number text columns.
 */
package com.lorsaria.viruscleaner.datalayers.storage.Sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Helper extends SQLiteOpenHelper {
    public static final String clmId = "Id";
    public static final String clmName = "ContactName";
    public static final String clmNumber = "ContactNumber";
    public static final String clmRingtone = "RingTone", clmContactName = "sortByName", clmContactNumber = "Number";
    public static final String clmBirthDate = "Date", clmBirthMessage = "Message";
    public static final String clmType = "Type", clmRingtonePath = "RingTonePath";
    public static final String clmUpdatedDate = "UpdatedDate";
    static final int version = 1;
    static final String dataBaseName = "Appreply";
    static final String BLOCKLIST_TABLENAME = "BlockList";
    String tblBlockList = new String();
    /**
     * Field initializers run after the super constructor, so the database is opened during
     * construction, and onCreate runs then if the file is new.
     */
    SQLiteDatabase sqLiteDatabase = getWritableDatabase();

    public Helper(Context context) {
        super(context, dataBaseName, null, version);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        tblBlockList = "CREATE TABLE " + BLOCKLIST_TABLENAME + "(" + clmId + " integer primary key  autoincrement," + clmName + " text," + clmNumber + " text)";
        sqLiteDatabase.execSQL(tblBlockList);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
