/*
 * Singleton SQLiteOpenHelper that owns the list of table definitions and drives their creation and
 * upgrade. init builds the single instance once and registers the key-value table. On first open,
 * onCreate runs each table's create step. When the version rises, onUpgrade lets every table drop
 * itself and then recreates them all. createMissingTables covers tables that are registered after
 * the database file already exists.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static int dbVersion = 2;
    public static String dbName = "_SKY.db";
    public final List<TableCallback> tables = new LinkedList<TableCallback>();

    public void registerTable(TableCallback table) {
        tables.add(table);
    }

    public DatabaseHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    public static DatabaseHelper instance;

    public void createMissingTables() {
        // Iterating a copy keeps the loop from failing if tables is changed while tables are being
        // created.
        List<TableCallback> copyList = new LinkedList<>(tables);
        SQLiteDatabase db = getReadableDatabase();
        for (TableCallback table : copyList) {
            // Every registered table must be a BaseTable here; any other TableCallback would throw
            // ClassCastException.
            BaseTable baseTable = (BaseTable) table;
            if (!tableExists(db, baseTable.getTableName())) {
                baseTable.onCreateTable(getWritableDatabase());
            }
        }
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public Boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null) {
            return false;
        }
        // Counts sqlite_master entries of type table with the bound name; a count above zero means
        // the table exists.
        String sql = "select count(*) from sqlite_master where type ='table' and name =?";
        Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
        try {
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }

        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (TableCallback def : tables) {
            def.onCreateTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An equal or lower new version skips both the drops and the recreation.
        if (newVersion > oldVersion) {
            for (TableCallback def : tables) {
                def.onUpgradeTable(db, oldVersion);
            }
            onCreate(db);
        }
    }

    public static final void init(Context context, String name, int version) {
        // Only the first call takes effect; later calls with another name or version are ignored.
        if (instance == null) {
            dbName = name;
            dbVersion = version;
            instance = new DatabaseHelper(context);
            instance.registerTable(KeyValueTable.getInstance());
        }
    }

    public static void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        // IF EXISTS makes dropping a table that was never created a no-op.
        execSql(db, "DROP TABLE IF EXISTS " + tableName + ";");
    }
}
