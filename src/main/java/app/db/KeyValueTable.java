/*
 * Stores string values under string keys in one SQLite table with an integer id, a key column and
 * a body column. It is reached through a lazily created singleton and DatabaseHelper's singleton
 * database. putValue looks up the id for the key, updates that row if one is found and inserts a
 * new row otherwise. getValue returns the first matching body, or the caller's default. The table
 * has no unique constraint, so key uniqueness depends on every write going through that
 * update-or-insert path.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class KeyValueTable extends BaseTable {
    public static KeyValueTable instance;
    public String tableName = "KVTable";

    public static KeyValueTable getInstance() {
        if (instance == null) {
            instance = new KeyValueTable();
        }
        return instance;
    }


    @SuppressLint("Range")
    public static String readBody(Cursor cursor) {
        // The caller must already have moved the cursor to a row; this reads the body column of
        // that row.
        return cursor.getString(cursor.getColumnIndex("_DATA_BODY"));
    }

    public static final class Columns implements BaseColumns {
        public static final String[] PROJECTION = {_ID, "_DATA_KEY", "_DATA_BODY"};
    }

    @Override
    public void onCreateTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE _KVTable (" + Columns._ID + " INTEGER PRIMARY KEY,_DATA_KEY TEXT,_DATA_BODY TEXT);";
        DatabaseHelper.execSql(db, sql);
    }

    @Override
    public String[] getColumns() {
        return Columns.PROJECTION;
    }

    @Override
    public String getTableName() {
        return "_KVTable";
    }

    public int deleteByKey(String key) {
        try {
            // Returns the number of rows deleted; any exception, including a null helper before
            // init, yields 0.
            int result = DatabaseHelper.getInstance().getWritableDatabase().delete(getTableName(), "_DATA_KEY=?", new String[]{key});
            return result;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getIdByKey(String key) {
        // Returns the id of the first matching row, or -1 when no row has this key.
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query(getTableName(), getColumns(), "_DATA_KEY=?", new String[]{key}, null, null, null);
        if (hasRows(cursor)) {
            cursor.moveToFirst();
            int id = cursor.getInt(cursor.getColumnIndex(Columns._ID));
            closeCursor(cursor);
            return id;
        }
        closeCursor(cursor);
        return -1;
    }

    public String getValue(String key, String defaultValue) {
        Cursor cursor = null;
        try {
            cursor = query2("_DATA_KEY=?", new String[]{key});
            // An empty result falls through to the default; the finally block closes the cursor on
            // both paths.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return readBody(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return defaultValue;
    }

    public int putValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("_DATA_KEY", key);
        values.put("_DATA_BODY", value);
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        // The return value differs by branch. A first putValue("a", "1") finds no id, so it
        // inserts and returns the new row id (or -1 if the insert fails). A second call finds that
        // id, so it updates and returns 1, the number of rows changed.
        int id = getIdByKey(key);
        if (id > -1) {
            return database.update(getTableName(), values, "_id=?", new String[]{String.valueOf(id)});
        } else {
            return (int) database.insert(getTableName(), null, values);
        }
    }
}
