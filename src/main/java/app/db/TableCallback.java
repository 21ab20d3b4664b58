/*
 * Create and upgrade steps that DatabaseHelper calls for each registered table.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public interface TableCallback {
    void onUpgradeTable(SQLiteDatabase db, int version);

    void onCreateTable(SQLiteDatabase db);
}
