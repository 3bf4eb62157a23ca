/*
 * Creates and versions the packing.db SQLite schema of five tables that PackingContentProvider
 * reads and writes. onCreate builds item_master, activity, category, trip and checklist. onUpgrade
 * drops only the first three, rebuilds them, and resets the last_downloaded_version preference to
 * 0.
 */
package info.valtelin.trip.packing.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.preference.PreferenceManager;

import info.valtelin.trip.packing.util.Logger;

public class PackingDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept so onUpgrade can reach the default SharedPreferences.
     */
    private Context context;

    public PackingDatabaseHelper(Context context) {
        // Schema version 2; opening a file stored at a lower version runs onUpgrade.
        super(context, "packing.db", null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each item_master row must carry both an activity_id and a category_id. SQLite does not
        // enforce the VARCHAR lengths.
        String createItemMasterSql = "CREATE TABLE IF NOT EXISTS item_master (_id INTEGER PRIMARY KEY AUTOINCREMENT,language VARCHAR(2),item_name VARCHAR(255),item_description VARCHAR(255),item_url VARCHAR(255),activity_id INTEGER NOT NULL,category_id INTEGER NOT NULL);";
        Logger.logVerbose(createItemMasterSql);
        db.execSQL(createItemMasterSql);
        String createActivitySql = "CREATE TABLE IF NOT EXISTS activity (_id INTEGER PRIMARY KEY AUTOINCREMENT,language VARCHAR(2),activity_mask INTEGER NOT NULL,activity_name VARCHAR(255),activity_image_url VARCHAR(255));";
        Logger.logVerbose(createActivitySql);
        db.execSQL(createActivitySql);
        String createCategorySql = "CREATE TABLE IF NOT EXISTS category (_id INTEGER PRIMARY KEY AUTOINCREMENT,language VARCHAR(2),category_id INTEGER NOT NULL,category_name VARCHAR(255));";
        Logger.logVerbose(createCategorySql);
        db.execSQL(createCategorySql);
        // updated_time is filled with local time only when a row is inserted; no trigger here
        // refreshes it when the row is later updated.
        String createTripSql = "CREATE TABLE IF NOT EXISTS trip (_id INTEGER PRIMARY KEY AUTOINCREMENT,trip_name VARCHAR(255),trip_note VARCHAR(255),trip_thumbnail VARCHAR(255),term_from VARCHAR(10),term_to VARCHAR(10),selected_trip_activity INTEGER NOT NULL,updated_time TIMESTAMP DEFAULT (DATETIME('now', 'localtime')) );";
        Logger.logVerbose(createTripSql);
        db.execSQL(createTripSql);

        // Checklist rows hold their own copies of the category name and item fields, so they keep
        // their text when onUpgrade drops item_master and category.
        String createChecklistSql = "CREATE TABLE IF NOT EXISTS checklist (_id INTEGER PRIMARY KEY AUTOINCREMENT,trip_id INTEGER NOT NULL,category_id INTEGER NOT NULL,category_name VARCHAR(255),item_name VARCHAR(255),item_description VARCHAR(255),item_url VARCHAR(255),item_amount INTEGER NOT NULL,sort_order INTEGER NOT NULL,status INTEGER NOT NULL,updated_time TIMESTAMP DEFAULT (DATETIME('now', 'localtime')) );";
        Logger.logVerbose(createChecklistSql);
        db.execSQL(createChecklistSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // trip and checklist are not dropped, so saved trips and their checklists survive the
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS item_master");
        db.execSQL("DROP TABLE IF EXISTS activity");
        db.execSQL("DROP TABLE IF EXISTS category");
        // Because every CREATE uses IF NOT EXISTS, onCreate can be reused here and rebuilds only
        // the dropped tables.
        onCreate(db);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        // apply writes the change to disk asynchronously.
        edit.putInt("last_downloaded_version", 0);
        edit.apply();
    }
}
