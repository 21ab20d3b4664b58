/*
 * Base for table definitions registered with DatabaseHelper. Subclasses supply the name, columns
 * and creation SQL, and they inherit an upgrade step that drops the table so that
 * DatabaseHelper.onUpgrade can recreate it through onCreate. It also offers cursor helpers and
 * query2.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseTable implements TableCallback {
    public abstract String[] getColumns();

    public abstract String getTableName();

    @Override
    public void onUpgradeTable(SQLiteDatabase db, int version) {
        DatabaseHelper.dropTable(db, getTableName());
    }


    public boolean hasRows(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Relies on DatabaseHelper.init having run, since getInstance returns null until then; results
     * use the subclass's columns and getSortOrder.
     */
    public Cursor query2(String selection, String selectionArgs[]) {
        return DatabaseHelper.getInstance().getWritableDatabase().query(getTableName(), getColumns(),
                selection, selectionArgs, null, null, getSortOrder());
    }

    public String getSortOrder() {
        return null;
    }
}
