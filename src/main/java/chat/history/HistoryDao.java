/*
 * Keeps chat messages as JSON text in one SQLite table, grouped by a conversation key and matched
 * by response id. save turns a MessageBean into a row and either updates the row whose
 * _DATA_RESPID matches or inserts a new one, so a message saved twice stays one row. loadMessages
 * reads every row for a key back into MessageBeans and sets an audio file name on left-side
 * messages. Callers share one lazily created instance from getInstance.
 */
package chat.history;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.alibaba.fastjson.JSON;
import com.talbeno.chat.entity.MessageBean;

import app.db.BaseTable;
import app.db.DatabaseHelper;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryDao extends BaseTable {
    public static HistoryDao instance;
    public String historyTableName = "HistoryTable";

    @Override
    public String getTableName() {
        // Must match the table name in the CREATE statement in onCreateTable, since every query
        // and write here uses this value.
        return "_HistoryTable";
    }

    @Override
    public String[] getColumns() {
        return HistoryColumns.COLUMNS;
    }

    @Override
    public void onCreateTable(SQLiteDatabase database) {
        // _id is an INTEGER PRIMARY KEY, so it is SQLite's row id, and the value insert returns in
        // save is the new row's _id.
        DatabaseHelper.execSql(database, "CREATE TABLE _HistoryTable (_id INTEGER PRIMARY KEY,_DATA_KEY TEXT,_DATA_RESPID TEXT,_DATA_TIME INTEGER,_DATA_BODY TEXT);");
    }

    @SuppressLint({"Range"})
    public static String getBody(Cursor cursor) {
        // Looks the column up by name, so the order of COLUMNS does not matter; the cursor must
        // already sit on a row.
        return cursor.getString(cursor.getColumnIndex("_DATA_BODY"));
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static HistoryDao getInstance() {
        if (instance == null) {
            instance = new HistoryDao();
        }
        return instance;
    }

    public int deleteByKey(String key) {
        try {
            // Returns the number of rows removed; any exception is swallowed and also gives 0, so
            // 0 can mean no match or a failure.
            return DatabaseHelper.getInstance().getWritableDatabase().delete(getTableName(), "_DATA_KEY=?", new String[]{key});
        } catch (Exception ignored) {
            return 0;
        }
    }

    public int countByKey(String key) {
        Cursor cursor = query2("_DATA_KEY=?", new String[]{key});
        int i = 0;
        if (hasRows(cursor)) {
            i = cursor.getCount();
            closeCursor(cursor);
        }
        return i;
    }

    /**
     * Returns the _id of the first row with this response id, or -1 when none exists; save relies
     * on -1 to mean "insert".
     */
    public int findIdByRespId(String respId) {
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query(getTableName(), getColumns(), "_DATA_RESPID=?", new String[]{respId}, null, null, null);
        if (hasRows(cursor)) {
            cursor.moveToFirst();
            int i = cursor.getInt(cursor.getColumnIndex("_id"));
            closeCursor(cursor);
            return i;
        }
        closeCursor(cursor);
        return -1;
    }

    public List<MessageBean> loadMessages(String audioDir, String key) {
        List<MessageBean> arrayList = new ArrayList<>();
        Cursor cursor = query2("_DATA_KEY=?", new String[]{key});
        File file = new File(audioDir);
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                MessageBean messageBean = JSON.parseObject(getBody(cursor), MessageBean.class);
                if (messageBean != null) {
                    // Left-side messages carry an audio file: the .mp3 one, else the .wav one
                    if (messageBean.isLeft()) {
                        File file2 = new File(file, StringUtils.concat(messageBean.getRespId(), ".mp3"));
                        if (!file2.exists()) {
                            file2 = new File(file, StringUtils.concat(messageBean.getRespId(), ".wav"));
                        }
                        // Only the file name is stored, not the path; for respId "r1" with no
                        // r1.mp3 in audioDir the name is "r1.wav" even if that file is also
                        // absent.
                        messageBean.setAudio(file2.getName());
                    }
                    arrayList.add(messageBean);
                }
            } catch (Exception ignored) {
            }
            // Kept outside the try so a row whose body fails to parse is skipped rather than read
            // again forever.
            cursor.moveToNext();
        }
        closeCursor(cursor);
        return arrayList;
    }

    /**
     * The result differs by branch: the update count (1 when the row is found) or the new row id
     * from insert, which is -1 if the insert fails.
     */
    public int save(String key, MessageBean messageBean) {
        String respId = messageBean.getRespId();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_DATA_KEY", key);
        contentValues.put("_DATA_RESPID", messageBean.getRespId());
        contentValues.put("_DATA_BODY", JSON.toJSONString(messageBean));
        // The time is rewritten on every save, so an updated row gets the time of its latest save.
        contentValues.put("_DATA_TIME", Long.valueOf(System.currentTimeMillis()));
        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
        // The key is not part of the match, so saving a known respId under another key moves that
        // row to the new key.
        int findIdByRespId = findIdByRespId(respId);
        if (findIdByRespId > -1) {
            return writableDatabase.update(getTableName(), contentValues, "_id=?", new String[]{String.valueOf(findIdByRespId)});
        }
        return (int) writableDatabase.insert(getTableName(), null, contentValues);
    }

    public static final class HistoryColumns implements BaseColumns {
        public static final String[] COLUMNS = {"_id", "_DATA_KEY", "_DATA_RESPID", "_DATA_BODY", "_DATA_TIME"};
    }
}
