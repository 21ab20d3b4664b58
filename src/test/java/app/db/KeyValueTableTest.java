/*
 * Each test clears the DatabaseHelper and AppState.provider singletons and builds AppState again,
 * so it opens the database as a fresh start would. restart repeats this after closing the helper,
 * to act like a new process opening the same file. The first test checks storing, replacing and
 * deleting a value by key. The second writes a setting and H5 cache entries, restarts, and checks
 * the file, the schema version, the history table and the values that survived.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talbeno.jsplugin.plugin.CacheJsPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import chat.history.HistoryDao;

/**
 * The app's database as the start opens it (AppState -> DatabaseHelper.init("_SKY.db", 2)), the
 * preferences kept in it (AppState.provider) and the H5 page's cache plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyValueTableTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        DatabaseHelper.instance = null;
        // Cleared too, so no provider from an earlier test survives into this build.
        AppState.provider = null;
        new AppState.Builder().setApplication(app).build();
    }

    /** What a second start of the app does: a new process opens the same database file. */
    private void restart() {
        // Closing first releases the open connection to the file before a new helper opens it.
        DatabaseHelper.getInstance().close();
        DatabaseHelper.instance = null;
        AppState.provider = null;
        new AppState.Builder().setApplication(app).build();
        // Registers the history table again and creates missing tables, as the first start did
        // before writing.
        DatabaseHelper.getInstance().registerTable(HistoryDao.getInstance());
        DatabaseHelper.getInstance().createMissingTables();
    }

    @Test
    public void valuesAreStoredUpdatedAndDeletedByKey() {
        KeyValueTable table = KeyValueTable.getInstance();

        assertEquals("none", table.getValue("lang", "none"));
        table.putValue("lang", "en");
        // The second put replaces the first value rather than adding a row.
        table.putValue("lang", "zh");
        assertEquals("zh", table.getValue("lang", "none"));
        // Returns the number of rows deleted; one, because the put replaced the value.
        assertEquals(1, table.deleteByKey("lang"));
        assertEquals("none", table.getValue("lang", "none"));
    }

    @Test
    public void settingsAndTheH5CacheSurviveARestart() {
        DatabaseHelper.getInstance().registerTable(HistoryDao.getInstance());
        DatabaseHelper.getInstance().createMissingTables();
        AppState.provider.putString("_USER_M_ID", "1001");
        new CacheJsPlugin().save("lastPage", "/lesson/101");
        new CacheJsPlugin().save("gone", "x");
        // Deleted before the restart, so the check after it shows the deletion was stored.
        new CacheJsPlugin().del("gone");

        restart();

        assertTrue(app.getDatabasePath("_SKY.db").isFile());
        // Version 2 is the one the app start passes to DatabaseHelper.init.
        assertEquals(2, DatabaseHelper.getInstance().getReadableDatabase().getVersion());
        assertTrue(DatabaseHelper.getInstance().tableExists(
                DatabaseHelper.getInstance().getReadableDatabase(), "_HistoryTable"));
        assertEquals("1001", AppState.provider.getString("_USER_M_ID"));
        assertEquals("/lesson/101", new CacheJsPlugin().read("lastPage"));
        // the page's keys are kept apart from the app's own settings
        assertEquals("/lesson/101", AppState.provider.get("_H5_lastPage"));
        assertNull(AppState.provider.get("lastPage"));
        assertNull(new CacheJsPlugin().read("gone"));
    }
}
